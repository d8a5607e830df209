/*
 * Fragment form of the paged list: rv_list and smr_refresh are looked up through requireView, so
 * every method here that touches them must run while the fragment's view exists. Subclasses supply
 * getAdapter and loadData. The refresh and load-more listeners set start and isRefresh before each
 * loadData call, and onLoadDataSuccess and onLoadDataFail use isRefresh to replace the list,
 * append a page or roll start back. totalPages comes only from a refresh response, and it bounds
 * the later load-more pulls.
 */
package com.quarevel.alliance.base.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.BasePresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.model.bean.ListBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseListFragment<P : BasePresenter<*>> : BaseFragment<P>(), PagedListView {

    /**
     * Starts at 0, but the refresh listener sets it to 1 before the first request, so requested
     * pages are 1-based.
     */
    override var start = 0
    override val limit = 10
    override var totalProperty: Int = 0
    /**
     * 0 until a refresh succeeds; until then, with start at 0 or 1, every load-more pull ends as
     * no more data.
     */
    override var totalPages: Int = 0
    override var isRefresh = true
    override val noDataText: String = "暂无数据"
    override val noDataResId: Int = R.mipmap.bg_no_data
    override val marginLeft: Int = 40
    override val marginRight: Int = 40

    override val divider: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider)

    /**
     * Views are found through requireView rather than through the view parameter.
     */
    override fun initView(view: View) {
        initRecyclerView()
        // Runs the refresh listener, loading page 1 by the same path as a manual pull.
        autoRefresh()
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.adapter = getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        // Load-more needs an explicit pull and stays off while the items do not fill the list.
        smartRefresh.setEnableAutoLoadMore(false)
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        // 下拉刷新
        smartRefresh.setOnRefreshListener {
            start = 1
            isRefresh = true
            // Lifts any no-more-data mark left from the previous list.
            smartRefresh.resetNoMoreData()
            loadData(RequestPage(start, limit))
        }
        // 上拉加载更多
        smartRefresh.setOnLoadMoreListener {
            // For example, with totalPages 2 and start 2 the pull ends as no more data and sends
            // nothing.
            if (start >= totalPages) {
                smartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // start is incremented before loading, and a failed load rolls it back, so the
                // next pull asks for the failed page again.
                start++
                isRefresh = false
                loadData(RequestPage(start, limit))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop comes before the view is destroyed, so requireView still finds it; a running
        // refresh ends as failed.
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(false)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        if (isRefresh) refreshData(obj, page) else loadMoreData(obj, page)
    }

    override fun onLoadDataSuccess(obj: Any) {
        if (obj is List<*>) {
            // Unpaged result: a List replaces the adapter data, and the refresh ends as successful
            // whatever obj is.
            getAdapter().setList(obj as List<Nothing>)
            if (obj.isEmpty()) {
                showNoDataView()
            } else {
                hideNoDataView()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(true)
    }

    override fun onLoadDataFail(errorCode: Int, errorMsg: String) {
        if (isRefresh) refreshDataFail(errorCode, errorMsg) else loadMoreDataFail(
            errorCode,
            errorMsg
        )
    }

    override fun autoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).autoRefresh()
    }

    fun disEnableLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).setEnableLoadMore(false)
    }

    fun finishRefresh() {
        // Lets subclasses end the refresh indicator as failed from their own code paths.
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(false)
    }

    private fun refreshData(obj: Any, page: ResponsePage) {
        // The only place where totalPages is updated.
        totalPages = page.totalPages
        if (obj is List<*>) {
            getAdapter().setList(obj as List<Nothing>)
            if (obj.isEmpty()) {
                showNoDataView()
            } else {
                hideNoDataView()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(true)
        // When the first page is also the last, load-more is finished right away; otherwise it is
        // enabled again.
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).setNoMoreData(page.pageNumber >= totalPages)
    }

    private fun loadMoreData(obj: Any, page: ResponsePage) {
        if (obj is ListBean<*>) {
            // A ListBean appends its root list and a plain List appends itself; because both
            // checks run, other types append nothing but still end the load.
            getAdapter().addData(obj.root as List<Nothing>)
        }
        if (obj is List<*>) {
            getAdapter().addData(obj as List<Nothing>)
        }
        // Page 1 of 2 keeps load-more open, while page 2 of 2 ends it with no more data.
        if (page.pageNumber >= totalPages) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMore()
        }
    }

    private fun refreshDataFail(errorCode: Int, errorMsg: String) {
        // Old items stay in the adapter; only the indicator ends as failed before the message is
        // shown.
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishRefresh(false)
        showErrorMsg(errorCode, errorMsg)
    }

    private fun loadMoreDataFail(errorCode: Int, errorMsg: String) {
        // The failed page is asked for again on the next pull
        start--
        requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh).finishLoadMore(false)
        showErrorMsg(errorCode, errorMsg)
    }

    private fun showNoDataView() {
        requireView().findViewById<RelativeLayout>(R.id.fl_no_data_container).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_no_data_msg).text = noDataText
        // The empty-state image comes from noDataResId.
        requireView().findViewById<ImageView>(R.id.iv_no_data_icon).setImageResource(noDataResId)
    }

    private fun hideNoDataView() {
        requireView().findViewById<RelativeLayout>(R.id.fl_no_data_container).visibility =
            View.GONE
    }

    private fun setItemDecoration() {
        val context = requireContext()
        // Divider inset by marginLeft and marginRight on each side.
        val decoration = CustomDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        decoration.divider = divider
        decoration.setLeftPadding(marginLeft)
        decoration.setRightPadding(marginRight)
        requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(decoration)
    }

}
