/*
 * Reads, creates and changes a device's rate settings. queryRate loads a RateBean for a ksn.
 * buildSetRateRequest turns an edited RateBean into a SetRateRequest, or into null after showing
 * an error. A non-null result can then go to setRate or modifyDeviceRate, which differ only in
 * endpoint and both end in onSubmitSuccess.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.DeviceRateContract

import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

import java.util.ArrayList

class RatePresenter : BasePresenter<DeviceRateContract.RateView>(),
    DeviceRateContract.RatePresenter {

    override fun queryRate(ksn: String) {
        api.queryRate(ksn, object : BaseObserver<RateBean>(view, true) {
            override fun onSuccess(t: RateBean, page: ResponsePage?) {
                view.onQueryRateSuccess(t)
            }
        })
    }

    override fun setRate(setRate: SetRateRequest) {
        api.setRate(setRate, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }
        })
    }

    override fun modifyDeviceRate(setRate: SetRateRequest) {
        api.modifyRate(setRate, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }
        })
    }

    /**
     * Returns null at the first entry that fails the check, so no partial request is built. An
     * empty rateInfoList gives a request with an empty list.
     */
    fun buildSetRateRequest(setId: String?, ksn: String?, bean: RateBean): SetRateRequest? {
        val rateList = ArrayList<SetRateRequest.RateInfoList>()
        if (!bean.rateInfoList.isEmpty()) {
            bean.rateInfoList.forEach { rate ->
                //检查贷记卡费率是否越界 (an empty field is out of range too)
                val credit = rate.mercCreditCardRate.toFloatOrNull()
                // Bounds are inclusive. For example, with min "0.5" and max "0.6", "0.55" passes
                // and "0.7" is rejected. If the min or max text is not a number, toFloat throws
                // instead of showing the error.
                if (credit == null || credit > rate.creditCardRateMax.toFloat() ||
                        credit < rate.creditCardRateMin.toFloat()) {
                    view.showErrorMsg(-1, "${rate.retaName}费率不在区间范围")
                    return null
                }


                // Every entry is sent with the two fixed "0" values and the bean-wide rateStatus.
                // The debit rate is copied without a range check.
                rateList.add(
                    SetRateRequest.RateInfoList(
                        rate.id,
                        rate.payTypeId,
                        rate.mercDebitCardRate,
                        "0",
                        rate.mercCreditCardRate,
                        "0",
                        rate.mercSingleT0Cost,
                        bean.rateStatus
                    )
                )

            }
        }

        return SetRateRequest(setId, ksn, rateList)

    }
}
