/*
 * Loads a statistics table for the given time slot by calling api.transactionTotalList with a null
 * agent and a null collect type. It then hands the returned list unchanged to the view's
 * onQueryStatisticalTableSuccess.
 */
package app.presenter

import app.contract.StatisticalTableContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class StatisticsPresenter : BasePresenter<StatisticalTableContract.View>(),
    StatisticalTableContract.Presenter {
    override fun loadStatisticalTable(timeSlot: String) {
        api.transactionTotalList(null, timeSlot, null, object :
            BaseObserver<ArrayList<StatisticalTableBean>>(view, false) {
            override fun onSuccess(data: ArrayList<StatisticalTableBean>, page: ResponsePage?) {
                view.onQueryStatisticalTableSuccess(data)
            }
        })
    }
}
