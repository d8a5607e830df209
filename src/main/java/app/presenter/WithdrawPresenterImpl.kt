package app.presenter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.mvp.BasePresenter
import app.contract.WithdrawContract
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.WithdrawBean
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

/**
 * Presenter for the withdrawal screen. It loads debit cards and the withdraw rule, runs a
 * pre-withdraw check, performs the withdrawal and builds the agreement text. Every api call ends
 * in a view callback, and there is no onFail override, so failures get only BaseObserver's default
 * handling.
 */
class WithdrawPresenterImpl : BasePresenter<WithdrawContract.View>(), WithdrawContract.Presenter {

    /**
     * Fetches the debit card list.
     */
    override fun queryDebitCards() {
        api.queryDebitCard(object : BaseObserver<ArrayList<DebitCardBean>>(view, false) {
            override fun onSuccess(t: ArrayList<DebitCardBean>, page: ResponsePage?) {
                view.onQueryDebitCardListSuccess(t)
            }
        })
    }

    override fun preWithdraw(req: WithdrawRequest) {
        api.withdrawPre(req, object : BaseObserver<WithdrawBean>(view, false) {
            override fun onSuccess(t: WithdrawBean, page: ResponsePage?) {
                // The original request is passed back together with the pre-withdraw result, so
                // the view still holds the exact request that was checked.
                view.onWithdrawPreSuccess(req, t)
            }
        })
    }

    override fun withdraw(req: WithdrawRequest) {
        api.withdraw(req, object : BaseObserver<WithdrawBean>(view, false) {
            override fun onSuccess(t: WithdrawBean, page: ResponsePage?) {
                // Pre-withdraw and withdraw both return a WithdrawBean but report through
                // different view callbacks.
                view.onWithdrawSuccess(t)

            }
        })
    }

    /**
     * Queries the withdraw rule for the given account and settle types;
     * nothing is unbound here.
     */
    override fun queryWithdrawRule(accountType: String, accType: String, settleType: String) {
        api.queryWithdrawRule(accountType, accType, settleType, object : BaseObserver<WithdrawRuleBean>(view, false) {
            override fun onSuccess(t: WithdrawRuleBean, page: ResponsePage?) {
                view.onQueryWithdrawRuleSuccess(t)
            }
        })
    }

    override fun buildAgreementText(): SpannableString {
        val agreement = "已经阅读并同意《零工经济合作伙伴协议》"
        val spanStr = SpannableString(agreement)
        // Index 7 is the opening 《, so the clickable range runs from there to the end of the
        // 19-character string. If the leading text is edited, 7 must change with it.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view.onAgreement()
            }

            // super is not called, so ClickableSpan's default link colour and underline are both
            // skipped. The colour comes from the ForegroundColorSpan below instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 7, agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers the same range as the clickable span, so the whole agreement title is coloured.
        spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#5E56EE")), 7, agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanStr
    }
}
