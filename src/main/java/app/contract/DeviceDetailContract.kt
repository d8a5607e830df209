/*
 * Declares a device detail lookup: the presenter is given a device number, and the result reaches
 * the view as one DeviceDetailBean through onQueryDeviceDetailSuccess.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.DeviceDetailBean

/**
 * 设备详情契约
 *
 */
interface DeviceDetailContract {
    interface DeviceDetailView: BaseView {

        /**
         * 获取设备详情回调
         */
        fun onQueryDeviceDetailSuccess(detail: DeviceDetailBean)
    }

    interface DeviceDetailPresenter : MvpPresenter<DeviceDetailView> {

        /**
         * 设备详情
         */
        fun queryDeviceDetail(deviceNo: String)
    }
}
