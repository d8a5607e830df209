/*
 * Declares the asynchronous calls the app makes to its back end. Each method takes its inputs and
 * then a BaseObserver, and returns nothing, so the result arrives later through that observer,
 * typed by its generic parameter. List calls yield ArrayList or List of beans, and most take a
 * RequestPage for paging. Calls typed BaseObserver<Any?> report only success or failure, with no
 * typed payload. Transport, threading and any required order between calls are left to the
 * implementation.
 */
package app.model

import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.AgentNumberBean
import com.quarevel.alliance.model.bean.AgentRateBean
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.model.bean.BankBean
import com.quarevel.alliance.model.bean.BankBranchBean
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.model.bean.BillDeductRuleBean
import com.quarevel.alliance.model.bean.BillDetailBean
import com.quarevel.alliance.model.bean.BrandBean
import com.quarevel.alliance.model.bean.CheckBillAgentListBean
import com.quarevel.alliance.model.bean.CheckBillAmountBean
import com.quarevel.alliance.model.bean.CheckBillListBean
import com.quarevel.alliance.model.bean.CityBean
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.DeductionDetailBean
import com.quarevel.alliance.model.bean.DeviceBean
import com.quarevel.alliance.model.bean.DeviceDetailBean
import com.quarevel.alliance.model.bean.DeviceNumberBean
import com.quarevel.alliance.model.bean.EarningReportBean
import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.EarningsListBean
import com.quarevel.alliance.model.bean.EntryBean
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.model.bean.GoodsBillAgentListBean
import com.quarevel.alliance.model.bean.GoodsBillAmountBean
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean
import com.quarevel.alliance.model.bean.LeaderboardBean
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.model.bean.MerchantNumberBean
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import com.quarevel.alliance.model.bean.MessageBean
import com.quarevel.alliance.model.bean.MyBillBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.ProductBean
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.model.bean.StsTokenBean
import com.quarevel.alliance.model.bean.Tel
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.model.bean.TransferDevDetailBean
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.UpdateAppBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.bean.WalletsBean
import com.quarevel.alliance.model.bean.WithdrawBean
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.model.bean.request.AgentListRequest
import com.quarevel.alliance.model.bean.request.AuthRequest
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.model.bean.request.BillDeductRuleRequest
import com.quarevel.alliance.model.bean.request.BoundCardRequest
import com.quarevel.alliance.model.bean.request.DeductionDetailRequest
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import com.quarevel.alliance.model.bean.request.ModifyActiveRequest
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage

/**
 * The observer is always the last parameter, so an implementation can handle every call the same
 * way: build the request from the leading arguments, then report into that observer.
 */
interface AllianceApi {

    /**
     * Only sort is required; tel and name are nullable, so callers may pass null for either.
     */
    fun queryMerchantList(sort: String, tel: String?, name: String?, page: RequestPage, observer: BaseObserver<ArrayList<MerchantInfoBean>>)

    fun queryMerchantNum(observer: BaseObserver<MerchantNumberBean>)

    /**
     * setRate, setMerchantRate, modifyRate and modifyMerchantRate share the same SetRateRequest
     * and BaseObserver<Any?> types, so the compiler cannot catch a call to the wrong one; the
     * method name is the only thing that tells them apart.
     */
    fun setRate(rate: SetRateRequest, observer: BaseObserver<Any?>)

    fun setMerchantRate(rate: SetRateRequest, observer: BaseObserver<Any?>)

    fun modifyRate(rate: SetRateRequest, observer: BaseObserver<Any?>)

    fun queryMyBill(observer: BaseObserver<MyBillBean>)

    /**
     * All three strings are non-null, so a caller must supply each one.
     */
    fun queryWithdrawRule(accountType: String, accType: String, settleType: String, observer: BaseObserver<WithdrawRuleBean>)

    /**
     * withdrawPre and withdraw take the same WithdrawRequest and yield the same WithdrawBean, so
     * one request object can be passed to both and both results are read the same way.
     */
    fun withdrawPre(data: WithdrawRequest, observer: BaseObserver<WithdrawBean>)

    fun withdraw(data: WithdrawRequest, observer: BaseObserver<WithdrawBean>)

    fun withdrawRecord(page: RequestPage, observer: BaseObserver<ArrayList<WithdrawListBean>>)

    fun queryWallets(observer: BaseObserver<WalletsBean>)

    fun queryEntry(categoryCode: String, observer: BaseObserver<ArrayList<EntryBean>>)

    fun queryMessage(page: RequestPage, observer: BaseObserver<ArrayList<MessageBean>>)

    fun queryBanner(position: String, observer: BaseObserver<ArrayList<BannerBean>>)

    fun queryIncomeAmount(observer: BaseObserver<OperationIncomeBean>)

    fun queryTransactionAmount(observer: BaseObserver<OperationTransactionBean>)

    /**
     * incomeTotalList and transactionTotalList have identical parameters and both yield
     * StatisticalTableBean rows, so one view can consume either; only timeSlot is required, while
     * agentID and collectType may be null.
     */
    fun incomeTotalList(agentID: String?, timeSlot: String, collectType: String?, observer: BaseObserver<ArrayList<StatisticalTableBean>>)

    fun transactionTotalList(agentID: String?, timeSlot: String, collectType: String?, observer: BaseObserver<ArrayList<StatisticalTableBean>>)

    /**
     * queryMerchantRate needs an id as well as ksn, whereas queryRate takes ksn alone; both yield
     * a RateBean.
     */
    fun queryMerchantRate(id: String, ksn: String, observer: BaseObserver<RateBean>)

    fun queryRate(ksn: String, observer: BaseObserver<RateBean>)

    /**
     * queryRevenueRecordCollect and queryRevenueRecord take the same date and incomeType, so a
     * summary and its paged rows can be fetched with matching filters.
     */
    fun queryRevenueRecordCollect(date: String, incomeType: String?, observer: BaseObserver<RevenueRecordCollectBean>)

    fun queryRevenueRecord(date: String, incomeType: String?, page: RequestPage, observer: BaseObserver<ArrayList<EarningsListBean>>)

    /**
     * Here merId is required, whereas the transaction list that follows accepts a null merId and
     * adds merName and tradeNo filters.
     */
    fun queryMerchantTransactionCollect(date: String, merId: String, observer: BaseObserver<TransactionCollectBean>)

    //交易记录
    fun queryMerchantTransactionList(date: String, merId: String?, merName: String?, tradeNo: String?, page: RequestPage, observer: BaseObserver<ArrayList<MerchantTransactionDetailBean>>)

    /**
     * Binding sends a full BoundCardRequest, but unbindDebitCard identifies the card by a String
     * id alone.
     */
    fun bindDebitCard(data: BoundCardRequest, observer: BaseObserver<Any?>)

    fun unbindDebitCard(id: String, observer: BaseObserver<Any?>)

    fun queryDebitCard(observer: BaseObserver<ArrayList<DebitCardBean>>)

    fun queryBankList(page: RequestPage, observer: BaseObserver<ArrayList<BankBean>>)

    /**
     * The BankBranchRequest filter and the RequestPage are separate arguments, so paging can
     * change without rebuilding the filter.
     */
    fun queryBankBranchList(req: BankBranchRequest, page: RequestPage, observer: BaseObserver<ArrayList<BankBranchBean>>)

    /**
     * transferList and queryRecvTransferList both yield pages of AllotDetailListBean; they differ
     * only in taking allotType or recvType.
     */
    fun transferList(allotType: String, page: RequestPage, observer: BaseObserver<ArrayList<AllotDetailListBean>>)

    fun queryRecvTransferList(recvType: String, page: RequestPage, observer: BaseObserver<ArrayList<AllotDetailListBean>>)

    /**
     * login and upUserStatus are the only calls here that yield a UserBean, the type SessionCache
     * stores under localUserBean.
     */
    fun login(tel: String, password: String, observer: BaseObserver<UserBean>)

    /**
     * Every argument is non-null, including referral.
     */
    fun register(tel: String, captcha: String, password: String, referral: String, observer: BaseObserver<Any?>)

    fun getCaptcha(tel: String, type: String, observer: BaseObserver<Any?>)

    /**
     * The result type is Any?, so the outcome of the check is conveyed only by success or failure.
     */
    fun checkCaptcha(tel: String, captcha: String, observer: BaseObserver<Any?>)

    fun checkVersion(observer: BaseObserver<UpdateAppBean>)

    fun subordinateAgentAuth(req: AuthRequest, observer: BaseObserver<Any?>)

    fun queryAgentTradingWas(collectType: String, tel: String?, name: String?, page: RequestPage, observer: BaseObserver<ArrayList<LeaderboardBean>>)

    fun queryProductList(brandId: String, page: RequestPage, observer: BaseObserver<ArrayList<ProductBean>>)

    fun queryBrand(page: RequestPage, observer: BaseObserver<ArrayList<BrandBean>>)

    fun queryCity(lvl: String, code: String?, observer: BaseObserver<ArrayList<CityBean>>)

    fun queryDeviceDetail(id: String, observer: BaseObserver<DeviceDetailBean>)

    fun queryDeviceNum(observer: BaseObserver<DeviceNumberBean>)

    /**
     * newPassword and confirmPassword are passed separately, so nothing in this signature enforces
     * that they match.
     */
    fun modifyPwd(password: String, newPassword: String, confirmPassword: String, observer: BaseObserver<Any?>)

    fun modifyMerchantRate(rate: SetRateRequest, observer: BaseObserver<Any?>)

    fun selectAgentProfit(data: EarningsDetailRequest, observer: BaseObserver<ArrayList<EarningsDetailListBean>>)
    
    fun forgetPassword(phoneNumber: String, smsCode: String, newPassword: String, confirmPassword: String, observer: BaseObserver<Any?>)

    fun changeTel(password: String, phoneNumber: String, newPhoneNumber: String, smsCode: String, observer: BaseObserver<Any?>)

    /**
     * This call yields an AgentInfoBean, the same type SessionCache.agentInfo holds.
     */
    fun agentInfo(observer: BaseObserver<AgentInfoBean>)
    
    fun agentNumber(observer: BaseObserver<AgentNumberBean>)
    
    fun agentAuth(req: AuthRequest, observer: BaseObserver<Any?>)
    
    /**
     * getAgentList, getDeviceList and getAgentNoVerityList are typed List rather than ArrayList,
     * so callers that need to mutate the result must copy it.
     */
    fun getAgentList(req: AgentListRequest, page: RequestPage, observer: BaseObserver<List<AgentInfoBean>>)

    fun getStsToken(observer: BaseObserver<StsTokenBean>)

    fun upUserStatus(observer: BaseObserver<UserBean>)

    /**
     * agentId may be null, but policyId and produceId are required.
     */
    fun queryAgentRate(agentId: String?, policyId: String, produceId: String, observer: BaseObserver<AgentRateBean>)
    
    fun modifyAgentRate(rate: SetAgentRateRequest, observer: BaseObserver<Any?>)
    
    /**
     * unPayAmount is a String, as is verifyingAmount in verifyingPaymentBill, so the caller
     * controls its format and precision; the ids travel as a primitive IntArray.
     */
    fun createPaymentBill(agentId: String, unPayAmount: String, allotIdList: IntArray, observer: BaseObserver<Any?>)

    fun logout(tel: String, observer: BaseObserver<Any?>)
    
    fun queryBillAllotList(agentId: String,observer: BaseObserver<ArrayList<BillAllotDetailBean>>)

    fun checkUserPhone(tel: String,observer: BaseObserver<Tel>)

    fun queryActivity(agentId: String?,policyId: String,observer: BaseObserver<ArrayList<ActivityBean>>)

    /**
     * page is nullable here, as it is in queryCanTransferDevList, unlike in most paged calls.
     */
    fun getPolicyList(agentId:String?,produceId:String?,page:RequestPage?,observer: BaseObserver<ArrayList<PolicyInfoBean>>)

    /**
     * All five filters are nullable; only page is required.
     */
    fun getDeviceList(policyId:String?,bindStatus:String?,activeStatus:String?,agentId:String?,ksnNo:String?,page:RequestPage,observer: BaseObserver<List<DeviceBean>>)

    fun getAgentNoVerityList(userName:String?,page: RequestPage,observer:BaseObserver<List<AgentInfoBean>>)
    fun openAgentPolicy(agentId:String?,produceId:String,policyId:String,observer:BaseObserver<Any?>)

    fun authUnBundle(id: String,observer:BaseObserver<Any?>)
    /**
     * closeActive takes only ids, while modifyActivity sends a full ModifyActiveRequest; both
     * report through BaseObserver<Any?>.
     */
    fun closeActive(agentId: String?,activityId: String,observer: BaseObserver<Any?>)

    fun modifyActivity(data: ModifyActiveRequest, observer: BaseObserver<Any?>)
    fun queryAbnormalDeviceList(assessmentType: String,ksn:String?,page: RequestPage,observer:BaseObserver<ArrayList<DeviceBean>>)
    
    /**
     * deviceTransfer and deviceCallback have identical signatures, so their argument types cannot
     * distinguish the two operations.
     */
    fun deviceTransfer(agentId: String,deviceTermIdList: IntArray,observer: BaseObserver<Any?>)
    
    /**
     * Details are looked up by the allotBatch string alone.
     */
    fun transferDevDetail(allotBatch: String,observer: BaseObserver<ArrayList<TransferDevDetailBean>>)
    
    fun queryCanTransferDevList(req: TransferQueryRequest,page: RequestPage?,observer: BaseObserver<ArrayList<TransferDeviceBean>>)

    fun deviceCallback(agentId: String,deviceTermIdList: IntArray,observer: BaseObserver<Any?>)

    /**
     * The assess-bill and goods-bill calls come in parallel pairs: an agent list, a per-agent bill
     * list and an amount query.
     */
    fun queryAgentAssessBillPaymentList(tel: String?,name: String?,page: RequestPage,observer:BaseObserver<ArrayList<CheckBillAgentListBean>>)

    fun queryAgentGoodsBillPaymentList(tel: String?,name: String?,page: RequestPage,observer:BaseObserver<ArrayList<GoodsBillAgentListBean>>)

    fun queryAssessBillList(agentId: String?,page: RequestPage,observer: BaseObserver<ArrayList<CheckBillListBean>>)

    fun queryAssessBillAmount(agentId: String?,observer: BaseObserver<CheckBillAmountBean>)

    fun queryGoodsBillList(agentId: String?,page: RequestPage,observer: BaseObserver<ArrayList<GoodsBIllBean>>)
    
    /**
     * agentId is non-null here, whereas queryAssessBillAmount accepts null.
     */
    fun queryGoodsBillAmount(agentId: String,observer: BaseObserver<GoodsBillAmountBean>)
    
    fun verifyingPaymentBill(agentId: String,verifyingAmount: String,observer: BaseObserver<Any?>)

    /**
     * The query takes only agentId, while the change sends a full BillDeductRuleRequest.
     */
    fun queryBillDeductRule(agentId: String,observer: BaseObserver<BillDeductRuleBean>)
    
    fun modifyBillDeductRule(data: BillDeductRuleRequest,observer: BaseObserver<Any?>)
    
    fun queryGoodsBillDetail(billId:String,observer: BaseObserver<ArrayList<BillDetailBean>>)

    fun queryDeductionDetail(data: DeductionDetailRequest,page: RequestPage,observer: BaseObserver<ArrayList<DeductionDetailBean>>)
    
    /**
     * id is the only nullable argument; payTaxType, taxPoint and picUrl must all be supplied.
     */
    fun invoiceAuth(id: String?,payTaxType: String,taxPoint: String,picUrl: String,observer:BaseObserver<Any?>)
    
    fun invoiceAuthQuery(observer: BaseObserver<InvoiceAuthBean>)

    fun queryInvoiceRecord(observer: BaseObserver<ArrayList<InvoiceRecordBean>>)

    fun queryInvoiceWithdrawOrders(invoiceTime: String,observer: BaseObserver<ArrayList<InvoiceWithdrawOrderBean>>)

    /**
     * agentID may be null, as in incomeTotalList and transactionTotalList.
     */
    fun queryEarningReport(agentID:String?,observer:BaseObserver<ArrayList<EarningReportBean>>)


}
