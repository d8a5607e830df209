/*
 * Declares policy listing and device paging for an agent. queryPolicyList takes no page and
 * answers through onGetPolicySuccess with a whole list. The device and abnormal-device queries
 * take a RequestPage, matching the PagedListView that the view extends.
 */
package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage

/**
 *
 * 政策列表契约
 */
interface PolicyListContract {
    interface PolicyListView : PagedListView {
        /**
         * 政策列表
         */
        fun onGetPolicySuccess(list: ArrayList<PolicyInfoBean>)
    }

    interface PolicyListPresenter : MvpPresenter<PolicyListView> {

        /**
         * 政策列表
         */
        fun queryPolicyList(agentId: String?)

        /**
         * Every filter here is nullable, so any combination of policy, status, agent and KSN may
         * be passed as null.
         */
        fun queryDevicePage(
            policyId: String?,
            bindStatus: String?,
            activeStatus: String?,
            agentId: String?,
            ksnNo: String?,
            requestPage: RequestPage
        )

        /**
         * assessmentType is required here, unlike the filters of the other queries.
         */
        fun queryAbnormalDevices(
            assessmentType: String,
            ksn: String?,
            requestPage: RequestPage
        )
    }
}
