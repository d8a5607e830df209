/*
 * Lets the user pick an agent from a paged list and hands the choice back to the calling screen as
 * an activity result. A search button sorts the typed text into either a phone-number filter or a
 * name filter, stores it in two fields, and restarts loading from page one. loadData passes those
 * fields to the presenter on every page request. Tapping a row puts the chosen AgentInfoBean under
 * "data" and AppEnum.TRANSFER_SELECT_AGENT under "type", sets RESULT_OK and closes the screen.
 */
package com.quarevel.alliance.ui.agent

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.contract.AgentListContract
import app.presenter.AgentSelectPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Description:
 * 选择代理
 */
class AgentSelectActivity : BaseListActivity<AgentSelectPresenter>(), AgentListContract.View {

    override fun initPresenter(): AgentSelectPresenter = AgentSelectPresenter()

    override fun getLayoutId(): Int = R.layout.activity_direct_sales_agent_list

    /**
     * These are the search filters sent by loadData. After a search at most one of them is
     * non-null, and both null means an unfiltered list.
     */
    private var contactNo: String? = null
    private var agentName: String? = null

    private fun getSearch(): String {
        return findViewById<EditText>(R.id.et_auth_list_search).text.toString().trim()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_agent)

        super.initView()

        // The pattern needs the whole trimmed text to be 11 digits starting with 13 to 19. So
        // "13812345678" becomes contactNo, while "1381234" or "Li" becomes agentName, and empty
        // text clears both filters.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // 输入为手机号时按电话查询，否则按名称查询
            if (Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(getSearch()).matches()) {
                contactNo = getSearch()
                agentName = null
            } else {
                if (getSearch().isNotEmpty()) {
                    contactNo = null
                    agentName = getSearch()
                } else {
                    contactNo = null
                    agentName = null
                }
            }
            // A new search restarts at the first page and marks the load as a refresh before
            // requesting it.
            start = 1
            isRefresh = true
            loadData(RequestPage())
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AgentInfoBean
            val intent = Intent()
            intent.putExtra("data", item)
            intent.putExtra("type", AppEnum.TRANSFER_SELECT_AGENT)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    class AgentListAdapter : BaseQuickAdapter<AgentInfoBean, BaseViewHolder>(R.layout.item_select_agent, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: AgentInfoBean) {
            helper.setText(R.id.tv_agent_name, item.agentName)
            helper.setText(R.id.tv_agent_tel, item.tel)
        }
    }

    /**
     * The adapter is created at construction, so it already exists when initView attaches the item
     * click listener to it.
     */
    private val adapter: BaseQuickAdapter<*, *> = AgentListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    /**
     * Every request asks for agents in the AUTH_SUCCESS state, sorted by SORT_IDENT_TIME in its
     * desc order. It also carries whichever filter the last search set.
     */
    override fun loadData(page: RequestPage) {
        presenter.loadAgentList(
            AppEnum.AUTH_SUCCESS.value,
            agentName,
            contactNo,
            AppEnum.SORT_IDENT_TIME.value,
            AppEnum.SORT_IDENT_TIME.desc,
            page
        )
    }
}
