/*
 * Presenter for identity-card authentication: it uploads card photos to object storage, runs OCR
 * on a card image, submits one of two authentication requests and shows a date picker. An upload
 * is two asynchronous steps: getStsToken first, and only in its success callback is an OSSHttpUtil
 * built from the returned token to start the upload. Upload results go through
 * IdCardUploadCallback, which hides the loading indicator shown here before it reports to the
 * view. OCR results go through IdCardOcrListener, which posts to the main thread. The view, api
 * and app come from BasePresenter.
 */
package app.presenter

import android.content.Context
import app.mvp.BasePresenter
import app.contract.IdCardAuthContract
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.quarevel.alliance.R
import com.quarevel.alliance.model.bean.StsTokenBean
import com.quarevel.alliance.model.bean.request.AuthRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.OSSHttpUtil
import com.quarevel.alliance.network.common.ResponsePage
import com.quarevel.alliance.widget.dialog.DatePickerDialog
import java.io.File

open class IdCardPresenterImpl : BasePresenter<IdCardAuthContract.View>(), IdCardAuthContract.Presenter {

    override fun uploadIdCard(side: String, filePath: String) {
        api.getStsToken(object : BaseObserver<StsTokenBean>(view, true) {
            override fun onSuccess(t: StsTokenBean, page: ResponsePage?) {
                val ossHttpUtil = OSSHttpUtil(app, t)
                view.showLoading()
                // The object key is "idCard/", then the side, an underscore and the current time
                // in milliseconds, so side "front" gives "idCard/front_" plus the millisecond
                // clock. The side is also passed on separately so the callback can tell the view
                // which face finished.
                ossHttpUtil.asyncUpLoad(side, "idCard/" + side + "_" + System.currentTimeMillis(),
                        filePath, IdCardUploadCallback(this@IdCardPresenterImpl))
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // The server's errorMsg is dropped in favour of a fixed upload-failure text, and
                // only the error code is kept.
                view.showErrorMsg(errorCode, "图片上传失败")
            }
        })
    }

    /**
     * Uses agentAuth, while submitAuth uses subordinateAgentAuth. Both end in the same
     * onSubmitAuthSuccess, so the view cannot tell which request succeeded.
     */
    override fun submitIdCardAuth(body: AuthRequest) {
        api.agentAuth(body, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitAuthSuccess()
            }
        })
    }

    override fun submitAuth(body: AuthRequest) {
        api.subordinateAgentAuth(body, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitAuthSuccess()
            }
        })
    }

    override fun recognizeIdCard(idCardSide: String, filePath: String,
                                 listener: OnResultListener<IDCardResult>) {
        val param = IDCardParams()
        param.setImageFile(File(filePath))
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量
        param.setImageQuality(40)
        // With this wrapper, errors go straight to this presenter's view rather than to the
        // caller's listener. Results are posted to the main thread.
        val ocrListener = IdCardOcrListener(listener, this)
        OCR.getInstance(app).recognizeIDCard(param, ocrListener)
    }

    /**
     * The confirm button receives the optional listener, and if it is null nothing is passed on.
     * Cancel uses NoOpAction so that it is never given a null callback.
     */
    fun showDatePicker(context: Context, listener: ((Long) -> Unit)? = null) {
        val datePickerDialog = DatePickerDialog.create(context)
                .setDisplayTypes(0, 1, 2)
                .setTitle("选择日期")
                .setTouchHideable(false)
                .setSelectedTypes(mutableListOf(), true)
                .setShowTime(false)
                .setShowWeek(false)
                .setConfirmButton(context.getString(R.string.confirm), listener)
                .setCancelButton(context.getString(R.string.cancel), NoOpAction)
                .build()
        datePickerDialog.show()
    }
}
