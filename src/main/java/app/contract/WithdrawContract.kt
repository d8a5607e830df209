/*
 * Binds a withdraw presenter to its view: it lists debit cards, loads the withdraw rule for an
 * account, runs preWithdraw and withdraw on the same WithdrawRequest type, and builds the
 * agreement text.
 */
package app.contract

import android.text.SpannableString
import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.WithdrawBean
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import java.util.ArrayList

interface WithdrawContract {

    interface Presenter : MvpPresenter<View> {

        fun queryDebitCards()

        /**
         * All three strings are required to pick a rule.
         */
        fun queryWithdrawRule(accountType: String, accType: String, settleType: String)

        fun withdraw(request: WithdrawRequest)

        fun buildAgreementText(): SpannableString

        fun preWithdraw(request: WithdrawRequest)
    }

    interface View : BaseView {

        fun onQueryWithdrawRuleSuccess(rule: WithdrawRuleBean)

        /**
         * Carries the WithdrawRequest together with the WithdrawBean, while onWithdrawSuccess gets
         * the result alone.
         */
        fun onWithdrawPreSuccess(request: WithdrawRequest, result: WithdrawBean)

        fun onWithdrawSuccess(result: WithdrawBean)

        fun onQueryDebitCardListSuccess(cards: ArrayList<DebitCardBean>)

        fun onAgreement()
    }
}
