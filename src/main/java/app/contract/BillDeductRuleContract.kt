/*
 * Pairs a view and presenter for reading and changing a merchant's bill deduction rule. The query
 * takes only a merchant id and returns the full rule bean. The change sends a whole request object
 * and reports back with no data.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.BillDeductRuleBean
import com.quarevel.alliance.model.bean.request.BillDeductRuleRequest

interface BillDeductRuleContract {
    interface BillDeductRuleView : BaseView {
        /**
         * 修改账单抵扣规则回调
         */
        fun onModifyBillDeductRuleSuccess()

        /**
         * 查询账单抵扣规则回调
         */
        fun onQueryBillDeductRuleSuccess(detail: BillDeductRuleBean)
    }

    interface BillDeductRulePresenter : MvpPresenter<BillDeductRuleView> {
        /**
         * 修改账单抵扣规则
         */
        fun modifyBillDeductRule(
            rule : BillDeductRuleRequest
        )

        /**
         * 查询账单抵扣规则
         */
        fun queryBillDeductRule(merchantId:String)
    }
}
