/*
 * Loads the merchant list one page at a time, with a sort and optional name and customer number
 * filters. It also offers the sort in a single-choice dialog whose pick relabels a TextView and
 * tells the view.
 */
package app.presenter

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.mvp.BasePresenter
import app.contract.SortContract
import app.validation.ValidationPatterns
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 商户列表：分页、排序
 */
class MerchantListPresenterImpl : BasePresenter<SortContract.View>(), SortContract.Presenter {

    /**
     * A linked map keeps insertion order, so a dialog index maps to the same key and label.
     */
    private val sorts = linkedMapOf(AppEnum.SORT_APPLY_TIME to "按进件时间", AppEnum.SORT_IDENT_TIME to "按认证时间")

    override fun queryPagedSorted(sortType: String, name: String?, custNo: String?, page: RequestPage) {
        api.queryMerchantList(sortType, name, custNo, page, object : BaseObserver<ArrayList<MerchantInfoBean>>(view, false) {
            override fun onSuccess(t: ArrayList<MerchantInfoBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    override fun showSortDialog(activity: Activity, textView: TextView, sortType: String?) {
        val options = sorts.keys.toList()
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(sorts.values.toTypedArray(), options.indexOfFirst { it.value == sortType }) { dialog, which ->
                textView.text = sorts[options[which]]
                dialog.dismiss()
                // The view gets the AppEnum entry, not its label.
                view.onSortSelectSuccess(options[which])
            }
            .show()
    }

    /**
     * matches needs the whole text to fit the pattern, not just a part of it.
     */
    fun isValidPhone(text: String): Boolean = ValidationPatterns.PHONE_REGEX.toRegex().matches(text)
}
