/*
 * Pairs a presenter whose agent number query takes no arguments with a view that receives the
 * result as one AgentNumberBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.AgentNumberBean

interface AgentNumberContract {

    interface Presenter : MvpPresenter<View> {

        fun queryAgentNumber()
    }

    interface View : BaseView {

        fun onGetAgentNumberSuccess(data: AgentNumberBean)

    }
}
