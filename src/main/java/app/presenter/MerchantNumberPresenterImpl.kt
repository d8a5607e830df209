/*
 * Fetches the merchant count figures and passes them to the view; failures take BaseObserver's
 * default path.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.MerchantNumberContract
import com.quarevel.alliance.model.bean.MerchantNumberBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 商户数量统计
 */
class MerchantNumberPresenterImpl : BasePresenter<MerchantNumberContract.View>(), MerchantNumberContract.Presenter {

    override fun queryMerchantNumber() {
        api.queryMerchantNum(object : BaseObserver<MerchantNumberBean>(view, false) {
            override fun onSuccess(t: MerchantNumberBean, page: ResponsePage?) {
                view.onGetMerchantNumberSuccess(t)
            }
        })
    }
}
