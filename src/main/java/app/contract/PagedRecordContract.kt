/*
 * Gathers four paged queries, over agents, brands, products of a brand and policies of an agent,
 * behind one presenter whose results go to a single PagedListView.
 */
package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedRecordContract {

    interface Presenter : MvpPresenter<View> {

        fun queryAgentPage(page: RequestPage)

        fun queryBrandPage(page: RequestPage)

        fun queryProductPage(brandId: String, page: RequestPage)

        /**
         * A null produceId leaves the policies unfiltered by product.
         */
        fun queryAgentPolicyPage(agentId: String, produceId: String?, page: RequestPage)

    }

    /**
     * All four queries share this view, so one screen shows whichever kind of record was last
     * loaded.
     */
    interface View : PagedListView
}
