package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean

/**
 * 运营统计契约（多维度指标加载与展示）。
 */
interface OperationStatisticsContract {
    interface OperationStatisticsView : BaseView {

        /**
         * 交易金额统计数据回调
         */
        fun onQueryTransactionAmountSuccess(data: OperationTransactionBean)
        /**
         * 收入金额统计数据回调
         */
        fun onQueryIncomeAmountSuccess(data: OperationIncomeBean)

        /**
         * 统计表数据回调
         */
        fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>)

    }

    /**
     * Each query has its own success callback, so the three results may arrive in any order.
     */
    interface OperationStatisticsPresenter : MvpPresenter<OperationStatisticsView> {

        /**
         * Loads the income amount, as opposed to the statistics lists below.
         */
        fun loadIncomeAmount()
        /**
         * 查询交易金额统计数据
         * beginDate 开始时间
         * endDate 结束时间
         */
        fun queryTransactionAmount(beginDate: String, endDate: String)

        /**
         * 查询收入金额统计数据
         * beginDate 开始时间
         * endDate 结束时间
         */
        fun queryIncomeAmount(beginDate: String, endDate: String)

        /**
         * 查询交易金额
         */
        fun loadTransactionAmount()

    }
}
