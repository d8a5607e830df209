/*
 * Backs a device list screen with three api queries: a filtered, paged device list, an unpaged
 * policy list, and a paged list of abnormal devices for an assessment type. Paged results go to
 * onLoadDataSuccess or onLoadDataFail. The policy list reports only success.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.PolicyListContract

import com.quarevel.alliance.model.bean.DeviceBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

import java.util.ArrayList

class DevicePresenter : BasePresenter<PolicyListContract.PolicyListView>(), PolicyListContract.PolicyListPresenter {

    /**
     * Every filter is nullable and is forwarded unchanged. The api decides what a null filter
     * means.
     */
    override fun queryDevicePage(
        policyId: String?,
        bindStatus: String?,
        activeStatus: String?,
        agentId: String?,
        ksnNo: String?,
        page: RequestPage
    ) {
        api.getDeviceList(
            policyId,
            bindStatus,
            activeStatus,
            agentId,
            ksnNo,
            page,
            object : BaseObserver<List<DeviceBean>>(view, false) {
                override fun onSuccess(t: List<DeviceBean>, page: ResponsePage?) {
                    // A null response page throws at !! instead of reaching the view.
                    view.onLoadDataSuccess(t, page!!)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    // There is no super.onFail call, so BaseObserver's default failure handling is
                    // skipped and only the view reacts.
                    view.onLoadDataFail(errorCode, errorMsg)
                }
            })
    }

    override fun queryPolicyList(agentId: String?) {
        // Null is passed for the second argument and for the page, while PolicyPresenter passes a
        // page. Failures fall to BaseObserver.
        api.getPolicyList(agentId, null, null, object : BaseObserver<ArrayList<PolicyInfoBean>>(view, false) {
            override fun onSuccess(t: ArrayList<PolicyInfoBean>, page: ResponsePage?) {
                view.onGetPolicySuccess(t)
            }
        })
    }

    /**
     * Same view callbacks as queryDevicePage, so the screen handles abnormal-device results
     * exactly like normal device pages.
     */
    override fun queryAbnormalDevices(assessmentType: String, ksn: String?, page: RequestPage) {
        api.queryAbnormalDeviceList(
            assessmentType,
            ksn,
            page,
            object : BaseObserver<ArrayList<DeviceBean>>(view, false) {
                override fun onSuccess(t: ArrayList<DeviceBean>, page: ResponsePage?) {
                    // This is the same paging rule as queryDevicePage: a null page throws here.
                    view.onLoadDataSuccess(t, page!!)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    view.onLoadDataFail(errorCode, errorMsg)
                }
            })
    }
}
