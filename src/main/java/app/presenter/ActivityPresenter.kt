/*
 * Turns the view's activity actions into api calls and reports results back through view
 * callbacks. queryActivities, modifyActivity and closeActivity each pass an anonymous BaseObserver
 * whose onSuccess calls back into the view. modifyActivity and closeActivity both end in
 * onModifyActivitySuccess. buildModifyRequest is a separate step that checks the edited reward
 * amounts and packs them into the ModifyActiveRequest that modifyActivity sends.
 */
package app.presenter

import app.contract.ActivityContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.request.ModifyActiveRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

import java.math.BigDecimal

class ActivityPresenter : BasePresenter<ActivityContract.View>(), ActivityContract.Presenter {

    override fun queryActivities(agentId: String?, policyId: String) {
        api.queryActivity(agentId, policyId, object :
            BaseObserver<ArrayList<ActivityBean>>(view, true) {
            override fun onSuccess(t: ArrayList<ActivityBean>, p: ResponsePage?) {
                view.onQueryActivitySuccess(t)
            }
        })
    }

    override fun modifyActivity(data: ModifyActiveRequest) {
        api.modifyActivity(data, object :
            BaseObserver<Any?>(view, true) {
            override fun onSuccess(result: Any?, page: ResponsePage?) {
                view.onModifyActivitySuccess()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                super.onFail(errorCode, errorMsg)
                view.onModifyActivitySuccess()
            }
        })
    }

    override fun closeActivity(agentId: String?, activityId: String) {
        api.closeActive(agentId, activityId, object :
            BaseObserver<Any?>(view, false) {
            override fun onSuccess(result: Any?, p: ResponsePage?) {
                view.onModifyActivitySuccess()
            }
        })
    }

    /**
     * Returns null when activeList is null, without showing any message. An activity whose
     * activityRuleList is null is still included, with an empty rule list.
     */
    fun buildModifyRequest(
        agentId: String?,
        activeList: ArrayList<ActivityBean>?
    ): ModifyActiveRequest? {
        activeList ?: return null
        val modifyActiveList = arrayListOf<ModifyActiveRequest.ActivityInfoList>()
        activeList.forEach { activityBean ->
            run {
                val modifyActivityRuleList = arrayListOf<ModifyActiveRequest.ActivityRuleList>()
                // Each rule becomes an ActivityRuleList of ruleSeq and rewardAmount, kept in input
                // order. rewardAmount and maxRewardAmount must parse as decimals, or the
                // BigDecimal constructor throws NumberFormatException. Example with a maximum of
                // 5: 3 passes, while -1 and 5.01 fail.
                activityBean.activityRuleList?.forEach {
                    // A reward must be non-empty and within 0..maxRewardAmount inclusive. BigDecimal
                    // compares by value, so "5.0" equals a maximum of "5".
                    if (it.rewardAmount.isNullOrEmpty() || BigDecimal(it.rewardAmount!!) < BigDecimal("0") || BigDecimal(
                            it.rewardAmount!!
                        ) > BigDecimal(it.maxRewardAmount)
                    ) {
                        view.showErrorMsg(-1,"返现金额不在区间范围")
                        // forEach and run are inline, so this returns from buildModifyRequest
                        // itself. One bad rule drops the whole request, including activities
                        // already packed.
                        return null
                    }
                    modifyActivityRuleList.add(
                        ModifyActiveRequest.ActivityRuleList(
                            it.ruleSeq, it.rewardAmount
                        )
                    )
                }
                modifyActiveList.add(
                    ModifyActiveRequest.ActivityInfoList(
                        activityBean.activityId, modifyActivityRuleList
                    )
                )
            }
        }
        return ModifyActiveRequest(agentId, modifyActiveList)
    }
}
