/*
 * Binds a bank card in two steps that the screen drives: uploadBankCard gets an STS token, uploads
 * the card photo to OSS and returns its path, and boundCard later submits the bind request. Every
 * answer reaches the view through its callbacks.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.BoundCardContract
import app.contract.UploadPictureCallback
import com.quarevel.alliance.model.bean.StsTokenBean
import com.quarevel.alliance.model.bean.request.BoundCardRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.OSSHttpUtil
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 绑定银行卡：上传卡片照片、提交绑定
 */
class BankCardPresenterImpl : BasePresenter<BoundCardContract.View>(), BoundCardContract.Presenter {

    override fun uploadBankCard(side: String, filePath: String) {
        // The upload cannot start until the token arrives, because OSSHttpUtil is built from it.
        api.getStsToken(object : BaseObserver<StsTokenBean>(view, true) {
            override fun onSuccess(t: StsTokenBean, page: ResponsePage?) {
                view.showLoading()
                // The object key is "bankCard/<side>_<current millis>", so each upload of a side
                // gets a new key; e.g. side "front" at 12345 ms gives bankCard/front_12345.
                OSSHttpUtil(app, t).asyncUpLoad(side, "bankCard/" + side + "_" + System.currentTimeMillis(),
                        filePath, object : UploadPictureCallback {
                    override fun onUploadSuccess(side: String?, picPath: String) {
                        view.hideLoading()
                        // A null side from the callback reaches the view as an empty string.
                        view.onUploadSuccess(side ?: "", picPath)
                    }

                    override fun onUploadFailure(errorMsg: String) {
                        view.hideLoading()
                        // Upload errors carry no server code, so -1 is passed along with the
                        // message.
                        view.showErrorMsg(-1, errorMsg)
                    }
                })
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // A token failure keeps the server's code but shows a fixed message in place of
                // the server's text.
                view.showErrorMsg(errorCode, "图片上传失败")
            }
        })
    }

    override fun boundCard(request: BoundCardRequest) {
        api.bindDebitCard(request, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onSubmitSuccess()
            }
        })
    }
}
