/*
 * Shows the message list on a paged RecyclerView screen and opens a detail screen for a tapped
 * message. loadData is the override that passes the requested page to MessageListPresenter, and
 * MessageListAdapter binds each loaded message to a row.
 */
package com.quarevel.alliance.ui.mine

import android.widget.TextView

import app.contract.PagedListContract
import app.presenter.MessageListPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.MessageBean
import com.quarevel.alliance.network.common.RequestPage

class MessageActivity : BaseListActivity<MessageListPresenter>(), PagedListContract.PagedDataView {
    /**
     * There is one adapter instance per activity, so getAdapter returns the same object that the
     * click listener is set on.
     */
    private val adapter: BaseQuickAdapter<*, *> = MessageListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_base_recycler
    }

    override fun initPresenter(): MessageListPresenter {
        return MessageListPresenter()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title_value).text = "消息中心"
        super.initView()
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as MessageBean
            MessageDetailActivity.start(this, data)
        }
    }

    class MessageListAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: MessageBean) {
            // Each row shows the time, title and content as given, with no formatting.
            helper.setText(R.id.tv_message_time, item.pushDate)
            helper.setText(R.id.tv_message_title, item.title)
            helper.setText(R.id.tv_message_content, item.content)
        }
    }

    override fun loadData(page: RequestPage) {
        presenter.loadPagedList(page)
    }
}
