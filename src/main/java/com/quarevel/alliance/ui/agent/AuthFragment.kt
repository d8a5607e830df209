/*
 * Shows one of two result screens for agent identity verification: an in-review state, or a failed
 * state that lets the user start over. The choice comes from the "auth_type" string that
 * newInstance stores. initView fills the same layout for both states. Its button replaces this
 * fragment with AuthSelectFragment in the fl_auth container, and the tv_common link closes the
 * hosting activity.
 */
package com.quarevel.alliance.ui.agent

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.model.SessionCache
import app.presenter.BlankPresenter
import app.mvp.BaseView
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.bumptech.glide.Glide

class AuthFragment : BaseFragment<BlankPresenter>(), BaseView {
    companion object {
        /**
         * The type is stored under "auth_type", the key initView reads back. A fragment built
         * without this factory has no arguments, so initView gets null for the type.
         */
        fun newInstance(type: String): AuthFragment {
            return AuthFragment().apply {
                arguments = Bundle().apply {
                    putString("auth_type", type)
                }
            }
        }
    }

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_re_auth
    }

    override fun initView(view: View) {
        // A missing key yields "00". Only a value equal to IN_REVIEW.value selects the review
        // state, and every other value takes the failed branch.
        val type = arguments?.getString("auth_type", "00")
        if (type == AppEnum.IN_REVIEW.value) {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.submit_apply)
            // The button is hidden in the review state, yet the listener below is still attached,
            // so it can only be tapped in the failed state.
            requireView().findViewById<Button>(R.id.btn_auth).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_auth_status).text = getString(R.string.auth_apply_success)
            requireView().findViewById<TextView>(R.id.tv_auth_tip).text = getString(R.string.audit_time)
            Glide.with(this)
                .load(R.mipmap.icon_auth_apply)
                .into(requireView().findViewById<ImageView>(R.id.iv_auth_icon))
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.re_auth)
            requireView().findViewById<TextView>(R.id.tv_auth_status).text = getString(R.string.auth_fail)
            // The tip uses the cached user's identRemark, and falls back to a fixed string when
            // there is no local user or the remark is null.
            requireView().findViewById<TextView>(R.id.tv_auth_tip).text =
                SessionCache.getLocalUser()?.identRemark ?: getString(R.string.auth_fail_bottom)
            Glide.with(this)
                .load(R.mipmap.icon_auth_fail)
                .into(requireView().findViewById<ImageView>(R.id.iv_auth_icon))
        }
        requireView().findViewById<Button>(R.id.btn_auth).setOnClickListener {
            // The replace is not added to the back stack, so popping the stack cannot restore this
            // screen. commitAllowingStateLoss lets it run even after the activity has saved its
            // state.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_auth, AuthSelectFragment())
                .commitAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_common).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // updateUserStatus is called on every resume, not only when the fragment is first shown.
        mPresenter.updateUserStatus()
    }
}
