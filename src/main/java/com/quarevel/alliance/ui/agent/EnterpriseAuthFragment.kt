/*
 * Collects an enterprise agent's ID card and business license details and submits them for review.
 * Each photo area opens the OCR CameraActivity through cameraLauncher. The returned photo is
 * recognised to prefill the text fields and is uploaded through the presenter, whose
 * onUploadSuccess callback stores the uploaded path for that side. The submit button reads the
 * fields through the computed properties, requires every field and all three uploaded paths,
 * builds an AuthRequest and routes it by the type argument. On success the presenter calls
 * onSubmitAuthSuccess, which replaces this screen with the in-review AuthFragment.
 */
package com.quarevel.alliance.ui.agent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.contract.IdCardAuthContract
import app.presenter.IdCardPresenterImpl
import app.mask.DateUtil
import app.util.ClickUtils
import app.util.ToastUtil
import com.baidu.idcardquality.Words
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.request.AuthRequest
import com.quarevel.alliance.service.RecognizeService

/**
 * mPresenter comes from initPresenter and reports back through the IdCardAuthContract.View
 * callbacks implemented at the end of the class.
 */
class EnterpriseAuthFragment : BaseFragment<IdCardPresenterImpl>(), IdCardAuthContract.View {

    /**
     * Sent as the first AuthRequest field on every submission from this screen.
     */
    private val agentType = "02"

    /**
     * These are set only by onUploadSuccess and stay null until an upload for that side succeeds;
     * submit refuses to continue while any of the three is null or empty.
     */
    private var frontPath: String? = null
    private var backPath: String? = null
    private var licensePath: String? = null
    /**
     * The photo is read from FileUtil.getSaveFile rather than from the returned intent, so this
     * relies on CameraActivity having written to the same path that every launch passes as
     * KEY_OUTPUT_FILE_PATH. A result with no data, or without RESULT_OK, is ignored.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                if (result.resultCode == Activity.RESULT_OK) {
                    val filePath = FileUtil.getSaveFile(requireContext()).absolutePath
                    // Only the three literal content types below trigger any work; any other value
                    // is dropped silently.
                    when (it.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)) {
                        "IDCardFront" -> {
                            // Recognition and upload run independently, so a side can be uploaded
                            // and its path recorded even when recognition fills nothing in.
                            recIDCard("front", filePath)
                            mPresenter.uploadIdCard("front", filePath)
                        }

                        "IDCardBack" -> {
                            recIDCard("back", filePath)
                            mPresenter.uploadIdCard("back", filePath)
                        }

                        "general" -> {
                            // The license is not uploaded here; setEnterprise uploads it only
                            // after its recognition result parses.
                            RecognizeService.recognizeBusinessLicense(
                                context,
                                filePath
                            ) { result ->
                                setEnterprise(filePath, result)
                            }
                        }
                    }
                }
            }
        }

    companion object {
        /**
         * type later selects the submit route in initView. tel may be null and is used only as
         * contactNo on the junior-agent route.
         */
        fun start(type: String, tel: String?): EnterpriseAuthFragment {
            val fragment = EnterpriseAuthFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("tel", tel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutId(): Int = R.layout.fragment_enterprise_auth

    override fun initPresenter(): IdCardPresenterImpl {
        return IdCardPresenterImpl()
    }

    override fun initView(view: View) {
        // This is read once when the view is set up and compared against AppEnum values when
        // submit is clicked.
        val type = arguments?.getString("type")
        requireView().findViewById<TextView>(com.quarevel.alliance.R.id.tvHead).text =
            "法人姓名"
        // Pops the activity's back stack right away instead of scheduling the pop.
        requireView().findViewById<TextView>(com.quarevel.alliance.R.id.ivBack).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        // Each launch targets the same save file, so a new capture overwrites the previous photo
        // on disk.
        requireView().findViewById<RelativeLayout>(com.quarevel.alliance.R.id.rl_upload_business_license)
            .setOnClickListener {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(context).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL
                )
                cameraLauncher.launch(intent)
            }
        requireView().findViewById<ImageView>(com.quarevel.alliance.R.id.iv_id_card_obverse).apply {
            setOnClickListener {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this@EnterpriseAuthFragment.context).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT
                )
                cameraLauncher.launch(intent)
            }
        }
        requireView().findViewById<ImageView>(com.quarevel.alliance.R.id.iv_id_card_reverse).apply {
            setOnClickListener {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this@EnterpriseAuthFragment.context).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_BACK
                )
                cameraLauncher.launch(intent)
            }
        }
        // The picked timestamp is written back as an eight-digit year-month-day string, which then
        // becomes expiryDate in the request.
        requireView().findViewById<TextView>(com.quarevel.alliance.R.id.tv_auth_expiry_date).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                mPresenter.showDatePicker(requireContext()) {
                    requireView().findViewById<TextView>(com.quarevel.alliance.R.id.tv_auth_expiry_date).text =
                        DateUtil.formatTimestamp(it, "yyyyMMdd")
                }
            }
        }
        requireView().findViewById<Button>(com.quarevel.alliance.R.id.btn_submit_audit)
            .setOnClickListener {
                // Checks run in a fixed order and stop at the first failure, so only one toast is
                // shown per tap. Text fields are checked before uploaded paths.
                if (licenseNo.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_business_license_id))
                    return@setOnClickListener
                }
                if (companyName.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_enterprise_name))
                    return@setOnClickListener
                }
                if (deadline.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_deadline))
                    return@setOnClickListener
                }
                if (this.name.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_corp_name))
                    return@setOnClickListener
                }
                if (this.idNo.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_id_card))
                    return@setOnClickListener
                }
                if (expiryDate.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_expiry_date))
                    return@setOnClickListener
                }
                if (frontPath.isNullOrEmpty() || backPath.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_upload_id_card))
                    return@setOnClickListener
                }
                if (licensePath.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_upload_business_license))
                    return@setOnClickListener
                }
                // idLong is "1" only when the expiry text is exactly 长期; a date picked from the
                // picker gives "0".
                val idLong = if (expiryDate == "长期") "1" else "0"
                val data = AuthRequest(
                    agentType, null, name, idNo, idLong, expiryDate,
                    frontPath, backPath, licensePath, licenseNo, companyName, deadline
                )
                // The junior-agent route adds the tel argument as contactNo and uses submitAuth.
                // Any type matching neither value passes validation but sends nothing.
                if (type == AppEnum.AUTH_JUNIOR_AGENT.value) {
                    val tel = arguments?.getString("tel")
                    mPresenter.submitAuth(
                        data.copy(
                            contactNo = tel
                        )
                    )
                } else if (type == AppEnum.AUTH_AGENT.value) {
                    mPresenter.submitIdCardAuth(data)
                }
            }
    }

    /**
     * On success, fills the matching form fields and shows the photo. If the needed words are
     * missing, the method returns before touching the UI.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        mPresenter.recognizeIdCard(idCardSide, filePath, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult) {
                // Every capture reuses one file path, so Glide's memory and disk caches are
                // skipped; otherwise the same path could show the earlier image.
                val requestOptions = RequestOptions()
                requestOptions.skipMemoryCache(true)
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                if (idCardSide == "front") {
                    // Both name and idNumber must be present; if either is missing, neither field
                    // is filled.
                    if (result.name == null || result.idNumber == null) {
                        return
                    }
                    Glide.with(requireContext()).load(filePath).apply(requestOptions)
                        .into(requireView().findViewById<ImageView>(com.quarevel.alliance.R.id.iv_id_card_obverse))
                    requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_auth_name)
                        .setText(result.name!!.words)
                    requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_auth_id_no)
                        .setText(result.idNumber.words)
                } else if (idCardSide == "back") {
                    // Only the expiry date is taken from the back side. It goes into the same
                    // TextView that the date picker writes.
                    if (result.expiryDate == null) {
                        return
                    }
                    Glide.with(requireContext()).load(filePath).apply(requestOptions)
                        .into(requireView().findViewById<ImageView>(com.quarevel.alliance.R.id.iv_id_card_reverse))
                    requireView().findViewById<TextView>(com.quarevel.alliance.R.id.tv_auth_expiry_date)
                        .setText(result.expiryDate.words)
                }
            }

            override fun onError(error: OCRError) {}
        })
    }

    /**
     * These computed properties re-read the live view text, trimmed, on every access. requireView
     * throws if they are read after the view is destroyed.
     */
    private val name: String
        get() = requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_auth_name).text.trim()
            .toString()
    private val idNo: String
        get() = requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_auth_id_no).text.trim()
            .toString()
    private val expiryDate: String
        get() = requireView().findViewById<TextView>(com.quarevel.alliance.R.id.tv_auth_expiry_date).text.trim()
            .toString()
    private val licenseNo: String
        get() = requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_license_no).text.trim()
            .toString()
    private val companyName: String
        get() = requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_company_name).text.trim()
            .toString()
    private val deadline: String
        get() = requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_deadline).text.trim()
            .toString()

    /**
     * Parses the license OCR JSON into Words, uploads the photo, shows it and fills the license
     * number, company name and deadline fields.
     */
    private fun setEnterprise(filePath: String, result: String) {
        try {
            // A malformed result throws here, before the upload, so licensePath stays unset and
            // submit remains blocked.
            val words: Words = Gson().fromJson(result, object : TypeToken<Words>() {}.type)
            // The upload is requested before the fields are filled, so a failure in the field
            // chain below still leaves this upload running.
            mPresenter.uploadIdCard("general", filePath)
            val requestOptions = RequestOptions()
            requestOptions.skipMemoryCache(true)
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(requireContext()).load(filePath).apply(requestOptions)
                .into(requireView().findViewById<ImageView>(com.quarevel.alliance.R.id.iv_upload_business_license))
            requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_license_no)
                .setText(words.wordsResult.get社会信用代码().words)
            requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_company_name)
                .setText(words.wordsResult.get单位名称().words)
            requireView().findViewById<EditText>(com.quarevel.alliance.R.id.et_deadline)
                .setText(words.wordsResult.get有效期().words)
        } catch (e: Exception) {
            // Any exception in the block lands here, including a null value in the wordsResult
            // chain; fields set before the failure keep their text.
            ToastUtil.show(this, "识别失败")
        }
    }

    /**
     * Records the uploaded path by side; an unrecognised or null side is ignored. A later upload
     * for the same side overwrites the earlier path.
     */
    override fun onUploadSuccess(side: String?, picPath: String) {
        when (side) {
            "front" -> {
                frontPath = picPath
            }

            "back" -> {
                backPath = picPath
            }

            "general" -> {
                licensePath = picPath
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the replacement go ahead even after the activity has saved its
     * state, at the cost of that transaction possibly not being restored.
     */
    override fun onSubmitAuthSuccess() {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                com.quarevel.alliance.R.id.fl_auth,
                AuthFragment.newInstance(AppEnum.IN_REVIEW.value)
            )
            .commitAllowingStateLoss()
    }
}
