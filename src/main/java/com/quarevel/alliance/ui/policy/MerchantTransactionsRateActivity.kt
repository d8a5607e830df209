/*
 * Shows the rates a merchant's device has for each payment type and, when opened in modify mode,
 * lets the user edit them and send them back. The screen is started through start() with a
 * MerchantInfoBean and a mode string. initView sets up the list, shows or hides the confirm
 * button, and asks the presenter for the rates. onQueryRateSuccess keeps the returned RateBean and
 * fills the adapter from its rateInfoList. Typed edits are written straight into those row
 * objects, so onClick can build the request from the same RateBean and then submit or update it.
 */
package com.quarevel.alliance.ui.policy

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.RateContract
import app.presenter.MerchantRatePresenter
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.model.bean.RateBean
import kotlinx.android.synthetic.main.activity_merchant_rate_query.*
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.ArrayList

class MerchantTransactionsRateActivity : BaseActivity<MerchantRatePresenter>(),
    RateContract.View, View.OnClickListener {
    /**
     * The merchant taken from the intent. Its merchantId and deviceId drive every rate query, and
     * merchantId is also copied into the outgoing request as merId.
     */
    private var data:MerchantInfoBean? = null

    override fun getLayoutId(): Int = R.layout.activity_merchant_rate_query
    override fun initPresenter()=MerchantRatePresenter()

    /**
     * The most recently loaded rates. It stays null until the first query succeeds, and onClick
     * returns early while rateStatus is unavailable.
     */
    private var rate: RateBean? = null
    private var adapter = RateListAdapter()
    override fun initView() {
        if (intent!=null) {
            data = intent.getSerializableExtra("data") as MerchantInfoBean
            // The mode is the AppEnum value string put in by start(). The !! means the screen must
            // be launched with a type.
            val type=intent.getStringExtra("type")
            adapter.setModify(type!!)
            tv_merchant_name.text=data?.merchantName
            tv_device_id.text=data?.deviceId
            rv_policy.adapter=adapter
            rv_policy.layoutManager=LinearLayoutManager(this)
            adapter.addFooterView(layoutInflater.inflate(R.layout.footer_view,null))
            // Query mode hides the confirm button and modify mode shows it. Any other value leaves
            // the layout's own visibility.
            if (type==AppEnum.MERCHANT_QUERY.value){
                bt_confirm_modify.visibility= View.GONE
            }else if (type==AppEnum.MERCHANT_MODIFY.value){
                bt_confirm_modify.visibility= View.VISIBLE
            }
            bt_confirm_modify.setOnClickListener(this)
            presenter.queryRate(data?.merchantId!!,data?.deviceId!!)
        }
    }

    override fun onQueryRateSuccess(rate: RateBean) {
        this.rate= rate
        adapter.setList(rate.rateInfoList)
    }

    override fun onSubmitSuccess() {
        bt_confirm_modify.visibility= View.GONE
        tv_policy_title.visibility= View.VISIBLE
        // Switching the adapter back to "0" makes every row read-only. The reload then shows the
        // stored values in place of the typed ones.
        adapter.setModify("0")
        presenter.queryRate(data?.merchantId!!,data?.deviceId!!)
    }

    override fun onClick(v: View) {
        // Repeated fast taps are ignored, so one tap sends only one request.
        if (ClickUtils.isFastClick(v)){
            return
        }
        when(v.id){
            R.id.bt_confirm_modify->{
                val ksn=tv_device_id.text.toString()
                val rateStatus = rate?.rateStatus
                // rateStatus "0" builds the request with a null first argument and later goes to
                // submitRate. "1" passes the status and goes to updateRate. Any other or missing
                // status, or a null request from the builder, returns without sending anything.
                val modifyRate = if (rateStatus=="0"){
                    presenter.buildRateRequest(null,ksn,rate!!)?:return
                } else if (rateStatus=="1"){
                    presenter.buildRateRequest(rate?.rateStatus,ksn,rate!!)?:return
                }else {
                    return
                }
                modifyRate.merId = data?.merchantId
                if (rateStatus=="0"){
                    presenter.submitRate(modifyRate)
                }else if (rateStatus=="1"){
                    presenter.updateRate(modifyRate)
                }
            }
        }
    }

    companion object {
        fun start(context:Context,data: MerchantInfoBean, type: AppEnum){
            val intent=Intent(context, MerchantTransactionsRateActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("type",type.value)
            context.startActivity(intent)
        }
    }

    /**
     * Rows bind read-only when modify is "0". Any other string, such as a modify-mode value from
     * the intent, makes them editable.
     */
    class RateListAdapter: BaseQuickAdapter<RateBean.ReteListBean, BaseViewHolder>(R.layout.item_rete_query, ArrayList()) {
        private var modify:String="0"
        private val nf: NumberFormat =NumberFormat.getInstance()

        fun setModify(modify:String){
            this.modify=modify
            // Every row is rebound, so a mode change takes effect on rows already on screen.
            notifyDataSetChanged()
        }

        fun getModifyStatus():String{
            return modify
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // Bound holders are marked non-recyclable, so a row's views, together with the
            // TextWatcher added in convert, are not reused for another item.
            holder.setIsRecyclable(false)
            super.onBindViewHolder(holder, position)
        }

        override fun convert(holder: BaseViewHolder, item: RateBean.ReteListBean) {
            if (modify=="0") {
                holder.setText(R.id.tv_pay_type, item.retaName)
                holder.setText(
                    R.id.et_pay_rate,
                    item.mercCreditCardRate.toFloat().toString()
                )
                holder.setEnabled(R.id.et_pay_rate,false)
                holder.setGone(R.id.tv_pay_float,true)
            }else{
                holder.setText(R.id.tv_pay_type, item.retaName)
                // The allowed range uses a default-locale NumberFormat with at most three fraction
                // digits. For example, a min of "0.38" and a max of "0.60" show as "0.38%~0.6%".
                holder.setText(R.id.tv_pay_float, "${nf.format(BigDecimal(item.creditCardRateMin))}%~${nf.format(BigDecimal(item.creditCardRateMax))}%")
                holder.setEnabled(R.id.et_pay_rate,true)
                holder.setGone(R.id.tv_pay_float,false)
                val editText=holder.getView<EditText>(R.id.et_pay_rate)
                // The current rate appears only as a hint, so the field stays empty until the user
                // types.
                editText.hint=item.mercCreditCardRate.toFloat().toString()
                editText.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Each keystroke writes the text into both the credit and the debit rate
                        // of the item. These objects belong to the loaded RateBean, so onClick
                        // sends the typed values.
                        item.mercCreditCardRate=s.toString()
                        item.mercDebitCardRate=s.toString()
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })
            }
        }

    }
}
