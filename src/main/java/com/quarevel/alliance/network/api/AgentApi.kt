package com.quarevel.alliance.network.api

import io.reactivex.Observable
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.AgentNumberBean
import com.quarevel.alliance.model.bean.CheckBillAgentListBean
import com.quarevel.alliance.model.bean.DeductionDetailBean
import com.quarevel.alliance.model.bean.EarningReportBean
import com.quarevel.alliance.model.bean.GoodsBillAgentListBean
import com.quarevel.alliance.model.bean.LeaderboardBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.model.bean.StsTokenBean
import com.quarevel.alliance.model.bean.request.AgenNoVerityRequest
import com.quarevel.alliance.model.bean.request.AgentListRequest
import com.quarevel.alliance.model.bean.request.AuthRequest
import com.quarevel.alliance.model.bean.request.CheckCaptchaRequest
import com.quarevel.alliance.model.bean.request.DeductionDetailRequest
import com.quarevel.alliance.model.bean.request.LeaderboardRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.ProductPolicyRequest
import com.quarevel.alliance.model.bean.request.SearchRequest
import com.quarevel.alliance.model.bean.request.TransactionTotalListRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for agent management, wallet bills and home statistics. Every call is a POST
 * whose body is a CommonRequest wrapping the typed request, serialized by the configured
 * converter. Paths are relative to the Retrofit base URL. Each method returns an Observable of
 * CommonResponse, and nothing is sent until that result is used. Calls that need no parameters
 * still send a CommonRequest wrapping NoneRequest rather than an empty body, so the envelope shape
 * stays the same for every endpoint. Some list endpoints declare List and others ArrayList for the
 * payload. Changing one of these types changes what callers receive, so keep it matched to each
 * caller. Endpoints returning CommonResponse of Any carry no payload the app reads, so only the
 * envelope outcome matters.
 */
interface AgentApi {
    // 代理商列表
    @POST("agent/manage/agentList")
    fun getAgentList(@Body baseRequest: CommonRequest<AgentListRequest>): Observable<CommonResponse<List<AgentInfoBean>>>


    // 获取代理商数量
    @POST("agent/manage/agentNumber")
    fun getAgentNumber(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<AgentNumberBean>>

    // 新增下级代理商
    @POST("agent/manage/addAgent")
    fun subordinateAgentAuth(@Body baseRequest: CommonRequest<AuthRequest>): Observable<CommonResponse<Any>>

    // 代理商信息
    @POST("agent/manage/agentInfo")
    fun agentInfo(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<AgentInfoBean>>

    // 实名认证
    @POST("agent/manage/agentAuth")
    fun agentAuth(@Body baseRequest: CommonRequest<AuthRequest>): Observable<CommonResponse<Any>>

    // 达人榜
    @POST("agent/rank/queryList")
    fun queryAgentTradingWas(@Body baseRequest: CommonRequest<LeaderboardRequest>): Observable<CommonResponse<ArrayList<LeaderboardBean>>>

    // 查询结算账单，代理商代扣列表
    @POST("agent/wallet/bill/queryAgentAssessBillPaymentList")
    fun queryAgentAssessBillPaymentList(@Body baseRequest: CommonRequest<SearchRequest>): Observable<CommonResponse<ArrayList<CheckBillAgentListBean>>>

    // 查询商品账单，代理商代扣列表
    @POST("agent/wallet/bill/queryAgentGoodsBillPaymentList")
    fun queryAgentGoodsBillPaymentList(@Body baseRequest: CommonRequest<SearchRequest>): Observable<CommonResponse<ArrayList<GoodsBillAgentListBean>>>

    // 校验验证码
    @POST("agent/manage/checkAddSms")
    fun checkCaptcha(@Body baseRequest: CommonRequest<CheckCaptchaRequest>): Observable<CommonResponse<Any>>

    // 获取oss sts token
    @POST("oss/ststoken")
    fun getStsToken(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<StsTokenBean>>

    // 无需实名认证的代理商列表
    @POST("agent/manage/agentNoVerityList")
    fun agentNoVerityList(@Body baseRequest: CommonRequest<AgenNoVerityRequest>): Observable<CommonResponse<List<AgentInfoBean>>>

    // 查询收益总额
    @POST("user/home/incomeAmount")
    fun queryIncomeAmount(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<OperationIncomeBean>>

    // 交易量
    @POST("user/home/transactionAmount")
    fun queryTransactionAmount(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<OperationTransactionBean>>

    // 交易量和流水列表
    @POST("user/home/transactionTotalList")
    fun transactionTotalList(@Body baseRequest: CommonRequest<TransactionTotalListRequest>): Observable<CommonResponse<ArrayList<StatisticalTableBean>>>

    // 收益列表
    @POST("user/home/incomeTotalList")
    fun incomeTotalList(@Body baseRequest: CommonRequest<TransactionTotalListRequest>): Observable<CommonResponse<ArrayList<StatisticalTableBean>>>

    // 代扣明细
    @POST("agent/wallet/agentTxnLog")
    fun agentTxnLog(@Body baseRequest: CommonRequest<DeductionDetailRequest>): Observable<CommonResponse<ArrayList<DeductionDetailBean>>>


    // 收益报表
    @POST("agent/manage/earningReport")
    fun queryEarningReport(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<ArrayList<EarningReportBean>>>
}
