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

    /**
     * queryPolicyList answers through onGetPolicySuccess; the two paged queries answer through
     * PagedListView.
     */
    interface PolicyListPresenter : MvpPresenter<PolicyListView> {

        /**
         * 政策列表
         */
        fun queryPolicyList(policyType: String?)

        /**
         * Every filter except requestPage may be null.
         */
        fun queryPolicyPage(
            policyType: String?,
            feeType: String?,
            status: String?,
            startTime: String?,
            endTime: String?,
            requestPage: RequestPage
        )

        /**
         * type is required here, unlike policyType in the other queries.
         */
        fun queryPolicyByType(
            type: String,
            status: String?,
            requestPage: RequestPage
        )
    }
}
