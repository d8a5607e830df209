package com.quarevel.alliance.network.api

import io.reactivex.Observable
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.model.bean.BillDeductRuleBean
import com.quarevel.alliance.model.bean.DeviceBean
import com.quarevel.alliance.model.bean.DeviceDetailBean
import com.quarevel.alliance.model.bean.DeviceNumberBean
import com.quarevel.alliance.model.bean.TransferDevDetailBean
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.request.AbnormalDeviceListRequest
import com.quarevel.alliance.model.bean.request.AllotRequest
import com.quarevel.alliance.model.bean.request.BillDeductRuleRequest
import com.quarevel.alliance.model.bean.request.DeviceDetailRequest
import com.quarevel.alliance.model.bean.request.DeviceListRequest
import com.quarevel.alliance.model.bean.request.DeviceTransferRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.ProductPolicyRequest
import com.quarevel.alliance.model.bean.request.TransferDevDetailRequest
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for devices: listing, counts, detail, transfer and recall, transfer records,
 * and bill deduction rules. Like the other services, each call POSTs a CommonRequest wrapper and
 * returns an Observable of CommonResponse. deviceTransfer and deviceCallback share the
 * DeviceTransferRequest body, so a field added for one is also sent by the other. transferList and
 * recvTransferList likewise share AllotRequest and AllotDetailListBean and differ only by path.
 * queryBillDeductRule and queryBillAllotList take ProductPolicyRequest, the same body the policy
 * service uses.
 */
interface DevicesApi {


    // 查询设备列表
    @POST("agent/device/queryDeviceList")
    fun queryDeviceList(@Body baseRequest: CommonRequest<DeviceListRequest>): Observable<CommonResponse<List<DeviceBean>>>


    // 查询异常设备列表
    @POST("agent/device/queryAbnormalDeviceList")
    fun queryAbnormalDeviceList(@Body baseRequest: CommonRequest<AbnormalDeviceListRequest>): Observable<CommonResponse<ArrayList<DeviceBean>>>


    // 查询各种设备数量
    @POST("agent/device/queryDeviceNum")
    fun queryDeviceNum(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<DeviceNumberBean>>

    // 查设备详情
    @POST("agent/device/queryDeviceDetail")
    fun queryDeviceDetail(@Body baseRequest: CommonRequest<DeviceDetailRequest>): Observable<CommonResponse<DeviceDetailBean>>


    // 查询可划拨设备列表
    @POST("agent/device/queryCanTransferDevList")
    fun queryCanTransferDevList(@Body baseRequest: CommonRequest<TransferQueryRequest>): Observable<CommonResponse<ArrayList<TransferDeviceBean>>>

    // 设备划拨
    @POST("agent/device/deviceTransfer")
    fun deviceTransfer(@Body baseRequest: CommonRequest<DeviceTransferRequest>): Observable<CommonResponse<Any>>


    // 查询设备划拨详情
    @POST("agent/device/transferDevDetail")
    fun transferDevDetail(@Body baseRequest: CommonRequest<TransferDevDetailRequest>): Observable<CommonResponse<ArrayList<TransferDevDetailBean>>>


    // 设备召回
    @POST("agent/device/deviceCallback")
    fun deviceCallback(@Body baseRequest: CommonRequest<DeviceTransferRequest>): Observable<CommonResponse<Any>>

    // 划拨记录
    @POST("agent/device/transferList")
    fun transferList(@Body baseRequest: CommonRequest<AllotRequest>): Observable<CommonResponse<ArrayList<AllotDetailListBean>>>

    // 接收划拨记录
    @POST("agent/device/recvTransferList")
    fun recvTransferList(@Body baseRequest: CommonRequest<AllotRequest>): Observable<CommonResponse<ArrayList<AllotDetailListBean>>>

    // 修改账单扣款规则
    @POST("agent/device/modifyBillDeductRule")
    fun modifyBillDeductRule(@Body baseRequest: CommonRequest<BillDeductRuleRequest>): Observable<CommonResponse<Any>>

    // 查询账单扣款规则
    @POST("agent/device/queryBillDeductRule")
    fun queryBillDeductRule(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<BillDeductRuleBean>>


    // 查询账单分配列表
    @POST("agent/device/queryBillAllotList")
    fun queryBillAllotList(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<ArrayList<BillAllotDetailBean>>>
}
