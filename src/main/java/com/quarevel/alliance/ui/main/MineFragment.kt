/*
 * Shows the agent's profile page: a panel with the auth status, a dot for new messages, and
 * entries that open other screens. upUserStatus reads the cached user from SessionCache and
 * redraws the status views only when the status string differs from the one held in authStatus. It
 * runs from initView and again on every onResume, after the presenter is asked to refresh. onClick
 * routes taps by view id and gates the QR code and policy entries on that same stored status.
 */
package com.quarevel.alliance.ui.main

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.contract.EmptyContract
import app.model.SessionCache
import app.presenter.PlaceholderPresenterImpl
import app.util.ClickUtils
import app.util.PhoneUtils
import app.mask.PrefsManager
import app.ui.dialog.AppDialogs

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.ui.agent.AgentDetailActivity
import com.quarevel.alliance.ui.agent.AuthActivity
import com.quarevel.alliance.ui.mine.AboutUsActivity
import com.quarevel.alliance.ui.mine.InvoicingActivity
import com.quarevel.alliance.ui.mine.MessageActivity
import com.quarevel.alliance.ui.mine.MyQrcodeActivity
import com.quarevel.alliance.ui.mine.SettingActivity
import com.quarevel.alliance.ui.policy.MyPolicyListActivity

class MineFragment : BaseFragment<PlaceholderPresenterImpl>(), EmptyContract.View, View.OnClickListener {
    /**
     * Last status drawn by upUserStatus, which onClick also reads for gating. It starts empty, so
     * the first call always draws, because a missing user yields the string "null" rather than "".
     */
    private var authStatus: String = ""
    override fun initPresenter(): PlaceholderPresenterImpl = PlaceholderPresenterImpl()

    override fun attachLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        upUserStatus()
        // All of these views share this fragment as their listener, and onClick tells them apart
        // by id.
        requireView().findViewById<TextView>(R.id.tv_invoice).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_policy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_qr_code).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_service).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_about_us).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_setting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_mine_message).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_go_auth).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_auth_success).setOnClickListener(this)
        // Invoicing is only offered to enterprise agents
        if (SessionCache.getLocalUser()?.agentType != null) {
            if (SessionCache.getLocalUser()?.agentType != AppEnum.ENTERPRISE_AUTH.value) {
                requireView().findViewById<TextView>(R.id.tv_invoice).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_invoice).visibility = View.GONE
        }
        // Uses request code 1. Both storage permissions are requested each time the view is built.
        requestPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 1
        )
    }

    override fun onResume() {
        super.onResume()
        // upUserStatus below reads whatever SessionCache holds at this moment.
        mPresenter.refreshUserInfo()
        upUserStatus()
    }

    private fun upUserStatus() {
        // When the user or the status is null, toString gives the string "null" instead of
        // throwing.
        val authStatusFlag = SessionCache.getLocalUser()?.authStatus.toString()
        // Any stored value other than a Boolean true, including a missing key, leaves the dot
        // hidden.
        val newMessage = PrefsManager.getInstance(context).get("message") as? Boolean
        // INVISIBLE rather than GONE keeps the dot's space in the layout. The dot is updated on
        // every call, before the check below.
        requireView().findViewById<ImageView>(R.id.iv_message_dot).visibility =
            if (newMessage == true) View.VISIBLE else View.INVISIBLE
        // The status views are not redrawn when the status is unchanged.
        if (authStatus == authStatusFlag) return
        // Example: if the first call sees no user, authStatus becomes "null" and the else branch
        // styles the button. A later call with the same "null" returns early above and changes
        // nothing.
        authStatus = authStatusFlag
        // Only AUTH_SUCCESS shows the agent card. The other branches restyle the go-auth button,
        // and any status not listed is treated like "not yet authenticated".
        when (authStatus) {
            AppEnum.AUTH_SUCCESS.value -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_auth_success).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_auth_tip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_agent_name).text =
                    SessionCache.getLocalUser()?.agentName
                requireView().findViewById<TextView>(R.id.tv_agent_tel).text =
                    SessionCache.getLocalUser()?.tel
            }

            AppEnum.IN_REVIEW.value -> {
                requireView().findViewById<TextView>(R.id.tv_go_auth).text = AppEnum.IN_REVIEW.desc
                requireView().findViewById<TextView>(R.id.tv_go_auth).setBackgroundResource(R.drawable.shape_1fa300_90)
            }

            AppEnum.AUTH_FAIL.value -> {
                requireView().findViewById<TextView>(R.id.tv_go_auth).text =
                    getString(R.string.re_auth)
                requireView().findViewById<TextView>(R.id.tv_go_auth).setBackgroundResource(R.drawable.shape_ff3347_90)
            }

            else -> {
                requireView().findViewById<TextView>(R.id.tv_go_auth).text =
                    getString(R.string.immediately_auth)
                requireView().findViewById<TextView>(R.id.tv_go_auth).setBackgroundResource(R.drawable.shape_ff8400_90)
            }
        }
    }

    override fun onClick(v: View) {
        // A tap that the helper judges too soon after the previous one is dropped.
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            R.id.tv_setting -> startActivity(SettingActivity::class.java)

            R.id.iv_mine_message -> {
                // The flag is cleared before leaving, so upUserStatus in onResume hides the dot on
                // return.
                PrefsManager.getInstance(context).put(
                    "message", false
                )
                startActivity(MessageActivity::class.java)
            }

            R.id.rl_auth_success -> AgentDetailActivity.start(requireActivity(), SessionCache.agentInfo!!)

            R.id.tv_qr_code -> {
                // Checks the status last drawn, not a fresh read of SessionCache.
                if (authStatus == AppEnum.AUTH_SUCCESS.value) {
                    startActivity(MyQrcodeActivity::class.java)
                } else {
                    // If not authenticated, shows a dialog whose callback opens the agent auth
                    // flow.
                    AppDialogs.showAgentAuthDialog(requireActivity()) {
                        AuthActivity.start(requireActivity(), AppEnum.AUTH_AGENT)
                    }
                }
            }

            R.id.tv_policy -> {
                if (authStatus == AppEnum.AUTH_SUCCESS.value) {
                    startActivity(MyPolicyListActivity::class.java)
                } else {
                    AppDialogs.showAgentAuthDialog(requireActivity()) {
                        AuthActivity.start(requireActivity(), AppEnum.AUTH_AGENT)
                    }
                }
            }

            // Opens the auth flow whatever the current status is, including while a review is
            // pending.
            R.id.tv_go_auth -> AuthActivity.start(requireContext(), AppEnum.AUTH_AGENT)

            R.id.tv_invoice -> startActivity(InvoicingActivity::class.java)

            R.id.tv_service -> {
                // The number is dialled from the dialog's callback, not directly on the tap.
                AppDialogs.showServerContactDialog(requireActivity()) {
                    PhoneUtils.callPhone(requireActivity(), "4000000000")
                }
            }

            R.id.tv_about_us -> startActivity(AboutUsActivity::class.java)
        }
    }
}
