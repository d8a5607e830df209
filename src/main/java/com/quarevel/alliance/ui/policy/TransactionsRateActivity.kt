/*
 * Shows a terminal's brand, product and KSN from the launch extras, loads that terminal's rate
 * list through the presenter, and lets the user switch the list into an edit mode and submit new
 * rates. Data moves as queryRate, then onQueryRateSuccess, which stores the RateBean and hands
 * rateInfoList to the adapter. In edit mode, text typed into each row is written into that row's
 * bean. The confirm button builds a request from the stored rate and sends it. onSubmitSuccess
 * then returns the screen to view mode and queries again, so the rows show the rates as reloaded.
 */
package com.quarevel.alliance.ui.policy

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickUtils
import app.contract.DeviceRateContract
import app.presenter.RatePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.RateBean
import java.math.BigDecimal
import java.text.NumberFormat

class TransactionsRateActivity : BaseActivity<RatePresenter>(), DeviceRateContract.RateView,
    View.OnClickListener {

    /**
     * Stays null until the first successful query; while it is null the confirm button submits
     * nothing.
     */
    private var rate: RateBean? = null
    /**
     * Read from the "ksnNo" extra and used with !! for every query, so a missing extra throws when
     * the query is made.
     */
    private var ksn: String? = null
    private var adapter = RateListAdapter()
    override fun getLayoutId(): Int = R.layout.activity_rate_query

    override fun initPresenter() = RatePresenter()

    override fun initView() {

        // With no intent, no view is filled and no rate query is made.
        if (intent == null) {
            return
        }

        val brandName = intent.getStringExtra("brandName")
        val produceName = intent.getStringExtra("produceName")
        ksn = intent.getStringExtra("ksnNo")

        findViewById<TextView>(R.id.tv_terminal_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_brand_name).text = brandName
        findViewById<TextView>(R.id.tv_product_name).text = produceName
        findViewById<TextView>(R.id.tv_ksn).text = ksn

        // The same RecyclerView is looked up twice; the adapter and the linear layout manager are
        // both required for rows to appear.
        findViewById<RecyclerView>(R.id.rv_rate_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_rate_list).layoutManager = LinearLayoutManager(this)
        adapter.addFooterView(layoutInflater.inflate(R.layout.footer_view, null))
        findViewById<Button>(R.id.bt_confirm_modify).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right_link).setOnClickListener(this)

        //获取费率
        presenter.queryRate(ksn!!)
    }

    /**
     * Runs after the first query and after each successful submit, each time replacing the whole
     * list with the returned rows.
     */
    override fun onQueryRateSuccess(rate: RateBean) {
        this.rate = rate
        adapter.setList(rate.rateInfoList)
    }

    /**
     * Hides the confirm button, shows the edit link again and puts rows back into read-only mode
     * before reloading, so the list shows the rates the query returns.
     */
    override fun onSubmitSuccess() {
        findViewById<Button>(R.id.bt_confirm_modify).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right_link).visibility = View.VISIBLE
        adapter.setModify("0")
        presenter.queryRate(ksn!!)
    }

    override fun onClick(v: View) {
        // The click is handled only when ClickUtils.isFastClick reports false for this view.
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
            // 编辑
                R.id.tv_right_link -> {
                    findViewById<Button>(R.id.bt_confirm_modify).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_right_link).visibility = View.INVISIBLE
                    // Switches every row to editable mode; the adapter rebinds all rows in
                    // setModify.
                    adapter.setModify("1")
                }

            // 提交
                R.id.bt_confirm_modify -> {
                    // Taken from the KSN text view, which initView filled from the same "ksnNo"
                    // extra as ksn.
                    val id = findViewById<TextView>(R.id.tv_ksn).text.toString()
                    // Status "0" submits with a null status through setRate; status "1" passes the
                    // status and goes to modifyDeviceRate. Any other status, or no rate loaded
                    // yet, submits nothing.
                    if (rate?.rateStatus == "0") {
                        val req = presenter.buildSetRateRequest(null, id, rate!!)
                        // A null request from the presenter ends the click without sending
                        // anything.
                        if (req == null) return
                        presenter.setRate(req)

                    } else if (rate?.rateStatus == "1") {
                        val req = presenter.buildSetRateRequest(rate?.rateStatus, id, rate!!)
                        if (req == null) return
                        presenter.modifyDeviceRate(req)
                    }
                }
            }
        }
    }

    /**
     * Renders each rate row in one of two modes, chosen by the modify flag and applied to every
     * row.
     */
    class RateListAdapter : BaseQuickAdapter<RateBean.ReteListBean, BaseViewHolder>(
        R.layout.item_rete_query, ArrayList()
    ) {

        /**
         * Only "0" gives the read-only layout; any other value renders the editable layout.
         */
        private var modify = "0" // 0 详情 1修改

        /**
         * Uses the default locale's NumberFormat, so BigDecimal("0.60") prints as "0.6" and the
         * decimal separator follows the device locale.
         */
        private val nf = NumberFormat.getInstance()

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // Marks each holder as not recyclable before the base bind, so a holder's EditText,
            // and any TextWatcher attached to it, is not reused for another position.
            holder.setIsRecyclable(false)
            super.onBindViewHolder(holder, position)
        }

        override fun convert(holder: BaseViewHolder, item: RateBean.ReteListBean) {
            // In view mode, the rate string goes through toFloat(), so "0.60" displays as "0.6"; a
            // non-numeric string throws NumberFormatException.
            if (modify == "0") {
                //标题
                holder.setText(R.id.tv_pay_type, item.retaName)
                //内容
                holder.setText(R.id.et_pay_rate, "${item.mercCreditCardRate.toFloat()}")
                // Disables editing and hides the min~max range line in view mode.
                holder.setEnabled(R.id.et_pay_rate, false)
                holder.setGone(R.id.tv_pay_float, true)
            } else {
                holder.setText(R.id.tv_pay_type, item.retaName)
                // Builds the allowed range, e.g. min "0.55" and max "0.68" give "0.55%~0.68%"; a
                // non-numeric bound makes BigDecimal throw.
                holder.setText(
                    R.id.tv_pay_float,
                    nf.format(BigDecimal(item.creditCardRateMin)) + "%~" + nf.format(
                        BigDecimal(item.creditCardRateMax)
                    ) + "%"
                )
                holder.setEnabled(R.id.et_pay_rate, true)
                holder.setGone(R.id.tv_pay_float, false)
                val rateView = holder.getView<EditText>(R.id.et_pay_rate)
                // The current rate is shown only as a hint, so the field starts empty and nothing
                // is written to the bean until the user types.
                rateView.hint = "${item.mercCreditCardRate.toFloat()}"
                rateView.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Each keystroke copies the whole field text into both the credit and
                        // debit rates, e.g. typing "0.58" leaves both fields at "0.58".
                        item.mercCreditCardRate = s.toString()
                        item.mercDebitCardRate = s.toString()
                    }

                    override fun afterTextChanged(s: Editable) {
                    }
                })
            }
        }

        fun setModify(modify: String) {
            this.modify = modify
            // Rebinds all rows so the new mode takes effect at once.
            notifyDataSetChanged()
        }

        fun getModifyStatus() = modify
    }

    companion object {
        /**
         * The extra keys here must match the ones initView reads; all three values are passed as
         * non-null strings.
         */
        fun start(context: Context, brandName: String, produceName: String, ksnNo: String) {
            val intent = Intent(context, TransactionsRateActivity::class.java)
            intent.putExtra("brandName", brandName)
            intent.putExtra("produceName", produceName)
            intent.putExtra("ksnNo", ksnNo)
            context.startActivity(intent)
        }
    }
}
