/*
 * Declares a device count query that takes no arguments; the per-type counts come back together in
 * one DeviceNumberBean through onGetDevicesNumberSuccess.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.DeviceNumberBean

/**
 * 设备数量契约（统计各类型设备数量）。
 */
interface DeviceNumberContract {
    interface DeviceNumberView :BaseView{
        fun onGetDevicesNumberSuccess(devices: DeviceNumberBean)
    }

    interface DeviceNumberPresenter : MvpPresenter<DeviceNumberView> {

        /**
         * 查询各设备类型的数量
         */
        fun queryDevicesNumber()
    }
}
