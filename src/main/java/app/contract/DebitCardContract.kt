/*
 * Declares debit card listing and unbinding: queryDebitCardList takes no arguments and returns the
 * cards as an ArrayList. unbindDebitCard takes a card id and reports only success, so the list is
 * not handed back after an unbind.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.DebitCardBean

/**
 * 借记卡管理契约（解绑/列表）。
 */
interface DebitCardContract {
    interface DebitCardView : BaseView {
        /**
         * 查询借记卡列表数据回调
         */
        fun onQueryDebitCardListSuccess(list: ArrayList<DebitCardBean>)

        /**
         * 解绑借记卡回调
         */
        fun onUnbindDebitCardSuccess()

    }

    interface DebitCardPresenter : MvpPresenter<DebitCardView> {
        /**
         * 解绑借记卡
         */
        fun unbindDebitCard(id: String)
        /**
         * 查询借记卡列表
         */
        fun queryDebitCardList()
    }
}
