/*
 * One paged list screen that picks an agent, brand, product or policy, chosen by the "type" extra.
 * initView installs the matching adapter and click handlers, and loadData sends each page request
 * to the matching presenter query. A row click stores the item in the field for that type and
 * returns it to the caller through setResult. In policy mode each row also carries a status label
 * that opens ProductPolicyConfigureActivity, and the list reloads on every resume.
 */
package com.quarevel.alliance.ui.policy

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.contract.PagedRecordContract
import app.presenter.AgentPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.BrandBean
import com.quarevel.alliance.model.bean.CheckBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.ProductBean
import com.quarevel.alliance.network.common.RequestPage

class SelectListItemActivity : BaseListActivity<AgentPresenter>(), PagedRecordContract.View {
    override fun initPresenter(): AgentPresenter = AgentPresenter()
    /**
     * Only the field matching type is ever set, by that type's row click.
     */
    private var agentInfo: AgentInfoBean? = null
    private var brandInfo: BrandBean? = null
    private var productInfo: ProductBean? = null
    private var policyInfo: PolicyInfoBean? = null
    /**
     * Agent passed in for policy mode; its id drives the policy query and its name and id go to
     * the configure screen.
     */
    private var checkedAgent: AgentInfoBean? = null
    private var type: AppEnum? = null
    private val layoutId = R.layout.activity_select_list_item
    /**
     * Replaced in initView by the type-specific adapter; getAdapter returns whichever one is
     * current.
     */
    private var adapter: BaseQuickAdapter<*, *> = AgentListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // The cast throws if "type" is missing; an unmatched type keeps the default agent adapter
        // with no click handler and loads nothing.
        type = intent.getSerializableExtra("type") as AppEnum
        when (type) {
            AppEnum.TRANSFER_SELECT_AGENT -> setAgentSelect()
            AppEnum.TRANSFER_SELECT_BRAND -> setBrandSelect()
            AppEnum.TRANSFER_SELECT_PRODUCT -> setProductSelect()
            AppEnum.TRANSFER_SELECT_POLICY -> setPolicySelect()
            else -> {
            }
        }
        // Runs after the adapter swap, so anything in the base setup that calls getAdapter sees
        // the type-specific adapter.
        super.initView()
    }

    // Returns the chosen item to the caller; does nothing while nothing is chosen
    private fun setResult() {
        val intent = Intent()
        // Each branch returns early while its field is null, leaving the screen open; the else
        // branch yields null, which is still returned with RESULT_OK.
        val info: CheckBean? = when (type) {
            AppEnum.TRANSFER_SELECT_AGENT -> {
                agentInfo ?: return
            }

            AppEnum.TRANSFER_SELECT_BRAND -> {
                brandInfo ?: return
            }

            AppEnum.TRANSFER_SELECT_PRODUCT -> {
                productInfo ?: return
            }

            AppEnum.TRANSFER_SELECT_POLICY -> {
                policyInfo ?: return
            }

            else -> {
                null
            }
        }

        // Both the item and the type go back, so the caller can tell which kind of CheckBean it
        // received.
        intent.putExtra("data", info)
        intent.putExtra("type", type)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Refetching the policies on each resume means that returning from the configure screen
        // shows their current openStatus labels.
        if (type == AppEnum.TRANSFER_SELECT_POLICY) {
            autoRefresh()
        }
    }

    private fun setPolicySelect() {
        // Policy mode requires the "agentInfo" extra; the cast throws without it.
        checkedAgent = intent.getSerializableExtra("agentInfo") as AgentInfoBean
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_policy)
        adapter = PolicyListAdapter()
        // Only tv_set_rate is routed to the child click; a tap elsewhere on the row goes to the
        // item click and returns the policy.
        adapter.addChildClickViewIds(R.id.tv_set_rate)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position) as PolicyInfoBean
            // Configuration opens only for openStatus "0", the label shown as unconfigured; other
            // values do nothing on this click.
            if (item.openStatus == "0") {
                // agentName may be null here, which opens the configure screen in its read-only
                // layout.
                ProductPolicyConfigureActivity.start(
                    this,
                    checkedAgent?.agentName,
                    checkedAgent?.agentId,
                    item
                )
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            policyInfo = adapter.getItem(position) as PolicyInfoBean
            setResult()
        }
    }

    private fun setProductSelect() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_product)
        adapter = ProductListAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            productInfo = adapter.getItem(position) as ProductBean
            setResult()
        }
    }

    private fun setBrandSelect() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_brand)
        adapter = BrandListAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            brandInfo = adapter.getItem(position) as BrandBean
            setResult()
        }
    }

    private fun setAgentSelect() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_agent)
        adapter = AgentListAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            agentInfo = adapter.getItem(position) as AgentInfoBean
            setResult()
        }
    }

    /**
     * All four adapters share item_select_item and fill the name text; only the policy adapter
     * sets tv_set_rate.
     */
    class AgentListAdapter :
        BaseQuickAdapter<AgentInfoBean, BaseViewHolder>(R.layout.item_select_item, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: AgentInfoBean) {
            holder.setText(R.id.tv_select_item_name, item.agentName)
        }
    }

    class ProductListAdapter :
        BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_select_item, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: ProductBean) {
            holder.setText(R.id.tv_select_item_name, item.produceName)
        }
    }

    class BrandListAdapter :
        BaseQuickAdapter<BrandBean, BaseViewHolder>(R.layout.item_select_item, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: BrandBean) {
            holder.setText(R.id.tv_select_item_name, item.brandName)
        }
    }

    class PolicyListAdapter :
        BaseQuickAdapter<PolicyInfoBean, BaseViewHolder>(R.layout.item_select_item, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: PolicyInfoBean) {

            // openStatus "0" gives the label in color_FF8400; any other value gives empty text in
            // black, so the view stays visible but blank.
            holder.setVisible(R.id.tv_set_rate, true)
            holder.setText((R.id.tv_select_item_name), item.policyName)
            holder.setText(R.id.tv_set_rate, if (item.openStatus == "0") "未配置" else "")
            holder.setTextColor(
                R.id.tv_set_rate,
                ContextCompat.getColor(
                    context,
                    if (item.openStatus == "0") R.color.color_FF8400 else R.color.black
                )
            )
        }
    }

    /**
     * Each type calls its own presenter query; the else branch sends no request.
     */
    override fun loadData(page: RequestPage) {
        when (type) {
            AppEnum.TRANSFER_SELECT_AGENT -> {
                presenter.queryAgentPage(page)
            }

            AppEnum.TRANSFER_SELECT_BRAND -> {
                presenter.queryBrandPage(page)
            }

            AppEnum.TRANSFER_SELECT_PRODUCT -> {
                // Product mode requires the "brandId" extra; the !! throws without it.
                presenter.queryProductPage(intent.getStringExtra("brandId")!!, page)
            }

            AppEnum.TRANSFER_SELECT_POLICY -> {
                // checkedAgent is set in setPolicySelect during initView, before any page loads;
                // the !! throws if its agentId is null.
                presenter.queryAgentPolicyPage(checkedAgent?.agentId!!, null, page)
            }

            else -> {
            }
        }
    }
}
