/*
 * Opens a page in an embedded browser. start passes a title and a link as string extras. initView
 * shows the title in the header and loads the link through AgentWeb inside ll_web_content, filling
 * it in both directions. The browser uses a white progress indicator and the agentweb_error_page
 * layout for main-frame errors. Any exception raised while building or loading is printed, leaving
 * the header shown over an empty content area.
 */
package com.quarevel.alliance.widget

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.presenter.BlankPresenter
import com.just.agentweb.AgentWeb

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    companion object {
        // Both values are nullable and are stored as they are.
        fun start(context: Context, title: String?, link: String?) {
            with(Intent(context, WebActivity::class.java)) {
                putExtra("title", title)
                putExtra("link", link)
                context.startActivity(this)
            }

        }
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        val links = intent.getStringExtra("link")
        tv_web_title.text = title
        try {
            // The builder calls must stay in this order: the parent and options first, then
            // createAgentWeb, ready and finally go with the URL.
            AgentWeb.with(this)
                    .setAgentWebParent(
                            ll_web_content,
                            LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(ContextCompat.getColor(this, R.color.white))
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(links)

        } catch (e: Exception) {
            // Failures are only logged. The activity stays open.
            e.printStackTrace()
        }
    }
}
