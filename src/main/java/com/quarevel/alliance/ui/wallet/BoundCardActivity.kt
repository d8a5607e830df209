/*
 * Binds a bank card for the logged-in agent: the user photographs the card, picks a bank, a city
 * and a branch in other screens, and then submits. Every child screen answers through one result
 * launcher, which tells the answers apart by result code and stores the picked bank, city or
 * branch in fields; changing the bank or the city clears the branch. The photo is uploaded through
 * the presenter, whose onUploadSuccess records the path that submit needs, and OCR fills in the
 * card number field. Once the presenter reports the bind done, onSubmitSuccess closes the screen.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.contract.BoundCardContract
import app.model.SessionCache
import app.presenter.BankCardPresenterImpl
import app.util.ClickUtils
import app.util.ToastUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BankBean
import com.quarevel.alliance.model.bean.BankBranchBean
import com.quarevel.alliance.model.bean.CityBean
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.model.bean.request.BoundCardRequest
import com.quarevel.alliance.service.RecognizeService

/**
 * 绑定银行卡
 */
class BoundCardActivity : BaseActivity<BankCardPresenterImpl>(), BoundCardContract.View,
        View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_bound_card

    override fun initPresenter(): BankCardPresenterImpl {
        return BankCardPresenterImpl()
    }

    /**
     * Together with reInitOcr this bounds the token requests to the first attempt plus at most
     * three retries, four in all, and the count is never reset for this activity instance.
     */
    private var maxInit: Int = 3
    private var reInitOcr = 0

    /**
     * Read once when the activity is constructed; the !! throws if no local user or no agentName
     * is cached, so a logged-in agent is a precondition. The value is shown as the holder name and
     * sent as the holder in the bind request.
     */
    private var name: String = SessionCache.getLocalUser()?.agentName!!

    private var isPublic: String? = "0"

    override fun initView() {
        // Replaces the default with the extra set by start(), which may be null; "0" shows one
        // holder label and any other value, null included, shows the other, and submit later
        // requires the value to be non-null.
        isPublic = intent.getStringExtra("isPublic")
        findViewById<TextView>(R.id.tv_holder_name_label).text = if (isPublic == "0") {
            "企业法人姓名"
        } else {
            "持卡人"
        }
        findViewById<RelativeLayout>(R.id.rl_bank_card).setOnClickListener(this)
        findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_account_info).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bank_deposit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_select_city).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_select_account_opening_branch).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_holder_name).text = name
        initAccessTokenWithAkSk()
    }

    /**
     * Presenter callback after uploadBankCard; side is not used, and picPath becomes the path sent
     * at submit.
     */
    override fun onUploadSuccess(side: String, picPath: String) {
        bankPath = picPath
    }

    /**
     * Stays empty until onUploadSuccess runs, so submit is refused until a photo has finished
     * uploading.
     */
    private var bankPath = ""

    override fun onSubmitSuccess() {
        finish()
    }

    private fun initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val token: String = result!!.accessToken
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                if (reInitOcr < maxInit) {
                    reInitOcr++
                    initAccessTokenWithAkSk()
                }
            }
        }, applicationContext, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY")
    }

    companion object {
        fun start(context: Context, type: String?) {
            val intent = Intent(context, BoundCardActivity::class.java)
            intent.putExtra("isPublic", type)
            context.startActivity(intent)
        }
    }

    /**
     * Shared by the camera, bank, city and branch screens; an answer without an Intent is ignored
     * entirely, and inside run, this is the returned Intent while it still refers to the
     * ActivityResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.run {
            when (it.resultCode) {
                RESULT_OK -> {
                    // The camera was given this same save path in onClick, so the captured image
                    // is read back from it for both the upload and the recognition.
                    val filePath =
                            FileUtil.getSaveFile(applicationContext).absolutePath
                    presenter.uploadBankCard("front", filePath)
                    // Spaces are stripped from the recognized number, so "6222 0000 1111" fills
                    // the field as "622200001111", and the user can still edit it before submit.
                    RecognizeService.recognizeBankCard(this@BoundCardActivity, filePath) { bankNo ->
                        findViewById<EditText>(R.id.et_bank_card_no).also { editText ->
                            editText.setText(bankNo.replace(" ", ""))
                        }
                    }
                    //显示图片
                    val requestOptions = RequestOptions()
                    // Every capture writes to the same path, so caching is turned off to keep an
                    // earlier photo from being shown.
                    requestOptions.skipMemoryCache(true)
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                    Glide.with(this@BoundCardActivity).load(filePath)
                            .apply(requestOptions)
                            .into(findViewById<ImageView>(R.id.iv_bank_card))
                }
                104 -> {
                    bankBranch = this.getSerializableExtra("branch") as BankBranchBean
                    findViewById<TextView>(R.id.tv_opening_branch).text = bankBranch?.bankName
                }
                103 -> {
                    // The bank field shown is bankBranchName, the same field used in the branch
                    // and bind requests. A branch picked for another bank is dropped.
                    val picked = this.getSerializableExtra("bank") as BankBean
                    if (picked != bank) {
                        bankBranch = null
                        findViewById<TextView>(R.id.tv_opening_branch).text = ""
                    }
                    bank = picked
                    findViewById<TextView>(R.id.tv_bank_deposit).text = bank?.bankBranchName
                }
                101 -> {
                    // A branch picked for another city is dropped.
                    val picked = this.getSerializableExtra("data") as CityBean
                    if (picked != city) {
                        bankBranch = null
                        findViewById<TextView>(R.id.tv_opening_branch).text = ""
                    }
                    city = picked
                    findViewById<TextView>(R.id.tv_city).text = city?.name
                }
            }
        }
    }

    private var bankBranch: BankBranchBean? = null
    private var bank: BankBean? = null
    private var city: CityBean? = null

    override fun onClick(v: View) {
        // Clicks that ClickUtils.isFastClick flags are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            R.id.rl_bank_card -> {
                // Tells the camera where to save and that a bank card is being captured; the
                // result comes back through resultLauncher as RESULT_OK.
                val intent = Intent(this, CameraActivity::class.java)
                intent.putExtra(
                        CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(application).absolutePath
                )
                intent.putExtra(
                        CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_BANK_CARD
                )
                resultLauncher.launch(intent)
            }
            R.id.ll_bank_deposit -> {
                resultLauncher.launch(BankSelectActivity.start(this,AppEnum.BANK_LIST))
            }
            R.id.ll_select_city -> {
                resultLauncher.launch(Intent(this, SelectCityActivity::class.java))
            }
            R.id.ll_select_account_opening_branch -> {
                // Branches are looked up within one bank and one city, so both must be picked
                // before the branch screen opens.
                if (bank == null) {
                    ToastUtil.show(this, getString(R.string.hint_please_select_bank))
                    return
                }
                if (city == null) {
                    ToastUtil.show(this, getString(R.string.hint_please_select_city))
                    return
                }
                // The branch screen gets the bank's image through desc, or an empty string when
                // there is none, and the request carries the bank name, the bank number and the
                // city code.
                val branchType = AppEnum.BANK_BRANCH.apply {
                    desc = bank?.bankBranchImage ?: ""
                }
                val request = BankBranchRequest(
                        bank?.bankBranchName!!,
                        bank?.bankBranchNo!!,
                        city?.code!!
                )
                resultLauncher.launch(
                        BankSelectActivity.start(
                                this@BoundCardActivity,
                                branchType,
                                request
                        )
                )
            }
            // The checks run in a fixed order and stop at the first gap: card number (trimmed, so
            // a field of spaces counts as empty), uploaded photo, bank, city, then branch; only
            // after all of them pass is the request built.
            R.id.bt_submit -> {
                val cardNo =
                        findViewById<EditText>(R.id.et_bank_card_no).text.trim().toString()
                if (cardNo.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_please_input_bank))
                    return
                }
                if (bankPath.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_please_upload_bank_pic))
                    return
                }
                if (bank == null) {
                    ToastUtil.show(this, getString(R.string.hint_please_select_bank))
                    return
                }
                if (city == null) {
                    ToastUtil.show(this, getString(R.string.hint_please_select_city))
                    return
                }
                // A change of bank or city clears the branch, so it is picked again for them.
                if (bankBranch == null) {
                    ToastUtil.show(this, getString(R.string.hint_please_select_branch))
                    return
                }
                // The branch name and number come from the picked branch and the bank number and
                // name from the picked bank, along with the uploaded path, the card number,
                // isPublic and the cached holder name.
                val request = BoundCardRequest(
                        bankPath,
                        cardNo,
                        isPublic!!,
                        name,
                        bankBranch?.bankName!!,
                        bankBranch?.bankNo!!,
                        bank?.bankBranchNo!!,
                        bank?.bankBranchName!!
                )
                presenter.boundCard(request)
            }
        }
    }
}
