/*
 * Lets an agent choose person or enterprise verification, then swaps the matching form into the
 * fl_auth container.
 */
package com.quarevel.alliance.ui.agent

import android.view.View
import android.widget.RelativeLayout
import app.presenter.BlankPresenter
import app.mvp.BaseView
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum

/**
 * 代理身份认证 -- 选择企业或个人认证
 */
class AuthSelectFragment : BaseFragment<BlankPresenter>(), BaseView {
    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_select_auth
    }

    override fun initView(view: View) {
        // Each row opens its form with AUTH_AGENT.value and a null phone, whereas the junior-agent
        // flow passes the number the user entered. The transaction goes on the back stack, so Back
        // returns to this choice.
        requireView().findViewById<RelativeLayout>(R.id.rl1).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_auth, PersonAuthFragment.start(AppEnum.AUTH_AGENT.value, null))
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl2).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_auth, EnterpriseAuthFragment.start(AppEnum.AUTH_AGENT.value, null))
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }
}
