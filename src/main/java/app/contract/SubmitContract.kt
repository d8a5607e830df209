package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView

interface SubmitContract {
    interface SubmitView : BaseView {
        fun onSubmitSuccess(msg: String)
    }

    /**
     * Both send device ids for an agent: one calls the devices back, the other transfers them.
     */
    interface SubmitPresenter : MvpPresenter<SubmitView> {
        fun callbackDevices(agentId:String,deviceIds:IntArray)
        fun transferDevices(agentId:String,deviceIds:IntArray)
    }
}
