/*
 * Presenter that fetches one device's detail by id and passes it to the device detail view on
 * success.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.DeviceDetailContract
import com.quarevel.alliance.model.bean.DeviceDetailBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class DeviceDetailPresenter : BasePresenter<DeviceDetailContract.DeviceDetailView>(), DeviceDetailContract.DeviceDetailPresenter {

    override fun queryDeviceDetail(id: String) {
        // BaseObserver gets true here, as in the rule modification, unlike the other queries.
        api.queryDeviceDetail(id, object : BaseObserver<DeviceDetailBean>(view, true) {
            override fun onSuccess(t: DeviceDetailBean, responsePage: ResponsePage?) {
                view.onQueryDeviceDetailSuccess(t)
            }
        })
    }
}
