/*
 * Lists abnormal devices of the kind named by the "type" argument, optionally narrowed to one KSN
 * typed into the search box. loadData hands type, the current ksn and the page to the presenter's
 * queryAbnormalDevices. On success the total count is written to the header before the base class
 * handles the result. The nested adapter renders each DeviceBean as a name line and a serial line.
 */
package com.quarevel.alliance.ui.devices

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.contract.PolicyListContract
import app.presenter.DevicePresenter
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.DeviceBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

class AnomalyDeviceListFragment : BaseListFragment<DevicePresenter>(),   PolicyListContract.PolicyListView{

    /**
     * Null until the first search, so the first load sends null; after a search with an empty box
     * it holds an empty string instead.
     */
    private var ksn:String?= null
    private val adapter: BaseQuickAdapter<*, *> = AnomalyDeviceAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    private val type: String? get() = arguments?.getString("type")


    override fun initPresenter(): DevicePresenter {
        return DevicePresenter()
    }


    override fun attachLayoutId(): Int {
        return R.layout.fragment_anomaly_device_list
    }

    override fun initView(view: View) {
        super.initView(view)

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val text = requireView().findViewById<EditText>(R.id.et_ksn_search).text
                ksn = text.trim().toString()
                // Resets the base class's paging to page 1 and flags a refresh before loading, so
                // a new search starts from the first page.
                start = 1
                isRefresh = true
                loadData(RequestPage())
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // The type must be present in the arguments, as start puts it there; otherwise !! throws
        // NullPointerException.
        mPresenter.queryAbnormalDevices(type!!, ksn, page)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        // Uses the server's totalElements, e.g. 12 gives the label text followed by "12台".
        requireView().findViewById<TextView>(R.id.tv_device_count).text =  getString(R.string.eligibility_device_number) + page.totalElements + "台"
        super.onLoadDataSuccess(obj, page)
    }

    override fun onGetPolicySuccess(list: ArrayList<PolicyInfoBean>) {
    }

    class AnomalyDeviceAdapter : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device_list, ArrayList()) {

        override fun convert(holder: BaseViewHolder, item: DeviceBean) {
            // A null type code or network type prints as empty, e.g. name X, a null code and
            // network 4G give "X-(4G)".
            holder.setText(R.id.tv_device_name, "${item.produceName}-${item.deviceTypeCode?:""}(${item.deviceNetworkType?:""})" )
            holder.setText(R.id.tv_device_sn, item.ksnNo)
        }
    }

    companion object {
        fun start(type: String): AnomalyDeviceListFragment {
            val fragment = AnomalyDeviceListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("type",type)
            }
            return fragment
        }
    }
}
