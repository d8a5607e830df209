/*
 * Submits a batch of device ids for an agent, either as a transfer or as a callback. Each action
 * gives the view its own fixed success message.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.SubmitContract

import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class TransferPresenter : BasePresenter<SubmitContract.SubmitView>(), SubmitContract.SubmitPresenter {
    override fun transferDevices(agentId: String, deviceList: IntArray) {
        // Neither method overrides onFail, so failures are left to BaseObserver. The id array goes
        // to the api unchanged.
        api.deviceTransfer(agentId, deviceList, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess("划拨成功")
            }
        })
    }

    override fun callbackDevices(agentId: String, deviceList: IntArray) {
        api.deviceCallback(agentId, deviceList, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess("回拨成功")
            }
        })
    }

}
