/*
 * Collects what is needed to authorize invoicing for the record whose id arrives in the "id"
 * extra: a tax type, a tax rate and a photo of the invoicing credential. The two text pickers
 * share one presenter query and one result callback, so the `type` field records which picker was
 * opened and routes the chosen entry. The photo is taken in CameraActivity, shown locally, and
 * uploaded; only the path returned by onUploadSuccess is kept. Submit checks all three values
 * before calling authInvoice, and onInvoiceAuthSuccess closes the screen.
 */
package com.quarevel.alliance.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.EntryBean
import com.quarevel.alliance.widget.dialog.TaxRateDialog

import app.contract.EntryContract
import app.presenter.InvoiceAuthPresenterImpl
import app.util.ClickUtils
import app.util.ToastUtil

/**
 * 开票授权认证
 */
class InvoicingAuthActivity : BaseActivity<InvoiceAuthPresenterImpl>(), EntryContract.View {

    override fun getLayoutId(): Int = R.layout.activity_invoicing_auth

    //开票凭证照片地址
    private var picUrl: String? = null

    //纳税类型
    private var taxType: String? = null

    //税率
    private var rate: String? = null

    /**
     * Which picker is waiting for entries: 1 for tax type, 2 for tax rate, 0 before either is
     * tapped.
     */
    private var type = 0

    override fun initPresenter(): InvoiceAuthPresenterImpl {
        return InvoiceAuthPresenterImpl()
    }

    override fun initView() {

        // Read once here and captured by the submit listener below; it is passed on as is, even
        // when null.
        val id = intent.getStringExtra("id")

        findViewById<TextView>(R.id.tv_tax_type).setOnClickListener {

            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            type = 1
            // Set type before querying so that onQueryEntrySuccess knows which field the result
            // belongs to.
            presenter.queryEntries("TaxType")
        }


        findViewById<TextView>(R.id.tv_storage_rate).setOnClickListener {

            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            type = 2
            presenter.queryEntries("taxrate")
        }

        findViewById<RelativeLayout>(R.id.rl_opening_credentials).setOnClickListener {
            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }

            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra(
                CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(application).absolutePath
            )
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "bankCard")
            // The camera writes its photo to the path from FileUtil.getSaveFile, and the result
            // callback reads it back from the same call.
            cameraLauncher.launch(intent)
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            if (taxType.isNullOrEmpty()) {
                ToastUtil.show(this, "请选择纳税类型")
                return@setOnClickListener
            }

            if (rate.isNullOrEmpty()) {
                ToastUtil.show(this, "请选择纳税")
                return@setOnClickListener
            }

            if (picUrl.isNullOrEmpty()) {
                ToastUtil.show(this, "请上传开票凭证照片")
                return@setOnClickListener
            }


            // The three checks above return early on null or empty values, so these non-null
            // assertions always hold here.
            presenter.authInvoice(id, taxType!!, rate!!, picUrl!!)
        }

    }


    /**
     * Builds a picker from the returned entries with a title chosen by type, for example type 2
     * gives "选择纳税". On confirm, the entry's code goes into the field that is submitted and its
     * name into the visible text.
     */
    override fun onQueryEntrySuccess(table: ArrayList<EntryBean>) {

        val title = when (type) {
            1 -> "选择纳税类型"
            2 -> "选择纳税"
            else -> ""
        }

        val dialog = TaxRateDialog.newInstance(title, table)

        dialog.setOnConfirmListener {
            when (type) {
                1 -> {
                    taxType = it.code
                    findViewById<TextView>(R.id.tv_tax_type).text = it.name
                }
                2 -> {
                    rate = it.code
                    findViewById<TextView>(R.id.tv_storage_rate).text = it.name
                }
            }

        }

        // The class's simple name serves as the fragment tag.
        dialog.show(supportFragmentManager, InvoicingAuthActivity::class.java.simpleName)

    }


    //拍摄开票凭证照片
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled capture or an empty result intent leaves the earlier photo and picUrl
            // unchanged.
            val data = it.data
            if (data != null && it.resultCode == Activity.RESULT_OK) {
                val absolutePath = FileUtil.getSaveFile(applicationContext).absolutePath
                // The upload runs in the presenter; picUrl stays empty until onUploadSuccess, so
                // submit is refused while an upload is still pending.
                presenter.uploadPicture(absolutePath)
                //上传图片并显示
                val requestOptions = RequestOptions()
                // Caching is turned off so that each capture is read from the file as it is now,
                // not from an image cached earlier under the same path.
                requestOptions.skipMemoryCache(true)
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(this).load(absolutePath).apply(requestOptions)
                    .into(findViewById<ImageView>(R.id.iv_opening_credentials_photo))
            }
        }

    override fun onUploadSuccess(picPath: String) {
        picUrl = picPath
    }

    override fun onInvoiceAuthSuccess() {
        ToastUtil.show(this, "提交成功")
        // Finishing after success returns the user to the screen that opened this one.
        finish()
    }

    companion object {
        /**
         * The id is stored under "id", the key initView reads.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, InvoicingAuthActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
