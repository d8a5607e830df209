/*
 * Loads four kinds of paged lists into the one PagedRecordContract view: agent policies, agents,
 * brands and products. Each method passes the caller's RequestPage to an API call. The
 * BaseObserver then forwards the list and the server's ResponsePage to onLoadDataSuccess, or the
 * error code and message to onLoadDataFail. All four methods report through those same two view
 * callbacks.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.PagedRecordContract
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.BrandBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.ProductBean
import com.quarevel.alliance.model.bean.request.AgentListRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 代理商
 */
class AgentPresenter : BasePresenter<PagedRecordContract.View>(), PagedRecordContract.Presenter {
    /**
     * produceId is optional and is passed through unchanged; the policies returned belong to the
     * given agentId.
     */
    override fun queryAgentPolicyPage(agentId: String, produceId: String?, page: RequestPage) {
        api.getPolicyList(agentId, produceId, page, object : BaseObserver<ArrayList<PolicyInfoBean>>(view, false) {
            override fun onSuccess(t: ArrayList<PolicyInfoBean>, page: ResponsePage?) {
                // The page is asserted non-null, so a success response without paging info throws
                // a NullPointerException here instead of reaching the view.
                view.onLoadDataSuccess(t, page!!)
            }

            // Overrides onFail without calling super, so only the view's onLoadDataFail handles
            // the error; the other three methods do the same.
            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    override fun queryAgentPage(page: RequestPage) {
        // The filter arguments are fixed ("00" and two nulls), and results are sorted by
        // AppEnum.SORT_IDENT_TIME's value in its desc direction. Only the page changes between
        // calls.
        api.getAgentList(
            AgentListRequest(
                "00",
                null,
                null,
                AppEnum.SORT_IDENT_TIME.value,
                AppEnum.SORT_IDENT_TIME.desc
            ),
            page, object : BaseObserver<List<AgentInfoBean>>(view, false) {
                override fun onSuccess(t: List<AgentInfoBean>, page: ResponsePage?) {
                    view.onLoadDataSuccess(t, page!!)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    view.onLoadDataFail(errorCode, errorMsg)
                }
            })
    }

    override fun queryBrandPage(page: RequestPage) {
        api.queryBrand(page, object : BaseObserver<ArrayList<BrandBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BrandBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    /**
     * Products are listed for the given brandId only.
     */
    override fun queryProductPage(brandId: String, page: RequestPage) {
        api.queryProductList(brandId, page, object : BaseObserver<ArrayList<ProductBean>>(view, false) {
            override fun onSuccess(t: ArrayList<ProductBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
