/*
 * Shows one message's title, time and content, taken from a MessageBean passed in the launching
 * intent under the key data.
 */
package com.quarevel.alliance.ui.mine

import android.content.Context
import android.content.Intent
import android.widget.TextView

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.MessageBean

class MessageDetailActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        // The cast to a non-null MessageBean throws if the extra is missing, so the screen must be
        // opened through start, which uses the same key.
        val data = intent.getSerializableExtra("data") as MessageBean
        findViewById<TextView>(R.id.tv_title_value).text = data.title
        findViewById<TextView>(R.id.tv_message_time).text = data.pushDate
        findViewById<TextView>(R.id.tv_message_content).text = data.content
    }

    companion object {
        fun start(context: Context, data: MessageBean) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
