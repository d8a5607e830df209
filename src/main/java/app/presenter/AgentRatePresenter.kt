/*
 * Reads an agent's rate settings for a policy and product, checks the edited credit card rates
 * against their allowed range and submits the change. buildModifyRateRequest turns an
 * AgentRateBean, such as the one queryAgentRate delivers to the view, into the SetAgentRateRequest
 * that submitAgentRate sends. A null from the builder means validation failed and an error was
 * already shown.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.AgentRateContract
import com.quarevel.alliance.model.bean.AgentRateBean
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class AgentRatePresenter : BasePresenter<AgentRateContract.View>(), AgentRateContract.Presenter {
    /**
     * agentId may be null and is passed on as is.
     */
    override fun queryAgentRate(agentId: String?, policyId: String, produceId: String) {
        api.queryAgentRate(agentId, policyId, produceId, object : BaseObserver<AgentRateBean>(view, true) {
            override fun onSuccess(t: AgentRateBean, page: ResponsePage?) {
                view.onQueryRateSuccess(t)
            }
        })
    }

    override fun submitAgentRate(setRate: SetAgentRateRequest) {
        api.modifyAgentRate(setRate, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                super.onFail(errorCode, errorMsg)
                view.onSubmitSuccess()
            }
        })
    }

    /**
     * Returns null, after showing an error on the view, as soon as one entry's credit card rate is
     * outside its min–max range; entries already checked are discarded. An empty rateInfoList
     * yields a request with an empty rate list. Example: rate 0.60 with min 0.55 and max 0.63
     * passes, while 0.70 fails the max check and aborts.
     */
    fun buildModifyRateRequest(
        setId: String?,
        agentId: String?,
        produceId: String?,
        policyId: String?,
        bean: AgentRateBean
    ): SetAgentRateRequest? {
        val rateList = arrayListOf<SetAgentRateRequest.RateInfoList>()
        bean.also { data ->
            if (data.rateInfoList.isNotEmpty()) {
                for (item in data.rateInfoList) {
                    // Bounds are inclusive: a rate equal to the min or max passes, because only
                    // strictly greater or strictly smaller values fail. All three values are
                    // compared as Float.
                    if (item.creditCardRate.toFloat() > item.creditCardRateMax.toFloat() || item.creditCardRate.toFloat() < item.creditCardRateMin.toFloat()) {
                        view.showErrorMsg(-1, "${item.payTypeName}费率不在区间范围")
                        return null
                    } else {
                        // Each entry copies id, payTypeId, the debit and credit rates and
                        // singleT0Cost from the item, and fills two fields with the literal "0".
                        // It takes the bean-wide rateStatus, not a per-item value.
                        rateList.add(
                            SetAgentRateRequest.RateInfoList(
                                item.id,
                                item.payTypeId,
                                item.debitCardRate,
                                "0",
                                item.creditCardRate,
                                "0",
                                item.singleT0Cost,
                                data.rateStatus
                            )
                        )
                    }
                }
            }
        }
        return SetAgentRateRequest(setId, agentId, produceId, policyId, rateList)
    }
}
