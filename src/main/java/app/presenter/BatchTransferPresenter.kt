/*
 * Queries pages of devices that can be transferred and reports them to the view, and also checks
 * camera permission. queryTransfers passes the request and the optional page straight to
 * api.queryCanTransferDevList, and the success handler then requires the response to carry paging
 * info.
 */
package app.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import app.contract.TransferQueryContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class BatchTransferPresenter : BasePresenter<TransferQueryContract.View>(),
    TransferQueryContract.Presenter {
    override fun queryTransfers(req: TransferQueryRequest, page: RequestPage?) {
        api.queryCanTransferDevList(req, page, object :
            BaseObserver<ArrayList<TransferDeviceBean>>(view, false) {
            override fun onSuccess(data: ArrayList<TransferDeviceBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(data, page!!)
            }

            // Unlike AgentSelectPresenter, this runs BaseObserver's default failure handling first
            // and then the view's own onLoadDataFail.
            override fun onFail(errorCode: Int, errorMsg: String) {
                super.onFail(errorCode, errorMsg)
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    fun hasCameraPermission(context: Context): Boolean {
        // Returns true only when the PackageManager reports PERMISSION_GRANTED for CAMERA on the
        // package named in the literal. The context is used only to reach its PackageManager.
        val pm: PackageManager = context.packageManager
        return (PackageManager.PERMISSION_GRANTED == pm.checkPermission(
            Manifest.permission.CAMERA,
            "com.quarevel.alliance"
        ))
    }
}
