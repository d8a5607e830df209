/*
 * Lets the user pick a start and end device serial number, by typing or by scanning, and lists the
 * devices the presenter returns for that range. Edits to either field are debounced through a
 * main-thread Handler. The Handler writes the value into the shared TransferQueryRequest and
 * queries only once both bounds are non-empty. Scan results are written back into the same fields,
 * so they take the same debounce path. After each successful load the selection is rebuilt from
 * the adapter's data and handed, on confirm, to the registered listener.
 */
package com.quarevel.alliance.ui.devices

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import app.contract.TransferQueryContract
import app.presenter.BatchTransferPresenter
import app.util.ClickUtils
import app.core.common.util.LogUtil
import app.util.ToastUtil
import app.core.common.ui.dialog.callback.DataCallback

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import com.quarevel.alliance.zxing.activity.CaptureActivity

class BatchTransferFragment : BaseListFragment<BatchTransferPresenter>(), TransferQueryContract.View {
    companion object {
        /**
         * Stores the request as a Serializable under "data", the key initView reads back; the
         * caller must also call setOnConfirmListener, or the bulk button passes the selection to
         * nobody.
         */
        fun start(data: TransferQueryRequest): BatchTransferFragment {
            val fragment = BatchTransferFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Receives the selected devices when the bulk button is pressed; stays null until
     * setOnConfirmListener is called.
     */
    private var listener: DataCallback<ArrayList<TransferDeviceBean>>? = null
    /**
     * Shared query request; the handler writes ksnNoStart and ksnNoEnd into it, and loadData
     * reuses it for every page.
     */
    private var transferReq: TransferQueryRequest? = null

    /**
     * Message codes for the debounce Handler; they differ so that a start edit and an end edit
     * cancel only their own pending message.
     */
    private var SEND_START = 1
    private var SEND_END = 2

    override fun initPresenter(): BatchTransferPresenter {
        return BatchTransferPresenter()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_batch_transfer
    }

    private val adapter: BaseQuickAdapter<*, *> = BatchTransferAdapter()
    /**
     * Devices treated as selected; it mirrors the adapter's data after each load, since rows have
     * no per-row checkbox.
     */
    private val selectDevice = ArrayList<TransferDeviceBean>()

    override fun initView(view: View) {
        selectDevice.clear()
        this.view!!.findViewById<TextView>(R.id.tv_select_info).text =
            "已选择" + selectDevice.size + "台"
        transferReq = arguments?.getSerializable("data") as TransferQueryRequest
        super.initView(view)
        // Appended below the list as a footer.
        getAdapter().addFooterView(View.inflate(context, R.layout.footer_view, null))

        this.view!!.findViewById<Button>(R.id.btn_select_bulk).setOnClickListener {
            // An empty selection, for example before any range has loaded, shows a hint instead of
            // calling the listener.
            if (selectDevice.size == 0){
                ToastUtil.show(this, getString(R.string.hint_please_device))
                return@setOnClickListener
            }

            listener?.onData(selectDevice)
        }

        this.view!!.findViewById<EditText>(R.id.et_start_sn).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit drops the pending start message and posts a new one 1.5 s later, so typing
            // "A1", "A12", "A123" in quick succession sends only "A123", once typing pauses.
            override fun afterTextChanged(s: Editable) {
                handler.removeMessages(SEND_START)
                val message = Message.obtain()
                message.what = SEND_START
                message.obj = s.toString()

                handler.sendMessageDelayed(message, 1500)
            }
        })
        this.view!!.findViewById<EditText>(R.id.et_end_sn).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same debounce as the start field, under SEND_END, so the two fields never cancel
            // each other.
            override fun afterTextChanged(s: Editable) {
                handler.removeMessages(SEND_END)
                val message = Message.obtain()
                message.what = SEND_END
                message.obj = s.toString()

                handler.sendMessageDelayed(message, 1500)
            }
        })

        // Scan request code 177 fills the start SN, 178 the end SN
        this.view!!.findViewById<ImageView>(R.id.iv_start_scan).setOnClickListener {
            // Fast repeat taps are ignored; without camera permission a toast is shown instead of
            // opening the scanner.
            if (!ClickUtils.isFastClick(it)) {
                if (mPresenter.hasCameraPermission(requireContext())) {
                    val intent = Intent(requireContext(), CaptureActivity::class.java)
                    // 177 goes out as the "SCAN" extra; scanLauncher expects the scanner to return
                    // it as the result code to pick the start field.
                    intent.putExtra("SCAN", 177)
                    scanLauncher.launch(intent)
                } else {
                    ToastUtil.show(this, "请打开拍照权限")
                }
            }
        }

        this.view!!.findViewById<ImageView>(R.id.iv_end_scan).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                if (mPresenter.hasCameraPermission(requireContext())) {
                    val intent = Intent(requireContext(), CaptureActivity::class.java)
                    intent.putExtra("SCAN", 178)
                    scanLauncher.launch(intent)
                } else {
                    ToastUtil.show(this, "请打开拍照权限")
                }
            }
        }
    }

    // Debounces SN input; queries once both start and end SN are filled in
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (transferReq == null)
            {
                return
            }

            LogUtil.d(msg.obj.toString())
            // The message code picks which bound to store; the value is the text captured when the
            // edit was posted, not the field's current text.
            if (msg.what == SEND_START) {
                transferReq?.ksnNoStart=msg.obj.toString()
            } else if (msg.what == SEND_END) {
                transferReq?.ksnNoEnd=msg.obj.toString()
            }

            // Nothing is queried until both bounds are set; e.g. when the start field settles
            // while the end field is still empty, the start value is kept and the handler returns.
            if (transferReq?.ksnNoStart.isNullOrEmpty()) {
                return
            }
            if (transferReq?.ksnNoEnd.isNullOrEmpty()) {
                return
            }

            // This query calls the presenter directly rather than through loadData, so the base
            // list's start and isRefresh fields are set here first, with a new RequestPage.
            start = 1
            isRefresh = true
            mPresenter.queryTransfers(transferReq!!, RequestPage())
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val value = data.getStringExtra("qr_scan_result")
                // The scanner's result code, 177 or 178, selects the field; setText fires that
                // field's TextWatcher, so a scan triggers the same debounced query as typing.
                // Other codes, or a missing data Intent, are ignored.
                if (result.resultCode == 177) {
                    view!!.findViewById<EditText>(R.id.et_start_sn).setText(value)
                }else if (result.resultCode == 178) {
                    view!!.findViewById<EditText>(R.id.et_end_sn).setText(value)
                }
            }
        }

    /**
     * Called by the base list for refresh and paging; with no request or either bound empty it
     * only ends the refresh, otherwise it queries the requested page with the shared request.
     */
    override fun loadData(page: RequestPage) {
        if (transferReq == null){
            finishRefresh()
            return
        }
        if (transferReq?.ksnNoStart.isNullOrEmpty()){
            finishRefresh()
            return
        }
        if (transferReq?.ksnNoEnd.isNullOrEmpty()){
            finishRefresh()
            return
        }
        mPresenter.queryTransfers(transferReq!!, page)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        super.onLoadDataSuccess(obj, page)
        // After the base class applies the page, the selection is replaced by everything the
        // adapter holds, so every listed device is selected and the label shows that count.
        selectDevice.clear()
        selectDevice.addAll(getAdapter().data as ArrayList<TransferDeviceBean>)
        view!!.findViewById<TextView>(R.id.tv_select_info).text =
            "已选择" + selectDevice.size + "台"

    }

    fun setOnConfirmListener(listener: DataCallback<ArrayList<TransferDeviceBean>>) {
        this.listener = listener
    }

    class BatchTransferAdapter :
        BaseQuickAdapter<TransferDeviceBean, BaseViewHolder>(R.layout.item_device_check, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: TransferDeviceBean) {
            // The title joins name, type code and network type, e.g. name "P1", code "A8", network
            // "4G" gives "P1-A8(4G)".
            holder.setText(
                R.id.tv_device_name,
                item.name + "-" + item.deviceTypeCode + "(" + item.deviceNetworkType + ")"
            )
            holder.setText(R.id.tv_device_sn, item.ksnNo)
            // The checkbox is hidden because the selection is the whole list, not chosen per row.
            holder.getView<CheckBox>(R.id.cb_select_device).visibility = View.GONE
        }
    }
}
