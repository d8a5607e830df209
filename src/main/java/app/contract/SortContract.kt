/*
 * Binds a paged, sorted query with optional name and custNo filters to a view that also learns
 * which sort the user chose in the dialog.
 */
package app.contract

import android.app.Activity
import android.widget.TextView
import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.network.common.RequestPage

interface SortContract {

    interface Presenter : MvpPresenter<View> {

        fun queryPagedSorted(sortType: String, name: String?, custNo: String?, page: RequestPage)

        /**
         * The dialog needs an Activity to show in; sortType may be null.
         */
        fun showSortDialog(activity: Activity, textView: TextView, sortType: String?)
    }

    interface View : PagedListView {

        fun onSortSelectSuccess(type: AppEnum)
    }
}
