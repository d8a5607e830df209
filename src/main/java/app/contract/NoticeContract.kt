package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2

/**
 * Contract for a paged notice list that can also send a notice.
 */
interface NoticeContract {

    interface Presenter : BasePresenter2<View2> {

        fun sendNotice(content: String)
    }

    interface View2 : PagedListView


}
