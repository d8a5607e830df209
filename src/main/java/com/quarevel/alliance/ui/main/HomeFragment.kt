/*
 * Drives the home tab: it shows a greeting, an amount, a banner carousel and a set of entry points
 * to other screens. initView routes every entry view to the single onClick and fires the presenter
 * requests whose results come back through the MainContract.View callbacks. Navigation is gated on
 * the presenter's isAuthenticated flag, and unauthenticated users get an agent auth dialog
 * instead. Banner autoplay follows both the pause and resume lifecycle and show and hide changes,
 * and an unread dot reads a shared "message" preference that the message centre click clears.
 */
package com.quarevel.alliance.ui.main

import android.view.View

import app.contract.MainContract
import app.presenter.OperationPresenter
import app.ui.dialog.AppDialogs
import app.util.ClickUtils
import app.mask.PrefsManager
import app.mask.UpdateAppUtil

import com.bumptech.glide.Glide

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.UpdateAppBean
import com.quarevel.alliance.ui.agent.AgentListActivity
import com.quarevel.alliance.ui.agent.AgentManageActivity
import com.quarevel.alliance.ui.agent.AuthActivity
import com.quarevel.alliance.ui.agent.LeaderboardActivity
import com.quarevel.alliance.ui.devices.AnomalyDeviceListActivity
import com.quarevel.alliance.ui.devices.DeviceManageActivity
import com.quarevel.alliance.ui.merchant.MerchantManageActivity
import com.quarevel.alliance.ui.merchant.TransactionListActivity
import com.quarevel.alliance.ui.mine.MessageActivity
import com.quarevel.alliance.widget.WebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener



import kotlinx.android.synthetic.main.fragment_home.*

import java.util.ArrayList

/**
 * 首页
 */
class HomeFragment : BaseFragment<OperationPresenter>(), MainContract.View, View.OnClickListener {

    override fun attachLayoutId(): Int = R.layout.fragment_home

    override fun initPresenter(): OperationPresenter = OperationPresenter()

    override fun initView(view: View) {
        // 功能入口点击事件
        home_merchant_manage_text_view.setOnClickListener(this)
        home_device_manage_text_view.setOnClickListener(this)
        home_promotion_text_view.setOnClickListener(this)
        home_policy_allocation_text_view.setOnClickListener(this)
        home_agent_manage_text_view.setOnClickListener(this)
        home_message_center_image_view.setOnClickListener(this)
        home_transaction_query_text_view.setOnClickListener(this)
        home_not_active.setOnClickListener(this)
        home_greeting_text_view.text = mPresenter.getGreeting()
        mPresenter.queryIncomeAmount()
        mPresenter.queryBannerList("02")
        mPresenter.promptAgentAuth(requireActivity())
        mPresenter.checkAppVersion()
    }

    override fun onCheckVersionSuccess(update: UpdateAppBean) {
        // 强制升级
        val force: Boolean = update.updateType == "01"
        // Only updateType "01" counts as forced, and the dialog receives !force, so a forced
        // update passes that flag as false; the confirm callback refuses any path without "http"
        // in it before downloading.
        AppDialogs.showUpdateDialog(requireActivity(), update.updateHint,!force) {
            if (!update.path.contains("http")) {
                showErrorMsg(0,"下载地址不合法")
                return@showUpdateDialog
            }
            UpdateAppUtil.downloadUpdate(requireActivity(),update.path,update.versionCode)
        }
    }

    /**
     * Banner autoplay restarts on every resume; the unread dot shows only when the "message"
     * preference holds true, and a missing or non-Boolean value leaves it invisible.
     */
    override fun onResume() {
        super.onResume()
        home_banner.start()
        (PrefsManager.getInstance(context).get("message") as? Boolean).let {
            home_not_read.visibility = if(it == true) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Hiding a fragment through a transaction does not pause it, so without this the carousel
     * would keep turning while another tab is in front.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            home_banner.stop()
        } else {
            home_banner.start()
        }
    }

    override fun onPause() {
        super.onPause()
        home_banner.stop()
    }

    override fun onClick(v: View) {
        // Repeated quick taps are dropped before any navigation or dialog happens.
        if (ClickUtils.isFastClick(v)) return
        if (mPresenter.isAuthenticated)
            when (v.id) {
                R.id.home_message_center_image_view -> {
                    // 消息中心
                    PrefsManager.getInstance(context).put("message", false)
                    startActivity(MessageActivity::class.java)
                }
                R.id.home_merchant_manage_text_view -> startActivity(MerchantManageActivity::class.java) // 商户管理
                R.id.home_device_manage_text_view -> startActivity(DeviceManageActivity::class.java) // 设备管理
                R.id.home_promotion_text_view -> startActivity(LeaderboardActivity::class.java) // 活动奖励
                R.id.home_agent_manage_text_view -> startActivity(AgentManageActivity::class.java) // 代理管理
                R.id.home_policy_allocation_text_view -> startActivity(AgentListActivity::class.java) // 政策分配
                R.id.home_transaction_query_text_view -> startActivity(TransactionListActivity::class.java) // 交易查询
                R.id.home_not_active -> startActivity(AnomalyDeviceListActivity::class.java) // 异常设备
            }
        else
            AppDialogs.showAgentAuthDialog(requireActivity()) {
                AuthActivity.start(requireActivity(), AppEnum.AUTH_AGENT)
            }
    }

    /**
     * Both amount callbacks write to home_price, so whichever response arrives last is what the
     * user sees.
     */
    override fun onQueryTransactionAmountSuccess(data: OperationTransactionBean) {
        // 总交易金额
        home_price.text = data.totalAmount.trim()
    }

    override fun onQueryIncomeAmountSuccess(data: OperationIncomeBean) {
        // 直推总收益
        home_price.text = data.directTotalIncome.trim()
    }

    override fun onQueryBannerSuccess(banners: ArrayList<BannerBean>) {
        // Sorts the list in place by BannerBean's own ordering before the adapter receives it.
        banners.sort()
        (home_banner as Banner<BannerBean, BannerImageAdapter<BannerBean>>).run {
            addBannerLifecycleObserver(requireActivity())
            setIndicator(CircleIndicator(requireActivity()))
            setAdapter(object : BannerImageAdapter<BannerBean>(banners) {
                override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
                    // The default banner image is loaded as a thumbnail, so a slot shows it until
                    // the remote imgPath image arrives.
                    Glide.with(this@HomeFragment.requireActivity()).load(data.imgPath).thumbnail(Glide.with(holder.itemView).load(R.mipmap.default_banner)).into(holder.imageView)
                }
            })
            setOnBannerListener(OnBannerListener { data: BannerBean, position: Int ->
                if (data.link.isNullOrEmpty()) return@OnBannerListener
                WebActivity.start(requireContext(), data.title, data.link)
            })
        }
    }
}
