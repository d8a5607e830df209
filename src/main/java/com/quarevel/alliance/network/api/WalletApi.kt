package com.quarevel.alliance.network.api

import io.reactivex.Observable
import app.model.WithdrawListBean
import com.quarevel.alliance.model.bean.BankBean
import com.quarevel.alliance.model.bean.BankBranchBean
import com.quarevel.alliance.model.bean.BillDetailBean
import com.quarevel.alliance.model.bean.CheckBillAmountBean
import com.quarevel.alliance.model.bean.CheckBillListBean
import com.quarevel.alliance.model.bean.CityBean
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.EarningsListBean
import com.quarevel.alliance.model.bean.EntryBean
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.model.bean.GoodsBillAmountBean
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean
import com.quarevel.alliance.model.bean.MyBillBean
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.model.bean.WalletsBean
import com.quarevel.alliance.model.bean.WithdrawBean
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.model.bean.request.ArtificialVerifyingRequest
import com.quarevel.alliance.model.bean.request.AuthUnBoundRequest
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.model.bean.request.BillDetailRequest
import com.quarevel.alliance.model.bean.request.BoundCardRequest
import com.quarevel.alliance.model.bean.request.CityRequest
import com.quarevel.alliance.model.bean.request.CreatePaymentBillRequest
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import com.quarevel.alliance.model.bean.request.EarningsListRequest
import com.quarevel.alliance.model.bean.request.EntryRequest
import com.quarevel.alliance.model.bean.request.InvoiceAuthRequest
import com.quarevel.alliance.model.bean.request.InvoiceWithdrawOrdersRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.ProductPolicyRequest
import com.quarevel.alliance.model.bean.request.UnbindDebitCardRequest
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import com.quarevel.alliance.model.bean.request.WithdrawRuleRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for the wallet: balance, debit cards and banks, withdrawals, earnings, goods and
 * assessment bills, and invoicing. Same CommonRequest and CommonResponse envelope as the other APIs.
 */
interface WalletApi {
    @POST("agent/wallet/bill/queryGoodsBillAmount")
    fun queryGoodsBillAmount(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<GoodsBillAmountBean>>

    @POST("agent/wallet/bill/queryGoodsBillList")
    fun queryGoodsBillList(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<ArrayList<GoodsBIllBean>>>

    @POST("agent/wallet/bill/queryGoodsBillDetail")
    fun queryGoodsBillDetail(@Body baseRequest: CommonRequest<BillDetailRequest>): Observable<CommonResponse<ArrayList<BillDetailBean>>>

    @POST("agent/wallet/bill/createPaymentBill")
    fun createPaymentBill(@Body baseRequest: CommonRequest<CreatePaymentBillRequest>): Observable<CommonResponse<Any>>

    @POST("agent/wallet/bill/verifyingPaymentBill")
    fun verifyingPaymentBill(@Body baseRequest: CommonRequest<ArtificialVerifyingRequest>): Observable<CommonResponse<Any>>

    @POST("agent/wallet/bill/queryAssessBillAmount")
    fun queryAssessBillAmount(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<CheckBillAmountBean>>

    @POST("agent/wallet/bill/queryAssessBillList")
    fun queryAssessBillList(@Body baseRequest: CommonRequest<ProductPolicyRequest>): Observable<CommonResponse<ArrayList<CheckBillListBean>>>

    @POST("agent/wallet/bill/queryMyBill")
    fun queryMyBill(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<MyBillBean>>

    @POST("agent/wallet/queryWallets")
    fun queryWallets(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<WalletsBean>>

    @POST("agent/wallet/queryDebitCard")
    fun queryDebitCard(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<ArrayList<DebitCardBean>>>

    @POST("agent/wallet/unbindDebitCard")
    fun unbindDebitCard(@Body baseRequest: CommonRequest<UnbindDebitCardRequest>): Observable<CommonResponse<Any>>

    @POST("agent/wallet/queryBankList")
    fun queryBankList(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<ArrayList<BankBean>>>

    @POST("agent/wallet/queryBankBranchList")
    fun queryBankBranchList(@Body baseRequest: CommonRequest<BankBranchRequest>): Observable<CommonResponse<ArrayList<BankBranchBean>>>

    @POST("agent/wallet/queryCity")
    fun queryCity(@Body baseRequest: CommonRequest<CityRequest>): Observable<CommonResponse<ArrayList<CityBean>>>

    @POST("agent/wallet/bindDebitCard")
    fun bindDebitCard(@Body baseRequest: CommonRequest<BoundCardRequest>): Observable<CommonResponse<Any>>

    @POST("agent/wallet/queryWithdrawRule")
    fun queryWithdrawRule(@Body baseRequest: CommonRequest<WithdrawRuleRequest>): Observable<CommonResponse<WithdrawRuleBean>>

    @POST("agent/wallet/withdrawPre")
    fun withdrawPre(@Body baseRequest: CommonRequest<WithdrawRequest>): Observable<CommonResponse<WithdrawBean>>

    @POST("agent/wallet/withdraw")
    fun withdraw(@Body baseRequest: CommonRequest<WithdrawRequest>): Observable<CommonResponse<WithdrawBean>>

    @POST("agent/wallet/withdrawRecord")
    fun withdrawRecord(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<ArrayList<WithdrawListBean>>>

    @POST("agent/wallet/queryRevenueRecord")
    fun queryRevenueRecord(@Body baseRequest: CommonRequest<EarningsListRequest>): Observable<CommonResponse<ArrayList<EarningsListBean>>>

    @POST("agent/wallet/queryRevenueRecordCollect")
    fun queryRevenueRecordCollect(@Body baseRequest: CommonRequest<EarningsListRequest>): Observable<CommonResponse<RevenueRecordCollectBean>>

    @POST("agent/wallet/selectAgentProfit")
    fun selectAgentProfit(@Body baseRequest: CommonRequest<EarningsDetailRequest>): Observable<CommonResponse<ArrayList<EarningsDetailListBean>>>

    @POST("agent/wallet/invoice/queryInvoiceAuth")
    fun queryInvoiceAuth(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<InvoiceAuthBean>>

    @POST("agent/wallet/invoice/invoiceAuth")
    fun invoiceAuth(@Body baseRequest: CommonRequest<InvoiceAuthRequest>): Observable<CommonResponse<Any>>

    @POST("agent/wallet/invoice/queryInvoiceRecord")
    fun queryInvoiceRecord(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<ArrayList<InvoiceRecordBean>>>

    @POST("agent/wallet/invoice/queryEntry")
    fun queryEntry(@Body baseRequest: CommonRequest<EntryRequest>): Observable<CommonResponse<ArrayList<EntryBean>>>

    @POST("agent/wallet/invoice/invoiceWithdrawOrders")
    fun invoiceWithdrawOrders(@Body baseRequest: CommonRequest<InvoiceWithdrawOrdersRequest>): Observable<CommonResponse<ArrayList<InvoiceWithdrawOrderBean>>>

    @POST("agent/wallet/invoice/authUnBundle")
    fun authUnBundle(@Body baseRequest: CommonRequest<AuthUnBoundRequest>): Observable<CommonResponse<Any>>
}
