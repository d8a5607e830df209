package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.SetRateRequest

/**
 * 费率设置契约
 */
interface DeviceRateContract {
    /**
     * onQueryRateSuccess carries the RateBean for a rate query; onSubmitSuccess carries no data.
     */
    interface RateView : BaseView {
        fun onQueryRateSuccess(rate: RateBean)
        fun onSubmitSuccess()
    }

    /**
     * setRate and modifyDeviceRate take the same request type, so which method is called decides
     * the target.
     */
    interface RatePresenter : MvpPresenter<RateView> {
        fun setRate(rate: SetRateRequest)
        fun modifyDeviceRate(rate: SetRateRequest)
        fun queryRate(id: String)
    }
}
