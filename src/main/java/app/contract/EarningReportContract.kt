/*
 * Pairs a presenter with two queries, an earning report by date and statistics by type and date,
 * with a view that receives each result as its own typed list.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.EarningReportBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import java.util.ArrayList

interface EarningReportContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * date may be null here, while in queryStatistics the date is required and only type may
         * be null.
         */
        fun queryEarningReport(date: String?)

        fun queryStatistics(type: String?, date: String)
    }

    interface View : BaseView {

        fun onQueryEarningReportSuccess(detail: ArrayList<EarningReportBean>)

        fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>)
    }
}
