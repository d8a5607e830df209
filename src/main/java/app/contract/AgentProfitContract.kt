/*
 * Pairs a presenter that selects agent profit by the filters in an EarningsDetailRequest with a
 * view whose callback gets the result as an ArrayList of EarningsDetailListBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import java.util.ArrayList

interface AgentProfitContract {

    interface Presenter : MvpPresenter<View> {

        fun selectAgentProfit(request: EarningsDetailRequest)
    }

    interface View : BaseView {

        fun onSelectAgentProfitSuccess(amount: ArrayList<EarningsDetailListBean>)
    }
}
