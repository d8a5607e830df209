package com.quarevel.alliance.network.api

import io.reactivex.Observable
import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.AgentRateBean
import com.quarevel.alliance.model.bean.BrandBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.ProductBean
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.CloseActiveRequest
import com.quarevel.alliance.model.bean.request.ModifyActiveRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.OpenPolicyRequest
import com.quarevel.alliance.model.bean.request.ProductPolicyRequest
import com.quarevel.alliance.model.bean.request.ProductRequest
import com.quarevel.alliance.model.bean.request.RateQueryRequest
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for product policies, brands, products, activities and agent share rates.
 * queryRate, setRate and modifyRate post to agent/merchant paths that MerchantApi also declares
 * with the same request types, so keep both in step. queryActivity and openAgentPolicy share
 * OpenPolicyRequest. Every call POSTs a CommonRequest wrapper and returns an Observable of CommonResponse.
 */
interface ProductPolicyApi {
    // 查询产品政策列表
    @POST("agent/policy/queryPolicy")
    fun getPolicyList(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<ArrayList<PolicyInfoBean>>>

    // 产品政策修改
    @POST("agent/policy/modifyActive")
    fun modifyActivity(@Body baseRequest: CommonRequest<ModifyActiveRequest>): Observable<CommonResponse<Any>>

    // 获取代理商活动
    @POST("agent/policy/queryActivity")
    fun queryActivity(@Body baseRequest: CommonRequest<OpenPolicyRequest>): Observable<CommonResponse<ArrayList<ActivityBean>>>


    // 查询产品品牌列表
    @POST("agent/produce/queryBrand")
    fun queryBrandList(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<ArrayList<BrandBean>>>


    // 查询产品列表
    @POST("agent/produce/queryProduce")
    fun queryProductList(@Body baseRequest: CommonRequest<ProductRequest>): Observable<CommonResponse<ArrayList<ProductBean>>>

    // 查询优惠费率
    @POST("agent/merchant/rateQuery")
    fun queryRate(@Body baseRequest: CommonRequest<RateQueryRequest>): Observable<CommonResponse<RateBean>>

    // 设置优惠费率
    @POST("agent/merchant/setRate")
    fun setRate(@Body baseRequest: CommonRequest<SetRateRequest>): Observable<CommonResponse<Any>>

    // 关闭活动
    @POST("agent/policy/closeActive")
    fun closeActive(@Body baseRequest: CommonRequest<CloseActiveRequest>): Observable<CommonResponse<Any>>

    // 查询代理商分润费率
    @POST("agent/policy/getAgentRate")
    fun queryAgentRate(@Body baseRequest: CommonRequest<RateQueryRequest>): Observable<CommonResponse<AgentRateBean>>

    // 设置代理商分润费率
    @POST("agent/policy/modifyAgentRate")
    fun modifyAgentRate(@Body baseRequest: CommonRequest<SetAgentRateRequest>): Observable<CommonResponse<Any>>


    // 修改商户分润费率
    @POST("agent/merchant/modifyRate")
    fun modifyRate(@Body baseRequest: CommonRequest<SetRateRequest>): Observable<CommonResponse<Any>>


    // 开通代理商政策
    @POST("agent/manage/openAgentPolicy")
    fun openAgentPolicy(@Body baseRequest: CommonRequest<OpenPolicyRequest>): Observable<CommonResponse<Any>>
}
