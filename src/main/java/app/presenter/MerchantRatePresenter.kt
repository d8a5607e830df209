/*
 * Queries, creates and modifies a merchant's rates through the api. It also builds the
 * SetRateRequest that submitRate and updateRate send. buildRateRequest checks every credit card
 * rate first and returns null after showing an error, so callers should submit only a non-null
 * result. Submit and update both end in the same onSubmitSuccess callback.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.RateContract
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class MerchantRatePresenter : BasePresenter<RateContract.View>(), RateContract.Presenter {

    override fun queryRate(id: String, ksn: String) {
        api.queryMerchantRate(id, ksn, object : BaseObserver<RateBean>(view, true) {
            override fun onSuccess(t: RateBean, page: ResponsePage?) {
                view.onQueryRateSuccess(t)
            }
        })
    }

    override fun submitRate(setRate: SetRateRequest) {
        api.setMerchantRate(setRate, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }
        })
    }

    override fun updateRate(setRate: SetRateRequest) {
        api.modifyMerchantRate(setRate, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }
        })
    }

    /**
     * 构造提交费率信息
     */
    fun buildRateRequest(setId: String?, ksn: String?, bean: RateBean): SetRateRequest? {
        val rateList = ArrayList<SetRateRequest.RateInfoList>()
        bean.rateInfoList.let {
            // An empty rate list skips the loop, which yields a request with an empty list.
            if (!it.isEmpty()) {
                for (rateInfo in it) {
                    // 判断费率是否在区间内 (an empty field is out of range too)
                    val rate = rateInfo.mercCreditCardRate.toFloatOrNull()
                    // A blank or non-numeric rate counts as out of range, and both bounds are
                    // inclusive. For example, with min 0.50 and max 0.60, a rate of 0.60 passes
                    // while 0.65 stops the build.
                    if (rate == null || rate > rateInfo.creditCardRateMax.toFloat() || rate < rateInfo.creditCardRateMin.toFloat()) {
                        view.showErrorMsg(-1, "${rateInfo.retaName}费率不在区间范围")
                        // The first rate out of range ends the build, so later entries are never
                        // checked.
                        return null
                    }

                    // Only the credit card rate is range-checked. The debit card rate and the T0
                    // cost are copied as given, and the fourth and sixth arguments are fixed at
                    // "0". rateStatus must be non-null or this line throws.
                    rateList.add(SetRateRequest.RateInfoList(rateInfo.id, rateInfo.payTypeId, rateInfo.mercDebitCardRate, "0", rateInfo.mercCreditCardRate, "0", rateInfo.mercSingleT0Cost, bean.rateStatus!!))

                }
            }
        }
        return SetRateRequest(setId, ksn, rateList)
    }


}
