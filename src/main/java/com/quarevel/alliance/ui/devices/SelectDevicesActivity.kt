package com.quarevel.alliance.ui.devices

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.common.ui.dialog.callback.DataCallback
import app.presenter.BlankPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.widget.StressTabLayout

/**
 * Picks the devices to transfer or call back, one by one (普通划拨) or by an SN range (批量划拨),
 * for the query given in the "data" extra. The chosen list goes back to the caller under "data",
 * tagged with TRANSFER_SELECT_DEVICE under "type".
 */
class SelectDevicesActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId() = R.layout.activity_select_devices

    override fun initPresenter() = BlankPresenter()

    /**
     * Both pages share this callback, so whichever page confirms ends the screen with its list.
     * The "type" extra tells the caller which kind of result came back.
     */
    private val listener = DataCallback<ArrayList<TransferDeviceBean>> { list ->
        val intent = Intent()
        intent.putExtra("type", AppEnum.TRANSFER_SELECT_DEVICE)
        intent.putExtra("data", list)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        // The cast throws if the "data" extra is missing or is not a TransferQueryRequest, so
        // every caller must supply one.
        val request = intent.getSerializableExtra("data") as TransferQueryRequest
        val pager = findViewById<ViewPager2>(R.id.vp_select_devices)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            // Page 0 is 普通划拨 and page 1 is 批量划拨, matching the tab positions added below.
            override fun createFragment(position: Int): Fragment = if (position == 0) {
                OrdinaryTransferFragment.start(request).apply { setOnConfirmListener(listener) }
            } else {
                BatchTransferFragment.start(request).apply { setOnConfirmListener(listener) }
            }
        }
        // Pages change only through the tabs, so tab and page stay in step.
        pager.isUserInputEnabled = false
        val tabs = findViewById<StressTabLayout>(R.id.stl_select_devices)
        // Tab positions must equal page indexes, because onTabSelected hands tab.position straight
        // to the pager.
        tabs.addTextTab("普通划拨", 0, true)
        tabs.addTextTab("批量划拨", 1, false)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // False switches pages at once, without the scroll animation.
                pager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
