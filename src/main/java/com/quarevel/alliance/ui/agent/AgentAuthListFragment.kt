/*
 * Shows a paged, searchable list of agents for one status tab and handles row taps. The status
 * arrives in the "type" argument set by start and is read in initView. It drives both how the
 * adapter renders rows and which presenter call loadData and search make. initView installs an
 * adapter built with that type before super.initView runs, replacing the one built while type was
 * still null. Tapping a row opens an agent screen for authenticated agents, and the invite text
 * sends an SMS for unverified or failed ones.
 */
package com.quarevel.alliance.ui.agent

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.contract.AgentListContract
import app.mask.DateUtil
import app.presenter.AgentSelectPresenter
import app.util.SmsHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.regex.Pattern

/**
 * 代理商信息
 */
class AgentAuthListFragment : BaseListFragment<AgentSelectPresenter>(), AgentListContract.View {

    /**
     * Null until initView reads it from the arguments.
     */
    private var type: AppEnum? = null
    /**
     * Reads the search box on every access, so it reflects the current text; requireView throws if
     * the view does not exist yet.
     */
    private val search: String
        get() = requireView().findViewById<EditText>(R.id.et_auth_list_search).text.trim().toString()

    override fun initPresenter(): AgentSelectPresenter = AgentSelectPresenter()
    override fun attachLayoutId(): Int = R.layout.fragment_auth_list
    override fun getAdapter(): AgentInfoAdapter = adapter

    fun setAdapter(adapter: AgentInfoAdapter) {
        this.adapter = adapter
    }

    /**
     * Every row first gets name and phone; the type then sets the date text, the colours and the
     * action label. For UNVERIFIED rows the name slot shows userName and the phone slot shows the
     * registration date instead. Any other type keeps only name and phone.
     */
    class AgentInfoAdapter(var type: AppEnum?) :
        BaseQuickAdapter<AgentInfoBean, BaseViewHolder>(R.layout.item_agent_auth_info, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: AgentInfoBean) {
            holder.setText(R.id.tv_agent_name, item.agentName)
            holder.setText(R.id.tv_agent_tel, item.tel)
            when (type) {
                AppEnum.AUTH_SUCCESS -> {
                    // The authentication timestamp is parsed as "yyyy-MM-dd HH:mm:ss" and cut to
                    // its date part before the label is appended.
                    holder.setText(
                        R.id.tv_agent_date,
                        DateUtil.convertDateFormat(item.authTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " 认证"
                    )
                    holder.setTextColor(R.id.tv_agent_date, ContextCompat.getColor(context, R.color.color_FF8400))
                }
                AppEnum.IN_REVIEW -> {
                    // registrationDate is shown exactly as received, with no format conversion.
                    holder.setText(R.id.tv_agent_date, item.registrationDate + " 认证")
                    holder.setTextColor(R.id.tv_agent_date, ContextCompat.getColor(context, R.color.color_FF8400))
                    holder.setText(R.id.tv_policy_and_invite, "审核中")
                    holder.setTextColor(R.id.tv_policy_and_invite, ContextCompat.getColor(context, R.color.color_FF3347))
                }
                AppEnum.AUTH_FAIL -> {
                    holder.setText(R.id.tv_agent_date, item.registrationDate + " 注册")
                    holder.setTextColor(R.id.tv_agent_date, ContextCompat.getColor(context, R.color.color_FF8400))
                    holder.setText(R.id.tv_policy_and_invite, "邀请认证")
                    holder.setTextColor(
                        R.id.tv_policy_and_invite,
                        ContextCompat.getColor(context, R.color.color_5656F9)
                    )
                }
                AppEnum.UNVERIFIED -> {
                    holder.setText(R.id.tv_agent_name, item.userName)
                    holder.setText(
                        R.id.tv_agent_tel,
                        DateUtil.convertDateFormat(item.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " 注册"
                    )
                    holder.setTextColor(R.id.tv_agent_tel, ContextCompat.getColor(context, R.color.color_0095FF))
                    holder.setText(R.id.tv_policy_and_invite, "邀请认证")
                    holder.setTextColor(
                        R.id.tv_policy_and_invite,
                        ContextCompat.getColor(context, R.color.color_FF3347)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Built while type is still null; initView swaps in an adapter with the real type.
     */
    private var adapter = AgentInfoAdapter(type)

    companion object {
        // Packs the tab type and an optional mode into the arguments; mode is consulted only when
        // an AUTH_SUCCESS row is tapped.
        fun start(type: AppEnum, mode: String? = null): AgentAuthListFragment {
            val fragment = AgentAuthListFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            bundle.putString("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // A non-null cast, so a fragment created without a "type" argument throws here.
        type = arguments?.getSerializable("type") as AppEnum
        setAdapter(AgentInfoAdapter(type))
        super.initView(view)
        if (type == AppEnum.UNVERIFIED) {
            requireView().findViewById<EditText>(R.id.et_auth_list_search).hint = getString(R.string.hint_login_input_tel)
        }
        // 搜索按钮事件
        requireView().findViewById<TextView>(R.id.tv_auth_list_search).setOnClickListener {
            // Resets to the first page and marks a refresh, so the results replace the list
            // instead of being appended.
            start = 1
            isRefresh = true
            // 通过手机号搜索
            if (Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(search)
                .matches()
            ) {
                // matches() needs the whole trimmed text to be 11 digits starting with 13 to 19,
                // such as 13 followed by nine digits. Such text is searched as a contact number,
                // and anything else, including empty text, is searched as an agent name. On the
                // UNVERIFIED tab, search ignores both and uses the box text.
                search(null, search, RequestPage())
            } else {
                search(search, null, RequestPage())
            }
        }

        // 邀请认证点击事件
        getAdapter().addChildClickViewIds(R.id.rl_agent_item, R.id.tv_policy_and_invite)
        // Fires for taps on the row container and on the invite text, the two ids registered just
        // above.
        getAdapter().setOnItemChildClickListener { adapter, view, position ->
            val agentInfoBean = adapter.getItem(position) as AgentInfoBean
            when (view.id) {
                R.id.tv_policy_and_invite -> {
                    when (type) {
                        AppEnum.UNVERIFIED, AppEnum.AUTH_FAIL -> {
                            // The SMS recipient is userName, or an empty string when it is null.
                            SmsHelper.sendSms(requireContext(), agentInfoBean.userName ?: "", getString(R.string.send_sms_content))
                        }
                        else -> {
                        }
                    }
                }
                R.id.rl_agent_item -> {
                    if (type == AppEnum.AUTH_SUCCESS) {
                        val mode = arguments?.getString("mode")
                        // Only mode "00" opens the earning report; null, empty or any other mode
                        // opens agent info.
                        if (mode.isNullOrEmpty() || mode != "00") {
                            AgentInfoActivity.start(requireContext(), agentInfoBean)
                        } else {
                            EarningReportActivity.start(requireContext(), agentInfoBean)
                        }
                    }
                }
            }
        }
    }

    /**
     * The unverified tab loads with no filter; every other tab runs an unfiltered search sorted
     * for its type.
     */
    override fun loadData(requestPage: RequestPage) {
        if (type == AppEnum.UNVERIFIED) {
            mPresenter.loadUnverifiedAgents(null, requestPage)
        } else {
            search(null, null, requestPage)
        }
    }

    /**
     * Unverified agents sort by apply date and everything else by identification time. The
     * unverified call passes the search box text, not agentName or contactNo. The other call sends
     * the type's value, both filters, and the sort's value and desc. type!! throws if this runs
     * before initView.
     */
    private fun search(agentName: String?, contactNo: String?, page: RequestPage) {
        var sort = when (type) {
            AppEnum.UNVERIFIED -> {
                AppEnum.SORT_APPLY_DATE
            }
            else -> {
                AppEnum.SORT_IDENT_TIME
            }
        }
        if (type == AppEnum.UNVERIFIED) {
            mPresenter.loadUnverifiedAgents(search, page)
        } else
            mPresenter.loadAgentList(
                type!!.value,
                agentName,
                contactNo,
                sort.value,
                sort.desc,
                page
            )
    }
}
