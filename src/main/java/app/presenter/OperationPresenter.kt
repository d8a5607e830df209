/*
 * Backs the main screen: it fetches transaction and income totals, banners and the latest app
 * version, offers authentication to unverified users, and builds a time-of-day greeting. User
 * state comes from the cached local user in SessionCache. The two totals are requested only when
 * agentType is set and authStatus equals AppEnum.AUTH_SUCCESS.value; banners and the version check
 * run for everyone. Each query reports to the view through its own callback.
 */
package app.presenter

import androidx.fragment.app.FragmentActivity
import app.mvp.BasePresenter
import app.contract.MainContract
import app.model.SessionCache
import app.mask.DateUtil
import app.ui.dialog.AppDialogs
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.UpdateAppBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import com.quarevel.alliance.ui.agent.AuthActivity

class OperationPresenter : BasePresenter<MainContract.View>(), MainContract.Presenter {

    /**
     * Computed from the cached user on every read: true only when authStatus is the literal "00",
     * and false when no user is cached. The setter ignores assignments.
     */
    override var isAuthenticated: Boolean
        get() {
            val agentType = SessionCache.getLocalUser()
            return agentType?.authStatus == "00"
        }
        set(value) {
        }

    /**
     * Fetches the transaction amount, and only for users with an agentType
     * who have passed authentication; otherwise it does nothing.
     */
    override fun loadTransactionAmount() {
        if (SessionCache.getLocalUser()?.agentType != null &&
            SessionCache.getLocalUser()?.authStatus == AppEnum.AUTH_SUCCESS.value
        ) {
            api.queryTransactionAmount(object : BaseObserver<OperationTransactionBean>(view, false) {
                override fun onSuccess(t: OperationTransactionBean, page: ResponsePage?) {
                    view.onQueryTransactionAmountSuccess(t)
                }
            })
        }
    }

    override fun queryIncomeAmount() {
        // Same gate as loadTransactionAmount. When it fails, nothing is requested and the view
        // gets no callback.
        if (SessionCache.getLocalUser()?.agentType != null &&
            SessionCache.getLocalUser()?.authStatus == AppEnum.AUTH_SUCCESS.value
        ) {
            api.queryIncomeAmount(object : BaseObserver<OperationIncomeBean>(view, false) {
                override fun onSuccess(t: OperationIncomeBean, page: ResponsePage?) {
                    view.onQueryIncomeAmountSuccess(t)
                }

            })
        }
    }

    override fun queryBannerList(position: String) {
        api.queryBanner(position, object : BaseObserver<ArrayList<BannerBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BannerBean>, page: ResponsePage?) {
                view.onQueryBannerSuccess(t)
            }
        })
    }

    /**
     * Only asks unverified users to authenticate; the dialog's confirm
     * action opens the agent authentication screen.
     */
    override fun promptAgentAuth(activity: FragmentActivity) {
        if (SessionCache.getLocalUser()?.authStatus == AppEnum.UNVERIFIED.value) {
            //提示进行认证
            AppDialogs.showAgentAuthDialog(activity) {
                startAuthActivity(activity)
            }
        }
    }

    /**
     * Opens AuthActivity in the AppEnum.AUTH_AGENT mode from the given activity.
     */
    private fun startAuthActivity(activity: FragmentActivity) {
        AuthActivity.start(activity, AppEnum.AUTH_AGENT)
    }

    override fun checkAppVersion() {
        //版本检测
        api.checkVersion(object : BaseObserver<UpdateAppBean>(view, false) {
            override fun onSuccess(t: UpdateAppBean, page: ResponsePage?) {
                // Strips the dots and compares the remaining digits as an integer. For example,
                // "1.0.7" becomes 107, which is above 106 and reaches the view, while "1.0.6"
                // becomes 106 and is dropped.
                if (106 < t.versionCode.replace(".", "").toInt()) {
                    view.onCheckVersionSuccess(t)
                }
            }

            // Empty and without super, so a failed version check shows nothing and leaves the view
            // untouched.
            override fun onFail(errorCode: Int, errorMsg: String) {
            }
        })
    }

    /**
     * The first matching range wins. Times that match no range keep "您".
     */
    fun getGreeting(): String {
        var greeting = "您"
        // Both 5:00–6:59 and 0:00–4:59 give 凌晨. For example, if only the 14:00–17:59 check passes,
        // the result is 下午好，联盟伙伴！.
        when {
            DateUtil.isInTimeRange(5, 0, 6, 59) -> greeting = "凌晨"
            DateUtil.isInTimeRange(7, 0, 10, 59) -> greeting = "上午"
            DateUtil.isInTimeRange(11, 0, 13, 59) -> greeting = "中午"
            DateUtil.isInTimeRange(14, 0, 17, 59) -> greeting = "下午"
            DateUtil.isInTimeRange(18, 0, 18, 59) -> greeting = "傍晚"
            DateUtil.isInTimeRange(19, 0, 23, 59) -> greeting = "晚上"
            DateUtil.isInTimeRange(0, 0, 4, 59) -> greeting = "凌晨"
        }
        return "${greeting}好，联盟伙伴！"
    }
}
