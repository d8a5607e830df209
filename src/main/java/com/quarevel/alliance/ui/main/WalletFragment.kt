/*
 * Shows the cached user's wallet figures and a promotional image carousel, and sends taps on the
 * wallet entries to their screens. initView wires the click listeners, sets the enterprise-only
 * label and requests banners, while onResume requests wallet data; the two on...Success callbacks
 * fill the screen when results arrive. The latest wallet data is kept in a field and handed to the
 * wallet screen on tap. The carousel is started and stopped along with resume, pause and hide
 * changes.
 */
package com.quarevel.alliance.ui.main

import android.view.View
import android.widget.TextView
import app.contract.HomeContract
import app.model.SessionCache
import app.presenter.WalletPresenter
import app.ui.dialog.AppDialogs
import app.util.ClickUtils
import com.bumptech.glide.Glide
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.WalletsBean
import com.quarevel.alliance.ui.agent.AuthActivity
import com.quarevel.alliance.ui.wallet.DebitCardActivity
import com.quarevel.alliance.ui.wallet.EarningsListActivity
import com.quarevel.alliance.ui.wallet.MyBillActivity
import com.quarevel.alliance.ui.wallet.WalletsActivity
import com.quarevel.alliance.ui.wallet.WithdrawList
import com.quarevel.alliance.widget.WebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import java.math.BigDecimal

class WalletFragment : BaseFragment<WalletPresenter>(), HomeContract.View, View.OnClickListener {

    /**
     * Last wallet data received; it stays null until onQueryWalletsSuccess runs, so a tap before
     * that passes null to WalletsActivity.start.
     */
    private var wallets: WalletsBean? = null

    override fun initPresenter(): WalletPresenter {
        return WalletPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    override fun initView(view: View) {
        //设置点击事件
        requireView().findViewById<TextView>(R.id.tv_wallet).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_debit_card).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_bill).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_withdraw_detail).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_earnings_detail).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_wallet_withdraw).setOnClickListener(this)

        // The enterprise-only label stays visible only when agentType equals
        // ENTERPRISE_AUTH.value. This check hides it for any other non-null type, and the next one
        // hides it for a null type, so with no local user it is hidden too.
        if (SessionCache.getLocalUser()?.agentType != null && SessionCache.getLocalUser()?.agentType != AppEnum.ENTERPRISE_AUTH.value) {
            requireView().findViewById<TextView>(R.id.tv_enterprise_only).visibility = View.INVISIBLE
        }
        if (SessionCache.getLocalUser()?.agentType == null) {
            requireView().findViewById<TextView>(R.id.tv_enterprise_only).visibility = View.INVISIBLE
        }
        // Banners are requested once per view creation, not on every resume.
        mPresenter.queryBannerList("03")
    }

    override fun onResume() {
        super.onResume()
        // Wallets are fetched on every resume, and only for a user with a non-null agentType whose
        // authStatus equals AUTH_SUCCESS.value.
        if (SessionCache.getLocalUser()?.agentType != null){
            if (SessionCache.getLocalUser()?.authStatus == AppEnum.AUTH_SUCCESS.value){
                mPresenter.loadWallets()
            }
        }
        // Starts carousel autoplay; it is paired with the stop in onPause.
        requireView().findViewById<Banner<*, *>>(R.id.banner).start()

    }
    /**
     * Hiding or showing a fragment does not pass through onPause/onResume, so the carousel is
     * stopped while hidden and restarted when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            requireView().findViewById<Banner<*, *>>(R.id.banner).stop()
        } else {
            requireView().findViewById<Banner<*, *>>(R.id.banner).start()
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<Banner<*, *>>(R.id.banner).stop()
    }

    override fun onQueryWalletsSuccess(data: WalletsBean) {
        this.wallets = data
        // The total is withdrawalAmount + pendingRevenueAmount + frozenAmount, summed as
        // BigDecimal so no binary rounding creeps in. For example, "10.50" + "2.25" + "0.00" gives
        // "12.75", keeping the largest scale of the three.
        requireView().findViewById<TextView>(R.id.tv_wallet_total).text =
            (BigDecimal(data.withdrawalAmount).add(BigDecimal(data.pendingRevenueAmount))
                .add(BigDecimal(data.frozenAmount))).toString().trim()

        // The three parts are shown as the raw strings, only trimmed, not reformatted like the
        // total.
        requireView().findViewById<TextView>(R.id.tv_withdrawal_amount).text =
            data.withdrawalAmount.trim()

        requireView().findViewById<TextView>(R.id.tv_frozen_amount).text =
            data.frozenAmount.trim()

        requireView().findViewById<TextView>(R.id.tv_pending_revenue).text =
            data.pendingRevenueAmount.trim()

    }

    override fun onQueryBannerSuccess(banners: ArrayList<BannerBean>) {
        // The cast fixes the Banner's generic types so the BannerBean adapter below can be set;
        // the layout's banner view must be a Banner.
        val banner = requireView().findViewById<View>(R.id.banner) as Banner<BannerBean, BannerImageAdapter<BannerBean>>
        // The observer is added once, with the first adapter; later loads only replace the adapter.
        if (banner.adapter == null) banner.addBannerLifecycleObserver(requireActivity());//添加生命周期观察者
        // Indicator, adapter and listener are set again on every banner result, so a later load
        // replaces the slides rather than adding to them.
        banner.setIndicator(CircleIndicator(requireActivity()));
        banner.setAdapter(object : BannerImageAdapter<BannerBean>(banners) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                // Each slide loads imgPath, with the local default_banner image as a thumbnail
                // shown until the full image is ready.
                Glide.with(requireActivity()).load(data.imgPath)
                    .thumbnail(Glide.with(holder.itemView).load(R.mipmap.default_banner))
                    .into(holder.imageView)
            }
        })
        // A tap on a slide with a null or empty link does nothing; otherwise the slide's title and
        // link open in WebActivity.
        banner.setOnBannerListener { data, _ ->
            if (data.link.isNullOrEmpty()) {
            } else {
                WebActivity.start(requireContext(), data.title, data.link)
            }
        }
    }

    override fun onClick(v: View) {
        // Rapid repeated taps, as judged by ClickUtils.isFastClick for this view, are dropped
        // before any navigation or dialog.
        if (ClickUtils.isFastClick(v)) {
            return
        }

        // Navigation runs only when mPresenter.isAuthenticated is true. Otherwise the auth dialog is
        // shown instead, whatever was tapped.
        if (mPresenter.isAuthenticated) {
            // Ids not listed fall through and do nothing. Both the wallet entry and the withdraw
            // entry open WalletsActivity with the cached wallets, which may still be null.
            when (v.id) {
                //钱包
                R.id.tv_wallet -> WalletsActivity.start(requireActivity(), this.wallets)
                //解冻提现
                R.id.tv_wallet_withdraw -> WalletsActivity.start(requireActivity(), this.wallets)
                //我的账单
                R.id.tv_bill -> startActivity(MyBillActivity::class.java)
                R.id.tv_withdraw_detail -> startActivity(WithdrawList::class.java)
                //收益列表
                R.id.tv_earnings_detail -> startActivity(EarningsListActivity::class.java)
                //借记卡
                R.id.tv_debit_card -> startActivity(DebitCardActivity::class.java)
            }
        } else {
            // The lambda handed to the dialog starts AuthActivity in AUTH_AGENT mode when the
            // dialog invokes it.
            AppDialogs.showAgentAuthDialog(requireActivity()) {
                AuthActivity.start(requireActivity(), AppEnum.AUTH_AGENT)
            }
        }
    }
}
