/*
 * Shows the result of a withdrawal. start packs a debit card and a withdrawal record into the
 * intent as serializable extras, and initView reads them back and writes their fields into the
 * layout's text views. The activity must be opened with both extras present under the keys "card"
 * and "data", because initView casts them straight to their types.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.WithdrawBean

import kotlinx.android.synthetic.main.activity_withdraw_result.*

class WithdrawResultActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_withdraw_result
    override fun initPresenter(): BlankPresenter = BlankPresenter()


    companion object {

        // The keys "card" and "data" must match the ones initView reads with getSerializableExtra.
        fun start(context: Context, card: DebitCardBean, data: WithdrawBean) {
            with(Intent(context, WithdrawResultActivity::class.java)) {
                putExtra("card", card)
                putExtra("data", data)
                context.startActivity(this)
            }

        }
    }

    override fun initView() {
        val card: DebitCardBean = intent.getSerializableExtra("card") as DebitCardBean
        val bean: WithdrawBean = intent.getSerializableExtra("data") as WithdrawBean
        card.apply {
            // Bank name followed by the last four digits of the card number
            tv_bank_card.text = "$bankName(尾号${cardNo.subSequence(cardNo.length-4,cardNo.length)})"
        }
        bean.apply {
            tv_withdraw_result_money.text = outAcctAmount.toDouble().toString()
            // Builds the fee formula as text, not a computed value. For example, outAcctAmount
            // printing as 100, taxPoint 0.6 and payFee 2 give "100*0.6%+2.0".
            tv_withdraw_fee.text = "$outAcctAmount*${taxPoint.toDouble()}%+${payFee.toDouble()}"
            tv_withdraw_deduct.text = deductAmount.toDouble().toString()
            tv_withdraw_result_withdraw.text = payAmount.toDouble().toString()
            tv_order_no.text= remark
            tv_withdraw_tel.text="如有疑问请致电客服4000000000"
        }
    }

}
