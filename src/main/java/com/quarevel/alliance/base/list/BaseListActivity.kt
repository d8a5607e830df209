/*
 * Base for activity screens that show a paged list in rv_list, wrapped by the smr_refresh layout;
 * subclasses supply getAdapter and loadData. A pull-to-refresh resets start to 1 and sets
 * isRefresh, while a load-more pull advances start and clears it; both then call loadData with a
 * RequestPage. The response comes back through onLoadDataSuccess or onLoadDataFail, which read
 * isRefresh to replace or append the adapter data, or to undo the page step. totalPages is learned
 * only from a refresh response, so a refresh must complete before load-more can fetch anything.
 */
package com.quarevel.alliance.base.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.ListBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseListActivity<P : MvpPresenter<*>> : BaseActivity<P>(), PagedListView {

    override var totalProperty: Int = 0
    /**
     * Stays 0 until the first refresh succeeds, and while it is 0 every load-more pull ends as no
     * more data.
     */
    override var totalPages: Int = 0
    /**
     * 1-based page number of the last page requested.
     */
    override var start = 1
    override val limit = 10
    /**
     * Set by the listeners just before loadData and read when the response arrives, so it routes
     * the result to the refresh handler or the load-more handler.
     */
    override var isRefresh = true
    override val noDataText: String = "暂无数据"
    override val noDataResId: Int = R.mipmap.bg_no_data
    override val marginLeft: Int = 40
    override val marginRight: Int = 40


    override val divider: Drawable?
        get() = ContextCompat.getDrawable(this, R.drawable.shape_divider)

    override fun initView() {
        initRecyclerView()
        // autoRefresh fires the refresh listener, so the first page loads by the same path as a
        // manual pull.
        autoRefresh()
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.adapter = getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        smartRefresh.setEnableAutoLoadMore(false)
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        // 下拉刷新
        smartRefresh.setOnRefreshListener {
            start = 1
            isRefresh = true
            // Clears any no-more-data state from the previous list so load-more can run again.
            smartRefresh.resetNoMoreData()
            loadData(RequestPage(start, limit))
        }
        // 上拉加载更多
        smartRefresh.setOnLoadMoreListener {
            // For example, with totalPages 3 and start 3 the pull ends as no more data without
            // sending a request.
            if (start >= totalPages) {
                smartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // Page advances before the request. A failed load rolls it back.
                start++
                isRefresh = false
                loadData(RequestPage(start, limit))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Ends a refresh that is still animating when the screen is hidden, reporting it as
        // failed.
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(false)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        if (isRefresh) refreshData(obj, page) else loadMoreData(obj, page)
    }

    /**
     * Unpaged result: a List replaces the adapter data, any other type leaves it as is, and the
     * refresh ends as successful either way.
     */
    override fun onLoadDataSuccess(obj: Any) {
        if (obj is List<*>) {
            getAdapter().setList(obj as List<Nothing>)
            if (obj.isEmpty()) {
                showNoDataView()
            } else {
                hideNoDataView()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(true)
    }

    override fun onLoadDataFail(errorCode: Int, errorMsg: String) {
        if (isRefresh) refreshDataFail(errorCode, errorMsg) else loadMoreDataFail(
            errorCode,
            errorMsg
        )
    }

    override fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).autoRefresh()
    }

    fun disEnableLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).setEnableLoadMore(false)
    }

    private fun refreshData(obj: Any, page: ResponsePage) {
        totalPages = page.totalPages
           if (obj is List<*>) {
               getAdapter().setList(obj as List<Nothing>)
               if (obj.isEmpty()) {
                   showNoDataView()
               } else {
                   hideNoDataView()
               }
           }
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(true)
        // A single-page result, such as pageNumber 1 of 1, marks the list as fully loaded right
        // away; a longer one lets the next pull load page 2.
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).setNoMoreData(page.pageNumber >= totalPages)
    }

    private fun loadMoreData(obj: Any, page: ResponsePage) {
        if (obj is ListBean<*>) {
            // Both checks run, so a ListBean appends its root list and a plain List appends
            // itself; anything else appends nothing but still ends the load.
            getAdapter().addData(obj.root as List<Nothing>)
        }
        if (obj is List<*>) {
            getAdapter().addData(obj as List<Nothing>)
        }
        // For example, page 2 of 3 ends with load-more still enabled, while page 3 of 3 marks the
        // end.
        if (page.pageNumber >= totalPages) {
            findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMore()
        }
    }

    private fun refreshDataFail(errorCode: Int, errorMsg: String) {
        // The adapter keeps its earlier items; only the refresh indicator ends as failed.
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(false)
        showErrorMsg(errorCode, errorMsg)
    }

    private fun loadMoreDataFail(errorCode: Int, errorMsg: String) {
        // The failed page is asked for again on the next pull
        start--
        findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMore(false)
        showErrorMsg(errorCode, errorMsg)
    }

    private fun showNoDataView() {
        findViewById<RelativeLayout>(R.id.fl_no_data_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_no_data_msg).text = noDataText
    }

    private fun hideNoDataView() {
        findViewById<RelativeLayout>(R.id.fl_no_data_container).visibility = View.GONE
    }

    private fun setItemDecoration() {
        // Divider drawn with the drawable from divider, inset by marginLeft and marginRight.
        val decoration = CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        decoration.divider = divider
        decoration.setLeftPadding(marginLeft)
        decoration.setRightPadding(marginRight)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(decoration)
    }

}
