/*
 * Collects the inputs for a new goods bill. The user picks allotment records in
 * AgentAllotDetailListActivity, and their summed amount becomes the cap; then the user types a
 * bill amount no larger than that cap. pickLauncher carries the picked list back into list and
 * tv_max_amount, and bt_next_step reads both views, checks the amount and hands everything to
 * ConfirmBillDetailActivity.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import app.presenter.BlankPresenter
import app.util.ClickUtils
import app.util.ToastUtil
import app.mask.DateUtil

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.ui.devices.AgentAllotDetailListActivity

import kotlinx.android.synthetic.main.activity_create_goods_bill.*

import java.math.BigDecimal
import java.util.ArrayList

class CreateGoodsBillActivity : BaseActivity<BlankPresenter>(), View.OnClickListener {
    private var agentId: String? = null
    private var list = ArrayList<BillAllotDetailBean>()
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the activity
     * result API requires. A result without data leaves the earlier list and total in place.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data
        if (data != null) {
            list = data.getSerializableExtra("selectList") as ArrayList<BillAllotDetailBean>
            setSelectAmount(list)
        }
    }

    companion object {
        fun start(context: Context, agentId: String?) {
            val intent = Intent(context, CreateGoodsBillActivity::class.java)
            intent.putExtra("agentId", agentId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_goods_bill
    }

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        agentId = intent.getStringExtra("agentId")
        tv_select_allot_order.setOnClickListener(this)
        bt_next_step.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
                R.id.tv_select_allot_order -> {
                    val intent = Intent(this, AgentAllotDetailListActivity::class.java)
                    // The picker gets the same agent id that this screen received.
                    intent.putExtra("agentId", agentId)
                    pickLauncher.launch(intent)
                }

                R.id.bt_next_step -> {
                    val amount = et_bill_amount.text.toString().trim()
                    val goodsAmount = tv_max_amount.text.toString().trim()
                    val amountValue = amount.toBigDecimalOrNull()
                    val goodsAmountValue = goodsAmount.toBigDecimalOrNull()
                    // Both strings must parse and the entry must not exceed the cap. E.g. a cap of
                    // "150.0" accepts "120" and rejects "200"; a blank or non-numeric entry gives
                    // null and is rejected too.
                    if (amountValue != null && goodsAmountValue != null && amountValue.compareTo(goodsAmountValue) <= 0) {
                        ConfirmBillDetailActivity.start(
                            this,
                            GoodsBIllBean("", goodsAmount, amount, DateUtil.getNow("yyyy-MM-dd HH:mm:ss")),
                            agentId,
                            list
                        )
                        // finish closes this screen, so backing out of the confirm step doesn't
                        // return here.
                        finish()
                    } else {
                        ToastUtil.show(this, getString(R.string.hint_goods_amount_input_error))
                    }

                }
            }
        }
    }

    private fun setSelectAmount(selectList: java.util.ArrayList<BillAllotDetailBean>) {
        // The total is summed exactly as a BigDecimal and shown in the Double form, e.g. amounts
        // 100 and 50 display as "150.0" and 0.1 and 0.2 as "0.3"; an empty selection shows "0.0",
        // so any positive entry then fails the check.
        var num = BigDecimal.ZERO
        selectList.forEach {
            num += it.allotAmount.toBigDecimal()
        }
        tv_select_allot_order.text =
            if (selectList.size > 0) "已选择${selectList.size}条" else ""
        tv_max_amount.text = num.toDouble().toString()
    }
}
