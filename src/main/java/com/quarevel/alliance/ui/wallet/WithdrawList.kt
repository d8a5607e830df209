/*
 * Lists withdrawal history in pages, grouped by month, where each month row holds its own nested
 * list of single withdrawals. BaseListActivity asks for pages through loadData, which hands them
 * to the presenter, and fills the month adapter that getAdapter returns. Tapping a withdrawal
 * inside a month opens WithdrawDetailActivity for that record.
 */
package com.quarevel.alliance.ui.wallet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contract.PagedRequestContract
import app.model.WithdrawListBean
import app.presenter.WithdrawRecordPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.network.common.RequestPage

class WithdrawList : BaseListActivity<WithdrawRecordPresenter>(), PagedRequestContract.View {

    /**
     * Held in a field so getAdapter returns the same instance on every call.
     */
    private val adapter: BaseQuickAdapter<*, *> = WithdrawListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_withdraw_list

    override fun initPresenter() = WithdrawRecordPresenter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    /**
     * The page object comes from the base class and is passed to the presenter unchanged.
     */
    override fun loadData(page: RequestPage) {
        presenter.queryPagedData(page)
    }

    class WithdrawListAdapter :
        BaseQuickAdapter<WithdrawListBean, BaseViewHolder>(R.layout.item_withdraw_detail_month,ArrayList()){
        override fun convert(holder: BaseViewHolder, item: WithdrawListBean) {
            holder.setText(R.id.tv_month,item.withdrawTime)
            //当月总提现金额
            holder.setText(R.id.tv_wallet_count_amount,"￥"+item.withdrawAmount)
            //每日数据渲染
            val everyDayWithdrawRecycler = holder.getView<RecyclerView>(R.id.rc_withdraw_list)
            // A new inner adapter and layout manager are created on every bind, so a recycled
            // month row never keeps the previous month's records or click handler.
            val everydayWithdrawListAdapter = EverydayWithdrawListAdapter()
            everyDayWithdrawRecycler.layoutManager = LinearLayoutManager(holder.itemView.context)
            everyDayWithdrawRecycler.adapter = everydayWithdrawListAdapter
            //更新recycler列表数据
            everydayWithdrawListAdapter.setList(item.withdrawList)
            // This lambda's item shadows the month item: position indexes the inner list, and
            // context is the inner adapter's own.
            everydayWithdrawListAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as WithdrawListBean.WithdrawRecord
                WithdrawDetailActivity.start(context,item)
            }
        }


    }



    /**
     * Binds one withdrawal, prefixing the amount with "-" and mapping status codes to the same
     * labels as the detail screen.
     */
    class EverydayWithdrawListAdapter :
        BaseQuickAdapter<WithdrawListBean.WithdrawRecord,BaseViewHolder>(R.layout.item_everyday_withdraw,ArrayList()){
        override fun convert(holder: BaseViewHolder, item: WithdrawListBean.WithdrawRecord) {
            holder.setText(R.id.tv_wallet_name,item.withdrawWallet)
            holder.setText(R.id.tv_wallet_time,item.withdrawTime)
            //映射提现金额
            holder.setText(R.id.tv_withdraw_amount,"-"+item.withdrawAmount)
            //映射提现状态
           val withdrawStatus =  when(item.status){
                "0" -> "结算中"
                "1" -> "结算成功"
                "2" -> "结算失败"
                "3" -> "出款退回"
                "4" -> "结算中"
               else -> ""
           }
            holder.setText(R.id.tv_withdraw_status,withdrawStatus)
            // Codes "2" and "3" share color_FF3347, "1" uses color_1FA300, and "0", "4" and any
            // unknown code use black.
            val withdrawStatusColor = when (item.status) {
                "0" -> ContextCompat.getColor(context, R.color.black)
                "1" -> ContextCompat.getColor(context,R.color.color_1FA300)
                "2"-> ContextCompat.getColor(context,R.color.color_FF3347)
                "3" -> ContextCompat.getColor(context,R.color.color_FF3347)
                "4" -> ContextCompat.getColor(context,R.color.black)
                else -> ContextCompat.getColor(context,R.color.black)
            }
            holder.setTextColor(R.id.tv_withdraw_status, withdrawStatusColor)

        }
    }
}
