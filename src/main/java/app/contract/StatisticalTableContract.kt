/*
 * Pairs a presenter that loads the statistical table for one date with a view that receives it as
 * an ArrayList of StatisticalTableBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.StatisticalTableBean
import java.util.ArrayList

interface StatisticalTableContract {

    interface Presenter : MvpPresenter<View> {

        fun loadStatisticalTable(date: String)
    }

    interface View : BaseView {

        fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>)
    }
}
