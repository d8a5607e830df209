/*
 * Fetches a single DeviceNumberBean summary and hands it to the view. Only success is overridden,
 * so failures are left to BaseObserver's default onFail.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.DeviceNumberContract

import com.quarevel.alliance.model.bean.DeviceNumberBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class DeviceNumPresenter : BasePresenter<DeviceNumberContract.DeviceNumberView>(),
    DeviceNumberContract.DeviceNumberPresenter {

    override
    fun queryDevicesNumber() {
        api.queryDeviceNum(object : BaseObserver<DeviceNumberBean>(view, false) {
            override fun onSuccess(t: DeviceNumberBean, page: ResponsePage?) {
                view.onGetDevicesNumberSuccess(t)
            }
        })
    }

}
