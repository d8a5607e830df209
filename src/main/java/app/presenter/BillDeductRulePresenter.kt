/*
 * Presenter that loads and saves an agent's bill deduction rule through the api and tells the view
 * when each call succeeds. A loaded BillDeductRuleBean can be turned into a BillDeductRuleRequest
 * with buildBillDeductRuleRequest, and that request is what modifyBillDeductRule sends.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.BillDeductRuleContract
import com.quarevel.alliance.model.bean.BillDeductRuleBean
import com.quarevel.alliance.model.bean.request.BillDeductRuleRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class BillDeductRulePresenter : BasePresenter<BillDeductRuleContract.BillDeductRuleView>(), BillDeductRuleContract.BillDeductRulePresenter {
    override fun queryBillDeductRule(agentId: String) {
        api.queryBillDeductRule(agentId,object : BaseObserver<BillDeductRuleBean>(view, false){
            override fun onSuccess(t: BillDeductRuleBean, responsePage: ResponsePage?) {
                view.onQueryBillDeductRuleSuccess(t)
            }
        })
    }

    override fun modifyBillDeductRule(rule: BillDeductRuleRequest) {
        api.modifyBillDeductRule(rule, object : BaseObserver<Any?>(view, true){
            override fun onSuccess(t: Any?, responsePage: ResponsePage?) {
                view.onModifyBillDeductRuleSuccess()
            }
        })
    }

    //转请求参数
    fun buildBillDeductRuleRequest(
        agentId : String,
        validTime : String,
        billDeductAmount : String,
        detail : BillDeductRuleBean
    ) : BillDeductRuleRequest{

        val incomeRates = arrayListOf<BillDeductRuleRequest.IncomeRates>()
        // Null or empty income rates are sent as "0". For example, a rate of "" becomes "0" while
        // "0.5" is kept. Profit type codes are copied unchanged.
        detail.incomeRates.forEach {
            incomeRates.add(
                BillDeductRuleRequest.IncomeRates(
                profitTypeCode = it.profitTypeCode,
                    incomeRate = it.incomeRate.takeUnless { it.isNullOrEmpty() } ?: "0"
            ))
        }
        // The arguments are positional, so their order must match the request constructor.
        return BillDeductRuleRequest(
            agentId, validTime, billDeductAmount, incomeRates)
    }


}
