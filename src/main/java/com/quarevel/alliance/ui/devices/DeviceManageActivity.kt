/*
 * Shows device totals for the account and for its agents, and opens the device screens from them.
 * The counts are fetched again on every onResume, so they refresh after the user comes back from a
 * transfer or list screen. The presenter's onGetDevicesNumberSuccess callback writes each count
 * into its TextView, and onClick sends each tapped entry to its screen.
 */
package com.quarevel.alliance.ui.devices

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.util.ActivityNavigator
import app.util.ClickUtils
import app.contract.DeviceNumberContract
import app.presenter.DeviceNumPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.DeviceNumberBean

/**
 * 设备管理
 */
class DeviceManageActivity: BaseActivity<DeviceNumPresenter>(), DeviceNumberContract.DeviceNumberView, View.OnClickListener{

    private val layoutId = R.layout.activity_device_manage
    /**
     * Holds the last counts received from the presenter.
     */
    private var number: DeviceNumberBean? = null

    override fun initPresenter(): DeviceNumPresenter {
        return DeviceNumPresenter()
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rl_my_device_list).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_device_callback).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_device_transfer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_allot_detail).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_anomaly_device_list).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_accept_detail).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the counts are updated after a callback or
        // transfer.
        presenter.queryDevicesNumber()
    }

    override fun onGetDevicesNumberSuccess(devices: DeviceNumberBean) {
        number = devices

        // 设备总台数
        findViewById<TextView>(R.id.tv_device_count).text = devices.deviceTotal

        // 待绑定设备台数
        findViewById<TextView>(R.id.tv_un_bound_device_count).text = devices.unbindTotalCount

        // 已绑定设备台数
        findViewById<TextView>(R.id.tv_bound_device_count).text = devices.bindTotalCount

        // 激活设备
        findViewById<TextView>(R.id.tv_activation_device_count).text = devices.activateCount

        // 代理商设备台数
        findViewById<TextView>(R.id.tv_agent_device_count).text = devices.agentDeviceCount + "台"

        // 代理商设备绑定数
        findViewById<TextView>(R.id.tv_agent_bound_device_count).text = devices.agentBindCount

        // 代理商设备激活数
        findViewById<TextView>(R.id.tv_agent_activation_device_count).text = devices.agentActivateCount

        // 代理商设备绑定数（未按激活）
        findViewById<TextView>(R.id.tv_agent_un_activation_device_count).text = devices.agentCanTransferCount

        // 异常设备
        findViewById<TextView>(R.id.tv_anomaly_device_count).text = devices.abnormalDeviceCount + "台"
    }

    override fun onClick(v: View) {
        // Repeated quick taps are dropped before any screen is started.
        if(ClickUtils.isFastClick(v)) return
        when(v.id){
            // Starts the list with no agentId, so its rows open device details.
            R.id.rl_my_device_list -> DeviceListActivity.start(this)    //我的设备列表
            // The same transfer screen serves both actions, told apart by the AppEnum value passed
            // in.
            R.id.tv_device_callback -> DeviceTransferActivity.start(this, AppEnum.DEVICE_CALLBACK) //设备回调
            R.id.tv_device_transfer -> DeviceTransferActivity.start(this, AppEnum.DEVICE_TRANSFER) //设备划拨
            R.id.tv_allot_detail -> ActivityNavigator.startActivity(this, AllotDetailListActivity::class.java) //设备划拨记录
            R.id.ll_anomaly_device_list -> ActivityNavigator.startActivity(this, AnomalyDeviceListActivity::class.java) //异常设备列表
            R.id.tv_accept_detail -> ActivityNavigator.startActivity(this, AllotAcceptListActivity::class.java) //划拨接收记录
        }
    }
}
