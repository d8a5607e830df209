/*
 * Shows a paged list of devices that match the query passed in through start(), and lets the user
 * tick devices and hand the ticked ones to a listener. The base list fragment calls loadData for
 * each page, which forwards the saved query and the page to the presenter. Tapping a row flips
 * that bean's check flag, keeps selectDevice in step with it and redraws the list and the count
 * label. Confirm passes selectDevice to the callback registered through setOnConfirmListener;
 * until one is set, confirm does nothing beyond the empty check.
 */
package com.quarevel.alliance.ui.devices

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import app.contract.TransferQueryContract
import app.presenter.BatchTransferPresenter
import app.core.common.ui.dialog.callback.DataCallback
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.network.common.RequestPage
import kotlinx.android.synthetic.main.fragment_ordinary_transfer.*

/**
 * 设备划拨-普通划拨页
 */
class OrdinaryTransferFragment : BaseListFragment<BatchTransferPresenter>(),
    TransferQueryContract.View {
    companion object {
        /**
         * Stores the query as the "data" argument, which initView reads back and casts to a
         * non-null request.
         */
        fun start(data: TransferQueryRequest): OrdinaryTransferFragment {
            val fragment = OrdinaryTransferFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val adapter = OrdinaryTransferAdapter()
    // Holds the ticked beans themselves, so remove(item) drops the same bean that was added on an
    // earlier tap.
    private val selectDevice = arrayListOf<TransferDeviceBean>()
    private var listener: DataCallback<ArrayList<TransferDeviceBean>>? = null
    private var transferReq: TransferQueryRequest? = null

    override fun attachLayoutId() = R.layout.fragment_ordinary_transfer

    override fun initPresenter() = BatchTransferPresenter()

    override fun getAdapter() = adapter

    override fun initView(view: View) {
        // Each created view starts with an empty selection and a count of zero.
        selectDevice.clear()
        tv_selected_devices_num.text = "已选择${selectDevice.size}台"
        transferReq = arguments?.getSerializable("data") as TransferQueryRequest
        // Builds a fresh request from the argument's three fields; policyId and allotType must be
        // non-null or the !! throws.
        transferReq = TransferQueryRequest(transferReq?.policyId!!,transferReq?.agentId,transferReq?.allotType!!)
        super.initView(view)
        adapter.addFooterView(View.inflate(context,R.layout.footer_view,null))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as TransferDeviceBean
            // Toggles the row. Tapping an unticked row adds it and moves the count from 0 to 1,
            // and tapping it again removes it and the count returns to 0.
            if (item.check) {
                item.check = false
                selectDevice.remove(item)
            } else {
                item.check = true
                selectDevice.add(item)
            }
            // Redraws every row so each checkbox matches its bean's flag.
            adapter.notifyDataSetChanged()
            tv_selected_devices_num.text = "已选择${selectDevice.size}台"
        }
        bt_confirm.setOnClickListener {
            if (selectDevice.size == 0) {
                ToastUtil.show(this, getString(R.string.hint_please_device))
                return@setOnClickListener
            }
            // Hands over the live selection list, not a copy, so later taps still change what the
            // listener holds.
            listener?.onData(selectDevice)
        }
    }

    override fun loadData(page: RequestPage) {
        // transferReq is set in initView, so pages can only load after that has run.
        mPresenter.queryTransfers(transferReq!!, page)
    }

    fun setOnConfirmListener(listener: DataCallback<ArrayList<TransferDeviceBean>>) {
        this.listener = listener
    }

    class OrdinaryTransferAdapter :
        BaseQuickAdapter<TransferDeviceBean, BaseViewHolder>(R.layout.item_device_check, arrayListOf()) {
        override fun convert(helper: BaseViewHolder, item: TransferDeviceBean) {
            helper.setText(
                R.id.tv_device_name,
                "${item.name}-${item.deviceTypeCode}(${item.deviceNetworkType})"
            )
            helper.setText(R.id.tv_device_sn, item.ksnNo)
            val select = helper.getView<CheckBox>(R.id.cb_select_device)
            // The checkbox state comes only from the bean's flag, so a reused row view shows the
            // right tick.
            select.isChecked = item.check
        }
    }
}
