/*
 * Runs one screen that either transfers devices to an agent or calls them back, depending on the
 * AppEnum passed through start(). initView sets the title and button text from that mode and sends
 * every row click to onClick, which opens picker screens through the single pickLauncher. Its
 * callback reads the "type" extra each picker returns to decide which field to fill. Picks must
 * follow an order: brand before product, agent before policy, and agent and policy before devices;
 * choosing a different agent clears the policy and devices. Confirm sends the picked device ids to
 * the presenter, and onSubmitSuccess shows the message and closes the screen.
 */
package com.quarevel.alliance.ui.devices

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.contract.SubmitContract
import app.presenter.TransferPresenter
import app.util.ClickUtils
import app.util.ToastUtil
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.BrandBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.ProductBean
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.ui.agent.AgentSelectActivity
import com.quarevel.alliance.ui.policy.SelectListItemActivity
import kotlinx.android.synthetic.main.activity_device_transfer.*
import java.math.BigDecimal

class DeviceTransferActivity : BaseActivity<TransferPresenter>(), SubmitContract.SubmitView,
    View.OnClickListener {
    companion object {
        /**
         * Puts the mode under "type". initView casts that extra to a non-null AppEnum, so a null
         * type here makes the cast throw when the screen opens.
         */
        fun start(context: Context, type: AppEnum?) {
            val intent = Intent(context, DeviceTransferActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Mode read in initView. It picks the labels and which presenter call confirm makes, and its
     * value is also sent as the third field of the device query.
     */
    private var type: AppEnum? = null

    private var agent: AgentInfoBean? = null
    private var product: ProductBean? = null
    private var brand: BrandBean? = null
    private var policy: PolicyInfoBean? = null
    /**
     * Devices returned by the device picker. Null means none have been picked yet, and confirm
     * then shows a prompt instead of submitting.
     */
    private var deviceList: ArrayList<TransferDeviceBean>? = null

    override fun getLayoutId() = R.layout.activity_device_transfer

    override fun initPresenter() = TransferPresenter()

    override fun initView() {

        type = intent.getSerializableExtra("type") as AppEnum
        when (type) {
            AppEnum.DEVICE_TRANSFER -> {
                title_name.text = getString(R.string.device_transfer)
                bt_confirm.text = getString(R.string.confirm_transfer)
            }
            AppEnum.DEVICE_CALLBACK -> {
                title_name.text = getString(R.string.device_callback)
                bt_confirm.text = getString(R.string.confirm_callback)
            }
            else -> {}
        }
        ll_select_agent.setOnClickListener(this)
        ll_select_brand.setOnClickListener(this)
        ll_select_product.setOnClickListener(this)
        ll_select_policy.setOnClickListener(this)
        ll_select_device.setOnClickListener(this)
        bt_confirm.setOnClickListener(this)
    }


    /**
     * One launcher serves every picker. The callback ignores results with no data intent and
     * relies on each picker echoing a "type" extra that names what it returns, so a result with an
     * unknown type changes nothing.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { intent ->
                when (intent.getSerializableExtra("type") as AppEnum) {
                    AppEnum.TRANSFER_SELECT_AGENT -> {
                        val previous = agent?.agentId
                        agent = intent.getSerializableExtra("data") as AgentInfoBean
                        tv_select_agent.text = agent?.agentName
                        // The policy and devices were picked for the earlier agent, so another
                        // agent needs them picked again.
                        if (agent?.agentId != previous) {
                            policy = null
                            deviceList = null
                            tv_select_policy.text = null
                            tv_select_device.text = null
                            tv_select_trade.text = null
                        }
                    }
                    AppEnum.TRANSFER_SELECT_BRAND -> {
                        brand = intent.getSerializableExtra("data") as BrandBean
                        tv_select_brand.text = brand?.brandName
                    }
                    AppEnum.TRANSFER_SELECT_PRODUCT -> {
                        product = intent.getSerializableExtra("data") as ProductBean
                        tv_select_product.text = product?.produceName
                    }
                    AppEnum.TRANSFER_SELECT_POLICY -> {
                        policy = intent.getSerializableExtra("data") as PolicyInfoBean
                        tv_select_policy.text = policy?.policyName
                    }
                    AppEnum.TRANSFER_SELECT_DEVICE -> {
                        deviceList =
                            intent.getSerializableExtra("data") as ArrayList<TransferDeviceBean>
                        // Sums termAmount as decimals so no float rounding creeps in; for example,
                        // amounts "99.5" and "0.5" give 100.0.
                        var tradeAmount = BigDecimal("0")
                        deviceList!!.forEach {
                            tradeAmount = tradeAmount.add(BigDecimal(it.termAmount))
                        }
                        // Shows the count and the summed amount, each with its unit suffix.
                        tv_select_device.text = "${deviceList?.size}台"
                        tv_select_trade.text = "$tradeAmount" + "元"
                    }
                    else -> {}
                }
            }
        }

    override fun onClick(v: View) {
        // Drops repeated fast taps so a picker or a submit is not launched twice.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v.id) {
            R.id.ll_select_agent -> {
                // The agent picker gets no type extra here, yet its result must still carry
                // TRANSFER_SELECT_AGENT for the callback to match it.
                pickLauncher.launch(Intent(this, AgentSelectActivity::class.java))
            }
            R.id.ll_select_brand -> {
                val intent = Intent(this, SelectListItemActivity::class.java)
                intent.putExtra("type", AppEnum.TRANSFER_SELECT_BRAND)
                pickLauncher.launch(intent)
            }
            R.id.ll_select_product -> {
                // Products are listed by brandId, so a brand has to be chosen first.
                if (brand != null) {
                    val intent = Intent(this, SelectListItemActivity::class.java)
                    intent.putExtra("type", AppEnum.TRANSFER_SELECT_PRODUCT)
                    intent.putExtra("brandId", brand?.id)
                    pickLauncher.launch(intent)
                } else {
                    ToastUtil.show(this, getString(R.string.hint_please_brand))
                }
            }
            R.id.ll_select_policy -> {
                // Policies are loaded for the chosen agent, so the whole agent bean is passed
                // along.
                if (agent != null) {
                    val intent = Intent(this, SelectListItemActivity::class.java)
                    intent.putExtra("type", AppEnum.TRANSFER_SELECT_POLICY)
                    intent.putExtra("agentInfo", agent)
                    pickLauncher.launch(intent)
                } else {
                    ToastUtil.show(this, getString(R.string.hint_please_agent))
                }
            }
            R.id.ll_select_device -> {
                // The query is built from policyId, agentId and the mode value. The !! on policyId
                // and type means both must be non-null by this point.
                if (agent != null && policy != null) {
                    val intent = Intent(this, SelectDevicesActivity::class.java)
                    intent.putExtra(
                        "data",
                        TransferQueryRequest(
                            policy?.policyId!!,
                            agent?.agentId,
                            type?.value!!
                        )
                    )
                    pickLauncher.launch(intent)
                } else {
                    ToastUtil.show(this, getString(R.string.hint_please_agent_policy))
                }
            }
            R.id.bt_confirm -> {
                // Each device id is turned into an Int in list order; with no devices picked, the
                // run branch below prompts instead.
                deviceList?.let {
                    val ids = IntArray(it.size) { idx -> it[idx].id.toInt() }
                    when (type) {
                        AppEnum.DEVICE_TRANSFER -> {
                            // deviceList is only filled through the device picker, which requires
                            // an agent, and switching agents clears it, so agent is set whenever
                            // this runs.
                            presenter.transferDevices(agent?.agentId!!, ids)
                        }
                        AppEnum.DEVICE_CALLBACK -> {
                            presenter.callbackDevices(agent?.agentId!!, ids)
                        }
                        else -> {}
                    }
                } ?: run {
                    ToastUtil.show(this, getString(R.string.hint_please_device))
                }

            }
        }
    }

    /**
     * Called by the presenter after a successful submit; the message is shown before the screen
     * closes.
     */
    override fun onSubmitSuccess(msg: String) {
        showSuccessMsg(msg)
        finish()
    }
}
