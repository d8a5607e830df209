package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter

/**
 * Contract for a paged notice list that can also send a notice.
 */
interface NoticeContract {

    interface Presenter : MvpPresenter<View> {

        fun sendNotice(content: String)
    }

    interface View : PagedListView


}
