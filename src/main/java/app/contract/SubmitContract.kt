package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView

interface SubmitContract {
    interface SubmitView : BaseView {
        fun onSubmitSuccess(msg: String)
    }

    /**
     * The two methods differ only in whether the array holds data types or data ids.
     */
    interface SubmitPresenter : MvpPresenter<SubmitView> {
        fun submitWithTypes(receiptId:String,dataType:IntArray)
        fun submitWithIds(receiptId:String,dataIds:IntArray)
    }
}
