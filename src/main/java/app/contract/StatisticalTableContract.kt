package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.StatisticalTableBean
import java.util.ArrayList

/**
 * Contract for the statistics table of a given date.
 */
interface StatisticalTableContract {

    interface Presenter : BasePresenter2<View2> {

        fun loadStatisticalTable(date: String)
    }

    interface View2 : BaseView {

        /**
         * Receives every row of the table at once; this screen does not load in pages.
         */
        fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>)
    }
}
