/*
 * Collects a person's name, ID number, ID expiry date and both ID-card photos, then submits them
 * as an AuthRequest through IdCardPresenterImpl. Tapping a card image opens the OCR CameraActivity
 * through cameraLauncher. The returned photo is shown with Glide, passed to recognizeIdCard to
 * prefill the form, and separately passed to uploadIdCard. The presenter reports finished uploads
 * through onUploadSuccess, which stores frontPath and backPath, and the submit button needs both
 * before sending. The "type" argument set in start decides whether submitAuth or submitIdCardAuth
 * is called, and onSubmitAuthSuccess swaps in an in-review AuthFragment.
 */
package com.quarevel.alliance.ui.agent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.contract.IdCardAuthContract
import app.presenter.IdCardPresenterImpl
import app.util.ClickUtils
import app.core.common.util.LogUtil
import app.util.ToastUtil
import app.mask.DateUtil
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.request.AuthRequest

class PersonAuthFragment : BaseFragment<IdCardPresenterImpl>(), IdCardAuthContract.View {
    /**
     * Each read pulls the current trimmed text straight from the view, so validation always sees
     * what is on screen. requireView throws if the view has not been created or was destroyed.
     */
    private val name: String
        get() = requireView().findViewById<EditText>(R.id.et_auth_name).text.trim().toString()
    private val idNo: String
        get() = requireView().findViewById<EditText>(R.id.et_auth_id_no).text.trim().toString()
    private val expiryDate: String
        get() = requireView().findViewById<TextView>(R.id.tv_auth_expiry_date).text.trim().toString()

    /**
     * Stays null until onUploadSuccess reports the matching side. Submitting is blocked while
     * either this or backPath is null or empty.
     */
    private var frontPath: String? = null
    private var backPath: String? = null
    /**
     * Sent unchanged as the first field of both AuthRequest variants built by this fragment.
     */
    private val agentType = "01"
    companion object {
        /**
         * Stores "type" and "tel" in the arguments bundle so they survive fragment recreation.
         * "tel" is read only in the junior-agent submit branch.
         */
        fun start(type: String, tel: String?): PersonAuthFragment {
            val fragment = PersonAuthFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("tel", tel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): IdCardPresenterImpl {
        return IdCardPresenterImpl()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_person_auth
    }

    override fun initView(view: View) {
        // If type matches neither AUTH_JUNIOR_AGENT nor AUTH_AGENT, the submit button validates
        // the input but sends nothing.
        val type = arguments?.getString("type")
        requireView().findViewById<TextView>(R.id.tv_back)
            .setOnClickListener {
                requireActivity().supportFragmentManager.popBackStackImmediate()
            }

        requireView().findViewById<ImageView>(R.id.iv_id_card_front).setOnClickListener {
            // Clicks that ClickUtils.isFastClick flags are ignored, so a double tap does not
            // launch the camera twice.
            if (!ClickUtils.isFastClick(it)) {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                // The result handler does not read this path back from the result. It calls
                // FileUtil.getSaveFile again, so that call must return the same path when the
                // photo is taken and when the result arrives.
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(context).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT
                )
                cameraLauncher.launch(intent)
            }

        }
        requireView().findViewById<ImageView>(R.id.iv_id_card_back).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(context).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_BACK
                )
                cameraLauncher.launch(intent)
            }

        }
        requireView().findViewById<TextView>(R.id.tv_auth_expiry_date).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                // The picker returns a timestamp that is formatted as yyyyMMdd, for example
                // 20300115, before it is shown as the expiry date.
                mPresenter.showDatePicker(requireContext()) {
                    requireView().findViewById<TextView>(R.id.tv_auth_expiry_date).text =
                        DateUtil.formatTimestamp(it, "yyyyMMdd")
                }
            }
        }

        requireView().findViewById<Button>(R.id.btn_submit)
            .setOnClickListener {
                // The checks run in order: name, ID number, expiry date, then both uploads. Only
                // the first failing check shows its hint before returning.
                if (name.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_name))
                    return@setOnClickListener
                }
                if (idNo.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_id_card))
                    return@setOnClickListener
                }
                if (expiryDate.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_input_expiry_date))
                    return@setOnClickListener
                }
                if (frontPath.isNullOrEmpty() || backPath.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_upload_id_card))
                } else {
                    // check the birth date part of an 18-digit ID number
                    if (idNo.isNotEmpty() && idNo.length == 18) {
                        // Characters 6 to 13 of an 18-character ID are read as a yyyyMMdd number,
                        // e.g. 19900101. Values below 180000, or ones that are not a number, are
                        // rejected with the upload hint.
                        if ((idNo.substring(6, 14).toIntOrNull() ?: 0) - 180000 < 0) {
                            ToastUtil.show(this, getString(R.string.hint_upload_id_card))
                            return@setOnClickListener
                        }
                    }
                    // An expiry text equal to the literal 长期 gives dateType "1". Any other text,
                    // such as 20300115, gives "0".
                    val dateType = if (expiryDate == "长期") "1" else "0"
                    // The junior-agent branch sends the "tel" argument and calls submitAuth. The
                    // agent branch sends a null tel and calls submitIdCardAuth.
                    if (type == AppEnum.AUTH_JUNIOR_AGENT.value) {
                        val tel = arguments?.getString("tel")
                        //下一级代理认证
                        mPresenter.submitAuth(
                            AuthRequest(
                                agentType,
                                tel,
                                name,
                                idNo,
                                dateType,
                                expiryDate,
                                frontPath,
                                backPath
                            )
                        )
                    }else if(type == AppEnum.AUTH_AGENT.value) {
                        //代理认证
                        mPresenter.submitIdCardAuth(
                            AuthRequest(
                                agentType,
                                null,
                                name,
                                idNo,
                                dateType,
                                expiryDate,
                                frontPath,
                                backPath
                            )
                        )
                    }
                }

            }
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed. The Activity Result API requires registration before the fragment reaches the
     * CREATED state.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // A cancelled capture or a missing result intent leaves the images and the stored
            // paths unchanged.
            if (data != null && result.resultCode == Activity.RESULT_OK) {
                //图片存储路径
                val filePath = FileUtil.getSaveFile(requireContext()).absolutePath
                // The side is taken from the content type that CameraActivity returns in its
                // result data, not from which image was tapped.
                val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                if (contentType == CameraActivity.CONTENT_TYPE_ID_CARD_FRONT) {
                    // 身份证正面
                    recIDCard("front", filePath)
                    // Recognition and upload start independently. frontPath and backPath change
                    // only when the upload succeeds.
                    mPresenter.uploadIdCard("front", filePath)
                } else if (contentType == CameraActivity.CONTENT_TYPE_ID_CARD_BACK) {
                    // 身份证反面
                    recIDCard("back", filePath)
                    mPresenter.uploadIdCard("back", filePath)

                }
            }
        }

    private fun recIDCard(idCardSide: String, filePath: String) {
        // Skipping the memory and disk caches makes Glide reload the file each time, so a new
        // photo saved at a reused path is shown instead of an older cached image.
        val requestOptions = RequestOptions()
        requestOptions.skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        if (idCardSide == "front") {
            Glide.with(requireContext()).load(filePath)
                .apply(requestOptions).into(requireView().findViewById<ImageView>(R.id.iv_id_card_front))
        } else if (idCardSide == "back") {
            Glide.with(requireContext()).load(filePath)
                .apply(requestOptions).into(requireView().findViewById<ImageView>(R.id.iv_id_card_back))
        }

        // For the front side, the name and ID number are filled only when OCR returned both of
        // them. For the back side, only the expiry date is filled. Any text the user typed is
        // overwritten.
        mPresenter.recognizeIdCard(idCardSide, filePath, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult) {
                LogUtil.d("result ${result.jsonRes}")
                if (idCardSide == "front") {
                    if (result.name != null && result.idNumber != null) {
                        requireView().findViewById<EditText>(R.id.et_auth_name).setText(result.name?.words)
                        requireView().findViewById<EditText>(R.id.et_auth_id_no)
                            .setText(result.idNumber?.words)
                    }
                } else if (idCardSide == "back") {
                    if (result.expiryDate != null) {
                        requireView().findViewById<TextView>(R.id.tv_auth_expiry_date)
                            .setText(result.expiryDate?.words)
                    }
                }
            }

            override fun onError(error: OCRError) {}
        })
    }

    /**
     * A side other than "front" or "back" is ignored. A later upload of the same side replaces the
     * earlier path.
     */
    override fun onUploadSuccess(side: String?, picPath: String) {
        if (side == "front") {
            frontPath = picPath
        } else if (side == "back") {
            backPath = picPath
        }
    }

    /**
     * Replaces whatever is in fl_auth with an AuthFragment in the IN_REVIEW state.
     * commitAllowingStateLoss does not throw if the state was already saved, but the transaction
     * can then be lost on restore.
     */
    override fun onSubmitAuthSuccess() {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fl_auth, AuthFragment.newInstance(AppEnum.IN_REVIEW.value))
            .commitAllowingStateLoss()
    }

}
