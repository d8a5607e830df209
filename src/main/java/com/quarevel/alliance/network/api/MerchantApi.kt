/*
 * Declares the Retrofit endpoints for merchants: list and count, the settlement transaction
 * summary and list, and share-rate query, set and modify. Each call POSTs a CommonRequest wrapper
 * to a path relative to the base URL and returns an Observable of CommonResponse.
 */
package com.quarevel.alliance.network.api

import io.reactivex.Observable
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.model.bean.MerchantNumberBean
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.model.bean.request.MerchantListRequest
import com.quarevel.alliance.model.bean.request.MerchantTransactionDetailRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.RateQueryRequest
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The rateQuery, setRate and modifyRate paths are also declared in ProductPolicyApi with the same
 * request types, so a change to a path or type here must be made there too. modifyMerchantRate and
 * setMerchantRate share SetRateRequest but post to different paths. The summary and list calls
 * share MerchantTransactionDetailRequest, so one filter object can feed both.
 */
interface MerchantApi {
    // 商户列表
    @POST("agent/merchant/merchantList")
    fun queryMerchantList(@Body baseRequest: CommonRequest<MerchantListRequest>): Observable<CommonResponse<ArrayList<MerchantInfoBean>>>

    // 获取商户数量
    @POST("agent/merchant/merchantNumber")
    fun queryMerchantNumber(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<MerchantNumberBean>>

    // 商户下的结算流水汇总
    @POST("agent/merchant/transactionCollect")
    fun queryMerchantTransactionCollect(@Body baseRequest: CommonRequest<MerchantTransactionDetailRequest>): Observable<CommonResponse<TransactionCollectBean>>

    // 商户下的结算流水列表
    @POST("agent/merchant/transactionList")
    fun queryMerchantTransactionList(@Body baseRequest: CommonRequest<MerchantTransactionDetailRequest>): Observable<CommonResponse<ArrayList<MerchantTransactionDetailBean>>>


    // 修改商户分润费率
    @POST("agent/merchant/modifyRate")
    fun modifyMerchantRate(@Body baseRequest: CommonRequest<SetRateRequest>): Observable<CommonResponse<Any>>

    // 获取商户分润费率
    @POST("agent/merchant/rateQuery")
    fun queryMerchantRate(@Body baseRequest: CommonRequest<RateQueryRequest>): Observable<CommonResponse<RateBean>>

    // 商户分润费率设置
    @POST("agent/merchant/setRate")
    fun setMerchantRate(@Body baseRequest: CommonRequest<SetRateRequest>): Observable<CommonResponse<Any>>
}
