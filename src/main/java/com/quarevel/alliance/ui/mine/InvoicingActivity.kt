/*
 * Shows an enterprise agent's invoice authorisation and caches the invoice records. Both are
 * fetched again on every resume, so returning from the authorisation or info screens shows fresh
 * data. The presenter's two queries fill authBean and records through their success callbacks, and
 * the clicks read those fields. Before the first answers arrive, authorising opens with an empty
 * id, unbinding does nothing and the record screen gets null. Unbinding asks for confirmation
 * first, then queries the authorisation again to refresh the status and the two buttons.
 */
package com.quarevel.alliance.ui.mine

import android.view.View
import android.widget.TextView

import app.contract.InvoiceAuthContract
import app.presenter.InvoiceRecordPresenterImpl
import app.ui.dialog.AppDialogs
import app.util.ActivityNavigator
import app.util.ClickUtils
import app.util.ToastUtil

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean

/**
 * 开票: the invoicing hub of an enterprise agent. Shows the invoice authorisation and offers to
 * authorise or unbind it, and leads to the invoice records and the invoicing information.
 */
class InvoicingActivity : BaseActivity<InvoiceRecordPresenterImpl>(), InvoiceAuthContract.View,
    View.OnClickListener {

    /**
     * The latest authorisation from queryInvoiceAuth; it stays null until the first answer
     * arrives.
     */
    private var authBean: InvoiceAuthBean? = null

    /**
     * The latest records, handed unchanged to the record screen.
     */
    private var records: ArrayList<InvoiceRecordBean>? = null

    override fun getLayoutId(): Int = R.layout.activity_invoicing

    override fun initPresenter(): InvoiceRecordPresenterImpl {
        return InvoiceRecordPresenterImpl()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_invoicing_auth).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invoicing_unbind).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invoicing_record).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invoicing_info).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Both queries run on each resume rather than once, so changes made on another screen show
        // up on return.
        presenter.queryInvoiceAuth()
        presenter.queryInvoiceRecords()
    }

    override fun onClick(v: View) {
        // Fast repeated taps are dropped before any navigation or dialog.
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            // When no authorisation has loaded yet, the id is passed as an empty string.
            R.id.tv_invoicing_auth -> InvoicingAuthActivity.start(this, authBean?.id ?: "")

            // Unbinding needs a loaded authorisation, so the tap is ignored while authBean is
            // null. The bean is captured when the dialog opens, so its id is the one unbound.
            R.id.tv_invoicing_unbind -> authBean?.let { bean ->
                AppDialogs.showMessageDialog(this, getString(R.string.invoicing_unbind_confirm)) {
                    presenter.unbindAuth(bean.id)
                }
            }

            R.id.tv_invoicing_record -> InvoicingRecordActivity.start(this, records)

            R.id.tv_invoicing_info -> ActivityNavigator.startActivity(this, InvoicingInfoActivity::class.java)
        }
    }

    override fun onQueryInvoiceAuthSuccess(bean: InvoiceAuthBean) {
        authBean = bean
        // The status uses the agent authentication codes; anything else counts as not authorised.
        val state = listOf(AppEnum.AUTH_SUCCESS, AppEnum.IN_REVIEW, AppEnum.AUTH_FAIL)
            .firstOrNull { it.value == bean.status } ?: AppEnum.UNVERIFIED
        // For example, a status equal to IN_REVIEW's value shows IN_REVIEW's desc, and a status
        // matching none of the three codes shows UNVERIFIED's desc.
        findViewById<TextView>(R.id.tv_invoicing_status).text =
            getString(R.string.invoicing_status, state.desc)
        // A missing company name, tax type or rate is shown as an empty string inside its format.
        findViewById<TextView>(R.id.tv_invoicing_company).text =
            getString(R.string.invoicing_company, bean.companyName ?: "")
        findViewById<TextView>(R.id.tv_invoicing_tax_type).text =
            getString(R.string.invoicing_tax_type, bean.taxType ?: "")
        findViewById<TextView>(R.id.tv_invoicing_rate).text =
            getString(R.string.invoicing_rate, bean.rate ?: "")
        // Authorising is offered until an authorisation is in review or granted; unbinding only
        // once it is granted.
        findViewById<TextView>(R.id.tv_invoicing_auth).visibility =
            if (state == AppEnum.AUTH_FAIL || state == AppEnum.UNVERIFIED) View.VISIBLE else View.GONE
        // With IN_REVIEW both the authorise and the unbind entries are hidden.
        findViewById<TextView>(R.id.tv_invoicing_unbind).visibility =
            if (state == AppEnum.AUTH_SUCCESS) View.VISIBLE else View.GONE
    }

    /**
     * Querying again lets onQueryInvoiceAuthSuccess redraw the status and buttons from the
     * server's answer.
     */
    override fun onAuthUnBundleSuccess() {
        ToastUtil.show(this, getString(R.string.invoicing_unbind_success))
        presenter.queryInvoiceAuth()
    }

    override fun onQueryInvoiceRecordSuccess(record: ArrayList<InvoiceRecordBean>) {
        // The records are only stored here; they are shown only once the record screen is opened.
        records = record
    }
}
