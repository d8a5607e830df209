/*
 * Shows one policy in a two-tab pager, rate settings on tab 0 and activity configuration on tab 1,
 * from extras written by start. A non-null agent name picks the editable header and lets
 * openStatus seed fragmentVisible for both tabs. A null agent name picks the read-only header with
 * the save button hidden. The tab listener, the save click and the rate fragment's confirm
 * listener all read and write position and fragmentVisible to decide when the save button shows.
 */
package com.quarevel.alliance.ui.policy

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.presenter.BlankPresenter
import app.core.common.widget.dialog.listener.ConfirmListener
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.PolicyActivityFragmentAdapter
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.widget.StressTabLayout

class ProductPolicyConfigureActivity : BaseActivity<BlankPresenter>() {
    override fun initPresenter(): BlankPresenter = BlankPresenter()

    companion object {
        // The extra keys "data", "agentName" and "agentId" must match what initView reads; passing
        // a null agentName selects the read-only header there.
        fun start(context: Context, agentName: String?, agentId: String?, data: PolicyInfoBean) {
            val intent = Intent(context, ProductPolicyConfigureActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("agentName", agentName)
            intent.putExtra("agentId", agentId)
            context.startActivity(intent)
        }
    }

    /**
     * Index of the selected tab, kept in step by the tab listener; starts at 0 to match the first
     * tab.
     */
    private var position = 0
    private val layoutId = R.layout.activity_product_policy_configure

    // Visibility of the save button, per tab position
    private val fragmentVisible = HashMap<Int, Int>()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // The cast throws if the "data" extra is missing, so the activity must be opened through
        // start.
        val data = intent.getSerializableExtra("data") as PolicyInfoBean
        val agentName = intent.getStringExtra("agentName")
        val agentId = intent.getStringExtra("agentId")

        if (agentName != null) {
            findViewById<RelativeLayout>(R.id.rl_end_time).visibility = View.GONE
            findViewById<TextView>(R.id.tv_policy_name).text = data.policyName
            findViewById<TextView>(R.id.tv_agent_name).text = agentName

            // Only "0" and "1" fill fragmentVisible; any other value leaves it empty, so the tab
            // listener never touches the save button.
            val openStatus = data.openStatus
            if (openStatus == "0") {
                fragmentVisible[0] = View.INVISIBLE
                fragmentVisible[1] = View.INVISIBLE
                findViewById<TextView>(R.id.tv_save).visibility = View.INVISIBLE
            } else if (openStatus == "1") {
                fragmentVisible[0] = View.VISIBLE
                fragmentVisible[1] = View.VISIBLE
                findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
            }

        } else {
            // No agent: fragmentVisible stays empty, so switching tabs never brings the save
            // button back.
            findViewById<TextView>(R.id.tv_save).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.rl_agent).visibility = View.GONE

            findViewById<TextView>(R.id.tv_policy_name).text = data.policyName
            findViewById<TextView>(R.id.tv_policy_end_time).text = data.policyEndTime
        }


        val adapter = PolicyActivityFragmentAdapter(this)
        // The fragments are added before the adapter is attached to the pager, so the pages exist
        // when the pager first binds.
        addFragment(adapter, agentId, data)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // Pages are switched only through the tabs
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        findViewById<StressTabLayout>(R.id.tabLayout).addTextTab("结算费率", 0, true)
        findViewById<StressTabLayout>(R.id.tabLayout).addTextTab("活动配置", 1, false)
        findViewById<StressTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                position = tab.position
                findViewById<ViewPager2>(R.id.viewPager).currentItem = position
                // With openStatus "1", selecting tab 1 hides the save button, and returning to tab
                // 0 restores VISIBLE from fragmentVisible[0]; tab 1 always hides it.
                if (fragmentVisible.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_save).visibility =
                        if (position == 0) fragmentVisible[position]!! else View.INVISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Only tab 0 has a save action, which pushes the rate change through the fragment and
        // records the button as hidden; on any tab the button hides itself after the click.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            when (position) {
                0 -> {
                    (adapter.getFragment(position) as AccountingRateFragment).modifyRate()
                    fragmentVisible[0] = View.INVISIBLE
                }
            }

            it.visibility = View.INVISIBLE
        }

    }

    private fun addFragment(adapter: PolicyActivityFragmentAdapter, agentId: String?, data: PolicyInfoBean) {
        // Only the rate fragment gets the confirm listener, so only it can show the save button
        // again.
        val fragment = AccountingRateFragment.start(agentId, data)
        fragment.setOnConfirmListener(listener)

        adapter.addFragment(0, fragment)
        adapter.addFragment(1, ActiveConfigurationFragment.start(agentId, data))
    }

    /**
     * Initialized when the activity is constructed, before initView passes it to addFragment; it
     * shows the button and records VISIBLE for whichever tab is current.
     */
    private val listener = ConfirmListener {
        findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
        fragmentVisible[position] = View.VISIBLE
    }

}
