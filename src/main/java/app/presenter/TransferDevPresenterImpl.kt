/*
 * Presenter for the devices in one transfer batch. It queries the batch by allotBatch and builds a
 * list header view. The header reuses the bill-transfer header layout and relabels its four
 * columns for device data.
 */
package app.presenter

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.mvp.BasePresenter
import app.contract.TransferDevContract
import com.quarevel.alliance.R
import com.quarevel.alliance.model.bean.TransferDevDetailBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

class TransferDevPresenterImpl : BasePresenter<TransferDevContract.View>(), TransferDevContract.Presenter {
    override fun queryTransferDevDetail(allotBatch: String) {
        api.transferDevDetail(allotBatch, object : BaseObserver<ArrayList<TransferDevDetailBean>>(view, false) {
            override fun onSuccess(t: ArrayList<TransferDevDetailBean>, page: ResponsePage?) {
                view.onTransferDevDetail(t)
            }
        })
    }

    fun createDetailHeader(context: Activity): View {
        // Inflating with a null parent means the layout's root layout params are not applied, and
        // the caller must attach the returned view itself.
        val rootView = context.layoutInflater.inflate(R.layout.item_bill_transfer_detail_header, null)
        // Each of the four header TextViews keeps its bill-oriented id but gets a device label:
        // device id, model, network and manufacturer.
        rootView.findViewById<TextView>(R.id.tv_item_bill_id).text = context.getString(R.string.device_id)
        rootView.findViewById<TextView>(R.id.tv_transfer_type).text = context.getString(R.string.model)
        rootView.findViewById<TextView>(R.id.tv_transfer_number).text = context.getString(R.string.network)
        rootView.findViewById<TextView>(R.id.tv_goods_bill_amount).text = context.getString(R.string.manufacturer)
        return rootView
    }
}
