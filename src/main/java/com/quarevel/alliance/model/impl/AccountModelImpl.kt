/*
 * Turns each AllianceApi call into one network request covering login and account, agent, device,
 * merchant, product-policy and wallet operations. Arguments are first shaped into a payload: a
 * dedicated request bean, a bean the caller built and passes straight through, or NoneRequest when
 * the endpoint takes no body. That payload then goes into a CommonRequest envelope, with a
 * RequestPage added for paged lists. In login, register, modifyPwd and forgetPassword, password
 * fields pass through AesUtils.encrypt before they enter a payload. Methods return nothing, so
 * results and errors reach the caller only through the BaseObserver; the only shared state is the
 * mutable view property, read again on every call, and nothing here enforces an order between
 * calls.
 */
package com.quarevel.alliance.model.impl

import app.mvp.BaseView
import app.network.RetrofitClient as ApiFactory
import app.network.RxTransformers
import app.model.AllianceApi
import app.model.SessionCache
import app.model.WithdrawListBean
import app.shared.core.util.crypto.AesUtils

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
import com.quarevel.alliance.model.bean.request.AbnormalDeviceListRequest
import com.quarevel.alliance.model.bean.request.AgenNoVerityRequest
import com.quarevel.alliance.model.bean.request.AgentListRequest
import com.quarevel.alliance.model.bean.request.AllotRequest
import com.quarevel.alliance.model.bean.request.ArtificialVerifyingRequest
import com.quarevel.alliance.model.bean.request.AuthRequest
import com.quarevel.alliance.model.bean.request.AuthUnBoundRequest
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.model.bean.request.BannerRequest
import com.quarevel.alliance.model.bean.request.BillDeductRuleRequest
import com.quarevel.alliance.model.bean.request.BillDetailRequest
import com.quarevel.alliance.model.bean.request.BoundCardRequest
import com.quarevel.alliance.model.bean.request.CaptchaRequest
import com.quarevel.alliance.model.bean.request.ChangeTelRequest
import com.quarevel.alliance.model.bean.request.CheckCaptchaRequest
import com.quarevel.alliance.model.bean.request.CityRequest
import com.quarevel.alliance.model.bean.request.CloseActiveRequest
import com.quarevel.alliance.model.bean.request.CreatePaymentBillRequest
import com.quarevel.alliance.model.bean.request.DeductionDetailRequest
import com.quarevel.alliance.model.bean.request.DeviceDetailRequest
import com.quarevel.alliance.model.bean.request.DeviceListRequest
import com.quarevel.alliance.model.bean.request.DeviceTransferRequest
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import com.quarevel.alliance.model.bean.request.EarningsListRequest
import com.quarevel.alliance.model.bean.request.EntryRequest
import com.quarevel.alliance.model.bean.request.ForgetPasswordRequest
import com.quarevel.alliance.model.bean.request.InvoiceAuthRequest
import com.quarevel.alliance.model.bean.request.InvoiceWithdrawOrdersRequest
import com.quarevel.alliance.model.bean.request.LeaderboardRequest
import com.quarevel.alliance.model.bean.request.LoginRequest
import com.quarevel.alliance.model.bean.request.MerchantListRequest
import com.quarevel.alliance.model.bean.request.MerchantTransactionDetailRequest
import com.quarevel.alliance.model.bean.request.MessageRequest
import com.quarevel.alliance.model.bean.request.ModifyActiveRequest
import com.quarevel.alliance.model.bean.request.ModifyPwdRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.OpenPolicyRequest
import com.quarevel.alliance.model.bean.request.ProductPolicyRequest
import com.quarevel.alliance.model.bean.request.ProductRequest
import com.quarevel.alliance.model.bean.request.RateQueryRequest
import com.quarevel.alliance.model.bean.request.RegisterRequest
import com.quarevel.alliance.model.bean.request.SearchRequest
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest
import com.quarevel.alliance.model.bean.request.SetRateRequest
import com.quarevel.alliance.model.bean.request.TransactionTotalListRequest
import com.quarevel.alliance.model.bean.request.TransferDevDetailRequest
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.model.bean.request.UnbindDebitCardRequest
import com.quarevel.alliance.model.bean.request.VersionRequest
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import com.quarevel.alliance.model.bean.request.WithdrawRuleRequest
import com.quarevel.alliance.network.api.AgentApi
import com.quarevel.alliance.network.api.DevicesApi
import com.quarevel.alliance.network.api.LoginApi
import com.quarevel.alliance.network.api.MerchantApi
import com.quarevel.alliance.network.api.ProductPolicyApi
import com.quarevel.alliance.network.api.WalletApi
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.RequestMeta
import com.quarevel.alliance.network.common.RequestPage

/**
 * Each method wraps its payload in a CommonRequest with a RequestMeta, picks the matching API
 * interface from ApiFactory, and binds the call to the view's lifecycle through
 * RxTransformers before subscribing the caller's observer. The view passed in here is the
 * only lifecycle every call is bound to.
 */
class AccountModelImpl(var view: BaseView) : AllianceApi {


    /**
     * Returns the signed-in UserBean through the observer; nothing here stores that user, so any
     * caching after login is up to the observer.
     */
    override fun login(tel: String, password: String, observer: BaseObserver<UserBean>) {
        // The uid is set to null explicitly, whereas register, logout and the other phone-based
        // calls put the phone number in the meta.
        val rm = RequestMeta(uid = null)
        // Only the password is encrypted; tel goes into LoginRequest as plain text. Encrypting
        // with a fixed literal key means the same password always yields the same value only if
        // AesUtils itself is deterministic, which this code does not show.
        val request = CommonRequest(rm, LoginRequest(tel, AesUtils.encrypt(password, "YOUR_AES_KEY")))
        // compose is applied before subscribe, so the observer attached last only receives events
        // that have already passed through the view-bound transformer.
        ApiFactory.create(LoginApi::class.java).login(request)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun register(
        tel: String, captcha: String, password: String, referral: String,
        observer: BaseObserver<Any?>
    ) {
        // The phone number being registered doubles as the meta uid, so the envelope identifies
        // the caller before any account exists.
        val meta = RequestMeta(uid = tel)
        // Argument order in RegisterRequest is tel, captcha, encrypted password, referral; captcha
        // and referral are sent exactly as given, including an empty referral string.
        val rp = RegisterRequest(tel, captcha, AesUtils.encrypt(password, "YOUR_AES_KEY"), referral)
        val req = CommonRequest(meta, rp)
        ApiFactory.create(LoginApi::class.java)
            .register(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    /**
     * Logout sends no body of its own: NoneRequest is the payload and the only identifying value
     * is tel in the meta.
     */
    override fun logout(tel: String, observer: BaseObserver<Any?>) {
        val rm = RequestMeta(uid = tel)
        val rp = CommonRequest(rm, NoneRequest())
        ApiFactory.create(LoginApi::class.java).logout(rp)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun getCaptcha(tel: String, type: String, observer: BaseObserver<Any?>) {
        // The same tel fills both the meta uid and the payload; type is forwarded unchanged and is
        // not checked here.
        val data = CommonRequest(RequestMeta(uid = tel), CaptchaRequest(tel, type))
        ApiFactory.create(LoginApi::class.java).sendMsg(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun checkCaptcha(tel: String, captcha: String, observer: BaseObserver<Any?>) {
        // Unlike getCaptcha, which goes through LoginApi, captcha checking is sent through
        // AgentApi; tel again appears both in the meta and in the payload.
        val data = CommonRequest(RequestMeta(uid = tel), CheckCaptchaRequest(tel, captcha))
        ApiFactory.create(AgentApi::class.java).checkCaptcha(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)

    }

    override fun modifyPwd(
        password: String, newPassword: String, confirmPwd: String,
        observer: BaseObserver<Any?>
    ) {
        // Each of the three passwords is encrypted on its own call. newPassword and confirmPwd are
        // not compared here, so a mismatch is only caught by whatever handles the request on the
        // receiving side.
        val encryptedPwd = AesUtils.encrypt(password, "YOUR_AES_KEY")
        val encryptedNewPwd = AesUtils.encrypt(newPassword, "YOUR_AES_KEY")
        val encryptedConfirmPwd = AesUtils.encrypt(confirmPwd, "YOUR_AES_KEY")
        // RequestMeta is built with its defaults and no uid, unlike forgetPassword, which
        // identifies the user by phone number.
        val rq = CommonRequest(RequestMeta(), ModifyPwdRequest(encryptedPwd, encryptedNewPwd, encryptedConfirmPwd))
        ApiFactory.create(LoginApi::class.java).modifyPwd(rq)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun forgetPassword(
        phoneNumber: String,
        smsCode: String,
        newPassword: String,
        confirmPassword: String,
        observer: BaseObserver<Any?>
    ) {
        // The old password is not part of this flow; the SMS code stands in for it and is sent
        // unencrypted, while both new-password fields are encrypted.
        val encryptedNewPwd = AesUtils.encrypt(newPassword, "YOUR_AES_KEY")
        val encryptedConfirmPwd = AesUtils.encrypt(confirmPassword, "YOUR_AES_KEY")
        // phoneNumber appears twice, once as the meta uid and once as the first
        // ForgetPasswordRequest field.
        val data = CommonRequest(
            RequestMeta(uid = phoneNumber), ForgetPasswordRequest(phoneNumber, smsCode, encryptedNewPwd, encryptedConfirmPwd)
        )
        ApiFactory.create(LoginApi::class.java).forgetPassword(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun changeTel(
        password: String, phoneNumber: String, newPhoneNumber: String, smsCode: String,
        observer: BaseObserver<Any?>
    ) {
        // All four strings go into ChangeTelRequest exactly as received, in the order password,
        // old number, new number, SMS code, and the meta carries no uid.
        val data =
            CommonRequest(RequestMeta(), ChangeTelRequest(password, phoneNumber, newPhoneNumber, smsCode))
        ApiFactory.create(LoginApi::class.java).changeTel(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun upUserStatus(observer: BaseObserver<UserBean>) {
        // getLocalUser can yield null, as the safe call below shows. When no user is cached, uid
        // becomes null, the same meta login sends.
        val bean = SessionCache.getLocalUser()
        val meta = RequestMeta(uid = bean?.tel)
        val request = CommonRequest(meta, NoneRequest())
        // The fresh UserBean is only passed to the observer; this method does not write it back
        // into SessionCache.
        ApiFactory.create(LoginApi::class.java).getUserInfo(request)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun agentAuth(body: AuthRequest, observer: BaseObserver<Any?>) {
        // The caller builds and validates the AuthRequest; it is wrapped unchanged with default
        // meta.
        val req = CommonRequest(RequestMeta(), body)
        ApiFactory.create(AgentApi::class.java).agentAuth(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun subordinateAgentAuth(req: AuthRequest, observer: BaseObserver<Any?>) {
        // Same payload type and envelope as agentAuth; the only difference is the AgentApi
        // endpoint that receives it.
        val data = CommonRequest(RequestMeta(), req)
        ApiFactory.create(AgentApi::class.java).subordinateAgentAuth(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)

    }

    override fun agentNumber(observer: BaseObserver<AgentNumberBean>) {
        // Parameterless read: NoneRequest body, default meta, and the counts come back as one
        // AgentNumberBean.
        val data = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(AgentApi::class.java).getAgentNumber(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun agentInfo(observer: BaseObserver<AgentInfoBean>) {
        // Same empty-body pattern as agentNumber, but the result is the agent's own AgentInfoBean.
        val data = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(AgentApi::class.java).agentInfo(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun getAgentList(
        req: AgentListRequest,
        page: RequestPage,
        observer: BaseObserver<List<AgentInfoBean>>
    ) {

        // The caller's filter bean and page go into the three-argument CommonRequest form used by
        // every paged list here.
        val data = CommonRequest(RequestMeta(), req, page)
        ApiFactory.create(AgentApi::class.java).getAgentList(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun getAgentNoVerityList(
        userName: String?,
        page: RequestPage,
        observer: BaseObserver<List<AgentInfoBean>>
    ) {
        // userName may be null and is passed into AgenNoVerityRequest as is, so a null name is
        // sent rather than dropped or replaced with a default.
        val req = CommonRequest(RequestMeta(), AgenNoVerityRequest(userName), page)
        ApiFactory.create(AgentApi::class.java).agentNoVerityList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }


    override fun getStsToken(observer: BaseObserver<StsTokenBean>) {
        // Fetches an StsTokenBean with an empty body; the token is handed to the observer and not
        // kept by this class.
        val data = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(AgentApi::class.java).getStsToken(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun getPolicyList(
        agentId: String?,
        produceId: String?,
        page: RequestPage?,
        observer: BaseObserver<ArrayList<PolicyInfoBean>>
    ) {
        // Both ids and the page may be null; a null page is passed to CommonRequest unchanged,
        // unlike most list calls here, which require one.
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId, produceId), page)
        ApiFactory.create(ProductPolicyApi::class.java).getPolicyList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }


    override fun queryDeviceNum(observer: BaseObserver<DeviceNumberBean>) {
        // Empty-body count query answered by DevicesApi with a single DeviceNumberBean.
        val data = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(DevicesApi::class.java).queryDeviceNum(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    /**
     * 查询列表
     */
    override fun getDeviceList(
        policyId: String?,
        bindStatus: String?,
        activeStatus: String?,
        agentId: String?,
        ksnNo: String?,
        page: RequestPage,
        observer: BaseObserver<List<DeviceBean>>
    ) {
        // The five filters are passed positionally in the same order as the parameters; nulls go
        // through unchanged and are not turned into empty strings.
        val data = CommonRequest(
            RequestMeta(),
            DeviceListRequest(policyId, bindStatus, activeStatus, agentId, ksnNo),
            page
        )
        ApiFactory.create(DevicesApi::class.java).queryDeviceList(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryDeviceDetail(id: String, observer: BaseObserver<DeviceDetailBean>) {
        // The single id is wrapped in DeviceDetailRequest; no page, so exactly one
        // DeviceDetailBean is expected back.
        val req = CommonRequest(RequestMeta(), DeviceDetailRequest(id))
        ApiFactory.create(DevicesApi::class.java).queryDeviceDetail(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAbnormalDeviceList(
        assessmentType: String,
        ksn: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<DeviceBean>>
    ) {
        // assessmentType is required and ksn is optional; the page is attached for the paged
        // abnormal-device list.
        val req = CommonRequest(RequestMeta(), AbnormalDeviceListRequest(assessmentType, ksn), page)
        ApiFactory.create(DevicesApi::class.java).queryAbnormalDeviceList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryRate(ksn: String, observer: BaseObserver<RateBean>) {
        // RateQueryRequest gets only its first positional value, the ksn, and the rest of its
        // fields keep their defaults; this lookup goes to ProductPolicyApi.
        val req = CommonRequest(RequestMeta(), RateQueryRequest(ksn))
        ApiFactory.create(ProductPolicyApi::class.java).queryRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMerchantRate(id: String, ksn: String, observer: BaseObserver<RateBean>) {
        // Same RateQueryRequest as queryRate plus merId by name, but it is sent to MerchantApi, so
        // the same ksn can return a merchant-specific rate.
        val req = CommonRequest(RequestMeta(), RateQueryRequest(ksn, merId = id))
        ApiFactory.create(MerchantApi::class.java).queryMerchantRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun setMerchantRate(rate: SetRateRequest, observer: BaseObserver<Any?>) {
        // setMerchantRate and modifyMerchantRate build identical envelopes from the same
        // SetRateRequest; only the MerchantApi endpoint decides create versus change.
        val req = CommonRequest(RequestMeta(), rate)
        ApiFactory.create(MerchantApi::class.java).setMerchantRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun modifyMerchantRate(rate: SetRateRequest, observer: BaseObserver<Any?>) {
        // Identical payload to setMerchantRate; the caller picks this method, not the data, to
        // mean changing an existing rate.
        val req = CommonRequest(RequestMeta(), rate)
        ApiFactory.create(MerchantApi::class.java).modifyMerchantRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAgentRate(
        agentId: String?,
        policyId: String,
        produceId: String,
        observer: BaseObserver<AgentRateBean>
    ) {
        // The first position, which queryRate fills with a ksn, is null here, and the ids are
        // passed in a different order from the parameters. For example, agentId A, policyId P and
        // produceId Q give RateQueryRequest(null, Q, P, A).
        val data = CommonRequest(
            RequestMeta(),
            RateQueryRequest(null, produceId, policyId, agentId)
        )
        ApiFactory.create(ProductPolicyApi::class.java).queryAgentRate(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun setRate(rate: SetRateRequest, observer: BaseObserver<Any?>) {
        // setRate and modifyRate send the same SetRateRequest type as the merchant pair, but to
        // ProductPolicyApi rather than MerchantApi.
        val req = CommonRequest(RequestMeta(), rate)
        ApiFactory.create(ProductPolicyApi::class.java).setRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun modifyRate(rate: SetRateRequest, observer: BaseObserver<Any?>) {
        // Same payload as setRate; only the endpoint differs.
        val req = CommonRequest(RequestMeta(), rate)
        ApiFactory.create(ProductPolicyApi::class.java).modifyRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun modifyAgentRate(rate: SetAgentRateRequest, observer: BaseObserver<Any?>) {

        // Takes the agent-specific SetAgentRateRequest rather than SetRateRequest, and wraps it
        // unchanged.
        val req = CommonRequest(RequestMeta(), rate)
        ApiFactory.create(ProductPolicyApi::class.java).modifyAgentRate(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)


    }

    override fun openAgentPolicy(
        agentId: String?,
        produceId: String,
        policyId: String,
        observer: BaseObserver<Any?>
    ) {
        // OpenPolicyRequest receives agentId, produceId and policyId in that order; agentId may be
        // null and is sent as null.
        val req =
            CommonRequest(RequestMeta(), OpenPolicyRequest(agentId, produceId, policyId))
        ApiFactory.create(ProductPolicyApi::class.java).openAgentPolicy(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryActivity(
        agentId: String?,
        policyId: String,
        observer: BaseObserver<ArrayList<ActivityBean>>
    ) {
        // Reuses OpenPolicyRequest with the produce slot left null. For example, agentId A and
        // policyId P give OpenPolicyRequest(A, null, P), where openAgentPolicy would have sent a
        // produce id.
        val req = CommonRequest(RequestMeta(), OpenPolicyRequest(agentId, null, policyId))
        ApiFactory.create(ProductPolicyApi::class.java).queryActivity(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun modifyActivity(data: ModifyActiveRequest, observer: BaseObserver<Any?>) {
        // The caller's ModifyActiveRequest is forwarded unchanged; nothing here checks which
        // activity it names.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(ProductPolicyApi::class.java).modifyActivity(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryGoodsBillAmount(
        agentId: String,
        observer: BaseObserver<GoodsBillAmountBean>
    ) {
        // agentId is non-null here, while the list call below accepts null; it is passed by name
        // so the other ProductPolicyRequest fields keep their defaults.
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentId))
        ApiFactory.create(WalletApi::class.java).queryGoodsBillAmount(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryGoodsBillList(
        agentId: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<GoodsBIllBean>>
    ) {
        // Same agent-only ProductPolicyRequest as the amount query, plus a page; a null agentId is
        // sent as null.
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentId), page)
        ApiFactory.create(WalletApi::class.java).queryGoodsBillList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryGoodsBillDetail(
        billId: String,
        observer: BaseObserver<ArrayList<BillDetailBean>>
    ) {
        // Only the bill id is sent, with no page, so the whole detail list for that bill comes
        // back in one ArrayList.
        val req = CommonRequest(RequestMeta(), BillDetailRequest(billId))
        ApiFactory.create(WalletApi::class.java).queryGoodsBillDetail(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBillAllotList(
        agentId: String,
        observer: BaseObserver<ArrayList<BillAllotDetailBean>>
    ) {
        // Although the data concerns bills, this query goes through DevicesApi; the payload is the
        // agent-only ProductPolicyRequest with no page.
        val req = CommonRequest(
            RequestMeta(),
            ProductPolicyRequest(agentId = agentId)
        )
        ApiFactory.create(DevicesApi::class.java).queryBillAllotList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun createPaymentBill(
        agentId: String,
        unPayAmount: String,
        allotIdList: IntArray,
        observer: BaseObserver<Any?>
    ) {
        // The amount stays a String and is not parsed or checked here. The allotIdList array is
        // handed to the request as is, so changing that array before the request is serialized
        // would change what is sent.
        val req = CommonRequest(
            RequestMeta(), CreatePaymentBillRequest(
                agentId = agentId,
                billUnpayAmount = unPayAmount,
                allotIdList = allotIdList
            )
        )
        ApiFactory.create(WalletApi::class.java).createPaymentBill(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun verifyingPaymentBill(
        agentId: String, verifyingAmount: String,
        observer: BaseObserver<Any?>
    ) {
        // Both values go in by name to ArtificialVerifyingRequest; verifyingAmount is a String
        // forwarded without validation.
        val req = CommonRequest(
            RequestMeta(),
            ArtificialVerifyingRequest(agentId = agentId, verifyingAmount = verifyingAmount)
        )
        ApiFactory.create(WalletApi::class.java).verifyingPaymentBill(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBrand(page: RequestPage, observer: BaseObserver<ArrayList<BrandBean>>) {
        // The brand list has no filter, so NoneRequest is paired with the page in the
        // three-argument envelope.
        val req = CommonRequest(RequestMeta(), NoneRequest(), page)
        ApiFactory.create(ProductPolicyApi::class.java).queryBrandList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryProductList(
        brandId: String, page: RequestPage, observer: BaseObserver<ArrayList<ProductBean>>
    ) {
        // brandId is the only filter; products are paged like brands.
        val req = CommonRequest(RequestMeta(), ProductRequest(brandId), page)
        ApiFactory.create(ProductPolicyApi::class.java).queryProductList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryCanTransferDevList(
        data: TransferQueryRequest,
        page: RequestPage?,
        observer: BaseObserver<ArrayList<TransferDeviceBean>>
    ) {
        // The caller's TransferQueryRequest is forwarded whole, and the page may be null, as in
        // getPolicyList.
        val req = CommonRequest(RequestMeta(), data, page)
        ApiFactory.create(DevicesApi::class.java).queryCanTransferDevList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun deviceTransfer(
        agentId: String, deviceTermIdList: IntArray, observer: BaseObserver<Any?>
    ) {
        // deviceTransfer and deviceCallback build the same DeviceTransferRequest from the same two
        // values; only the DevicesApi endpoint chosen differs.
        val req = CommonRequest(
            RequestMeta(), DeviceTransferRequest(
                agentId = agentId, deviceTermIdList = deviceTermIdList
            )
        )
        ApiFactory.create(DevicesApi::class.java).deviceTransfer(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun deviceCallback(
        agentId: String,
        deviceTermIdList: IntArray,
        observer: BaseObserver<Any?>
    ) {
        // Identical payload to deviceTransfer; choosing this method instead sends the same ids to
        // the callback endpoint.
        val req = CommonRequest(
            RequestMeta(), DeviceTransferRequest(
                agentId = agentId,
                deviceTermIdList = deviceTermIdList
            )
        )
        ApiFactory.create(DevicesApi::class.java).deviceCallback(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun transferList(
        allotType: String,
        page: RequestPage,
        observer: BaseObserver<ArrayList<AllotDetailListBean>>
    ) {
        // allotType is passed by name into AllotRequest, leaving recvType at its default;
        // queryRecvTransferList does the reverse.
        val req = CommonRequest(RequestMeta(), AllotRequest(allotType = allotType), page)
        ApiFactory.create(DevicesApi::class.java).transferList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun transferDevDetail(
        allotBatch: String,
        observer: BaseObserver<ArrayList<TransferDevDetailBean>>
    ) {
        // The allotBatch string alone identifies the batch; the detail list is not paged.
        val data = CommonRequest(RequestMeta(), TransferDevDetailRequest(allotBatch))
        ApiFactory.create(DevicesApi::class.java).transferDevDetail(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMerchantNum(observer: BaseObserver<MerchantNumberBean>) {
        // Empty-body count query answered by MerchantApi with one MerchantNumberBean.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(MerchantApi::class.java).queryMerchantNumber(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMerchantList(
        sort: String,
        tel: String?,
        name: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<MerchantInfoBean>>
    ) {
        // The tel and name arguments go in positionally, and sort is passed by name as the sort field.
        val req =
            CommonRequest(RequestMeta(), MerchantListRequest(tel, name, sortField = sort), page)
        ApiFactory.create(MerchantApi::class.java).queryMerchantList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMerchantTransactionList(
        date: String,
        merId: String?,
        merName: String?,
        tradeNo: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<MerchantTransactionDetailBean>>
    ) {
        // The single date fills both of the first two positions, and the fourth is always the
        // literal "1". For example, date D and merId M give (D, D, M, "1", merName, tradeNo).
        val req = CommonRequest(
            RequestMeta(),
            MerchantTransactionDetailRequest(
                date,
                date,
                merId,
                "1",
                merName,
                tradeNo
            ),
            page
        )
        ApiFactory.create(MerchantApi::class.java).queryMerchantTransactionList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMerchantTransactionCollect(
        date: String,
        merId: String,
        observer: BaseObserver<TransactionCollectBean>
    ) {
        // Same request shape as the transaction list, with the same date twice and the same "1",
        // but merName and tradeNo are null and there is no page, so one TransactionCollectBean
        // comes back.
        val req = CommonRequest(
            RequestMeta(),
            MerchantTransactionDetailRequest(
                date,
                date,
                merId,
                "1",
                null,
                null
            )
        )
        ApiFactory.create(MerchantApi::class.java).queryMerchantTransactionCollect(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryWallets(observer: BaseObserver<WalletsBean>) {
        // Empty-body query returning the single WalletsBean for the current account.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryWallets(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryDebitCard(observer: BaseObserver<ArrayList<DebitCardBean>>) {
        // No filter or page; the whole list of bound cards is returned in one call.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryDebitCard(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun unbindDebitCard(id: String, observer: BaseObserver<Any?>) {
        // The card id is the only value sent; the card list is not refreshed here, so callers must
        // call queryDebitCard again to see the change.
        val req = CommonRequest(RequestMeta(), UnbindDebitCardRequest(id))
        ApiFactory.create(WalletApi::class.java).unbindDebitCard(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBankList(page: RequestPage, observer: BaseObserver<ArrayList<BankBean>>) {
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryBankList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBankBranchList(
        req: BankBranchRequest,
        page: RequestPage,
        observer: BaseObserver<ArrayList<BankBranchBean>>
    ) {
        val data = CommonRequest(RequestMeta(), req, page)
        // The caller's BankBranchRequest carries the filters and is forwarded unchanged with the
        // page.
        ApiFactory.create(WalletApi::class.java).queryBankBranchList(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryCity(
        lvl: String, code: String?,
        observer: BaseObserver<ArrayList<CityBean>>
    ) {
        // lvl is required and code may be null; both are passed by name, so the argument order of
        // CityRequest does not matter here.
        val data = CommonRequest(RequestMeta(), CityRequest(lvl = lvl, code = code))
        ApiFactory.create(WalletApi::class.java).queryCity(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun bindDebitCard(data: BoundCardRequest, observer: BaseObserver<Any?>) {
        // The caller's BoundCardRequest is forwarded unchanged; any field checks happen before
        // this call.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(WalletApi::class.java).bindDebitCard(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun withdrawRecord(
        page: RequestPage,
        observer: BaseObserver<ArrayList<WithdrawListBean>>
    ) {
        // No filter, only a page; the rows come back as WithdrawListBean, which is imported from
        // app.model rather than this module's bean package.
        val req = CommonRequest(RequestMeta(), NoneRequest(), page)
        ApiFactory.create(WalletApi::class.java).withdrawRecord(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMyBill(observer: BaseObserver<MyBillBean>) {
        // Empty-body query returning a single MyBillBean summary.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryMyBill(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun withdrawPre(data: WithdrawRequest, observer: BaseObserver<WithdrawBean>) {
        // withdrawPre and withdraw take the same WithdrawRequest and return the same WithdrawBean
        // type; nothing here links a preview to the following withdrawal, so the caller must pass
        // matching data to both.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(WalletApi::class.java).withdrawPre(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun withdraw(data: WithdrawRequest, observer: BaseObserver<WithdrawBean>) {
        // Same envelope as withdrawPre; only the endpoint differs.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(WalletApi::class.java).withdraw(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryRevenueRecord(
        date: String, incomeType: String?, page: RequestPage,
        observer: BaseObserver<ArrayList<EarningsListBean>>
    ) {
        // As with merchant transactions, one date fills both leading positions; incomeType may be
        // null and is sent as null.
        val req = CommonRequest(
            RequestMeta(),
            EarningsListRequest(date, date, incomeType), page
        )
        ApiFactory.create(WalletApi::class.java).queryRevenueRecord(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryRevenueRecordCollect(
        date: String, incomeType: String?,
        observer: BaseObserver<RevenueRecordCollectBean>
    ) {
        // Same EarningsListRequest as queryRevenueRecord but without a page, so the filter for the
        // totals matches the list built from the same arguments.
        val req = CommonRequest(
            RequestMeta(),
            EarningsListRequest(date, date, incomeType)
        )
        ApiFactory.create(WalletApi::class.java).queryRevenueRecordCollect(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun selectAgentProfit(
        data: EarningsDetailRequest,
        observer: BaseObserver<ArrayList<EarningsDetailListBean>>
    ) {
        // The whole EarningsDetailRequest is sent without a page.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(WalletApi::class.java).selectAgentProfit(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryTransactionAmount(observer: BaseObserver<OperationTransactionBean>) {
        // Empty-body query returning one OperationTransactionBean.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(AgentApi::class.java).queryTransactionAmount(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryIncomeAmount(observer: BaseObserver<OperationIncomeBean>) {
        // Same pattern as queryTransactionAmount, answered by a separate AgentApi endpoint with an
        // OperationIncomeBean.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(AgentApi::class.java).queryIncomeAmount(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBillDeductRule(
        agentId: String,
        observer: BaseObserver<BillDeductRuleBean>
    ) {
        // Deduction rules are read through DevicesApi with the agent-only ProductPolicyRequest;
        // agentId is required.
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentId))
        ApiFactory.create(DevicesApi::class.java).queryBillDeductRule(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun modifyBillDeductRule(
        data: BillDeductRuleRequest,
        observer: BaseObserver<Any?>
    ) {
        // The caller's BillDeductRuleRequest is forwarded unchanged to DevicesApi.
        val req = CommonRequest(RequestMeta(), data)
        ApiFactory.create(DevicesApi::class.java).modifyBillDeductRule(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryDeductionDetail(
        data: DeductionDetailRequest,
        page: RequestPage,
        observer: BaseObserver<ArrayList<DeductionDetailBean>>
    ) {
        val req = CommonRequest(RequestMeta(), data, page)
        // The method name says deduction detail, but the request goes to AgentApi.agentTxnLog,
        // with the caller's filter and a page.
        ApiFactory.create(AgentApi::class.java).agentTxnLog(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAssessBillAmount(
        agentId: String?,
        observer: BaseObserver<CheckBillAmountBean>
    ) {
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentId))
        // Unlike queryGoodsBillAmount, agentId may be null here; it is passed by name into
        // ProductPolicyRequest.
        ApiFactory.create(WalletApi::class.java).queryAssessBillAmount(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAssessBillList(
        agentId: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<CheckBillListBean>>
    ) {
        // Same nullable agent filter as the amount query, plus a page.
        val req = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentId), page)
        ApiFactory.create(WalletApi::class.java).queryAssessBillList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAgentGoodsBillPaymentList(
        tel: String?,
        name: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<GoodsBillAgentListBean>>
    ) {
        // SearchRequest takes name before tel, the reverse of this method's parameters and of
        // MerchantListRequest; for example, tel T and name N become SearchRequest(N, T).
        val req = CommonRequest(RequestMeta(), SearchRequest(name, tel), page)
        ApiFactory.create(AgentApi::class.java).queryAgentGoodsBillPaymentList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAgentAssessBillPaymentList(
        tel: String?,
        name: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<CheckBillAgentListBean>>
    ) {
        // Same SearchRequest swap as the goods-bill list, sent to the assess-bill endpoint.
        val req = CommonRequest(RequestMeta(), SearchRequest(name, tel), page)
        ApiFactory.create(AgentApi::class.java).queryAgentAssessBillPaymentList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryAgentTradingWas(
        collectType: String,
        tel: String?,
        name: String?,
        page: RequestPage,
        observer: BaseObserver<ArrayList<LeaderboardBean>>
    ) {
        // LeaderboardRequest gets collectType first, then name before tel, again the reverse of
        // the parameter order.
        val req =
            CommonRequest(RequestMeta(), LeaderboardRequest(collectType, name, tel), page)
        ApiFactory.create(AgentApi::class.java).queryAgentTradingWas(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryEarningReport(
        agentID: String?,
        observer: BaseObserver<java.util.ArrayList<EarningReportBean>>
    ) {
        // java.util.ArrayList in the observer type is the same class Kotlin's ArrayList aliases on
        // the JVM, so this matches the other list results.
        val data = CommonRequest(RequestMeta(), ProductPolicyRequest(agentId = agentID))
        ApiFactory.create(AgentApi::class.java).queryEarningReport(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun transactionTotalList(
        agentID: String?,
        timeSlot: String,
        collectType: String?,
        observer: BaseObserver<ArrayList<StatisticalTableBean>>
    ) {
        // transactionTotalList and incomeTotalList build identical TransactionTotalListRequest
        // payloads from the same arguments; only the AgentApi endpoint differs.
        val data = CommonRequest(
            RequestMeta(),
            TransactionTotalListRequest(agentID, timeSlot, collectType)
        )
        ApiFactory.create(AgentApi::class.java).transactionTotalList(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun incomeTotalList(
        agentID: String?,
        timeSlot: String,
        collectType: String?,
        observer: BaseObserver<ArrayList<StatisticalTableBean>>
    ) {
        // Same payload as transactionTotalList; choosing this method selects the income totals
        // endpoint.
        val data = CommonRequest(
            RequestMeta(),
            TransactionTotalListRequest(agentID, timeSlot, collectType)
        )
        ApiFactory.create(AgentApi::class.java).incomeTotalList(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun invoiceAuthQuery(observer: BaseObserver<InvoiceAuthBean>) {
        // Empty-body query; the interface method name and the WalletApi method name differ, but
        // the result is a single InvoiceAuthBean.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryInvoiceAuth(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryInvoiceRecord(observer: BaseObserver<ArrayList<InvoiceRecordBean>>) {
        // No filter or page; all invoice records come back in one list.
        val req = CommonRequest(RequestMeta(), NoneRequest())
        ApiFactory.create(WalletApi::class.java).queryInvoiceRecord(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryEntry(
        categoryCode: String,
        observer: BaseObserver<ArrayList<EntryBean>>
    ) {
        // categoryCode is the only filter and is passed by name.
        val req = CommonRequest(
            RequestMeta(),
            EntryRequest(categoryCode = categoryCode)
        )
        ApiFactory.create(WalletApi::class.java).queryEntry(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun invoiceAuth(
        id: String?,
        payTaxType: String,
        taxPoint: String,
        picUrl: String,
        observer: BaseObserver<Any?>
    ) {
        // id may be null and is sent as null; the other three strings are required and all four go
        // in by name.
        val req = CommonRequest(
            RequestMeta(),
            InvoiceAuthRequest(
                id = id,
                payTaxType = payTaxType,
                taxPoint = taxPoint,
                picUrl = picUrl
            )
        )
        ApiFactory.create(WalletApi::class.java).invoiceAuth(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryInvoiceWithdrawOrders(
        invoiceTime: String, observer: BaseObserver<ArrayList<InvoiceWithdrawOrderBean>>
    ) {
        // invoiceTime is the only filter and is forwarded unformatted to the invoiceWithdrawOrders
        // endpoint.
        val req = CommonRequest(RequestMeta(), InvoiceWithdrawOrdersRequest(invoiceTime))
        ApiFactory.create(WalletApi::class.java).invoiceWithdrawOrders(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun authUnBundle(id: String, observer: BaseObserver<Any?>) {
        // The id is wrapped in AuthUnBoundRequest and sent to WalletApi.authUnBundle.
        val req = CommonRequest(RequestMeta(), AuthUnBoundRequest(id))
        ApiFactory.create(WalletApi::class.java).authUnBundle(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryMessage(page: RequestPage, observer: BaseObserver<ArrayList<MessageBean>>) {
        // MessageRequest is built with its defaults only, so any filter it carries comes from
        // those defaults; paging comes from the caller.
        val req = CommonRequest(
            RequestMeta(),
            MessageRequest(),
            page
        )
        ApiFactory.create(LoginApi::class.java).queryMessage(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryRecvTransferList(
        recvType: String, page: RequestPage,
        observer: BaseObserver<ArrayList<AllotDetailListBean>>
    ) {
        // Mirrors transferList but sets recvType instead of allotType and calls the receive-side
        // DevicesApi endpoint.
        val req = CommonRequest(RequestMeta(), AllotRequest(recvType = recvType), page)
        ApiFactory.create(DevicesApi::class.java).recvTransferList(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun checkVersion(observer: BaseObserver<UpdateAppBean>) {
        // VersionRequest is built with its defaults, so whatever version data it sends is decided
        // by that class and not by this call.
        val req = CommonRequest(RequestMeta(), VersionRequest())
        ApiFactory.create(LoginApi::class.java).checkVersion(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryBanner(position: String, observer: BaseObserver<ArrayList<BannerBean>>) {
        // BannerRequest's first position is null; only position comes from the caller.
        val req = CommonRequest(RequestMeta(), BannerRequest(null, position))
        ApiFactory.create(LoginApi::class.java)
            .queryBanner(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun closeActive(
        agentId: String?,
        activityId: String,
        observer: BaseObserver<Any?>
    ) {
        // agentId may be null and activityId is required; both are passed by name into
        // CloseActiveRequest.
        val req = CommonRequest(
            RequestMeta(),
            CloseActiveRequest(agentId = agentId, activityId = activityId)
        )
        ApiFactory.create(ProductPolicyApi::class.java)
            .closeActive(req)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun checkUserPhone(tel: String, observer: BaseObserver<Tel>) {
        // Reuses LoginRequest with a null password slot, so no AesUtils call is made and only the
        // phone number is sent.
        val rq = CommonRequest(RequestMeta(), LoginRequest(tel, null))
        ApiFactory.create(LoginApi::class.java).checkUserPhone(rq)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }

    override fun queryWithdrawRule(
        accountType: String,
        accType: String,
        settleType: String,
        observer: BaseObserver<WithdrawRuleBean>
    ) {
        // The three strings are passed positionally in the same order as the parameters, so
        // swapping accountType and accType at the call site would not be caught here.
        val data = CommonRequest(RequestMeta(), WithdrawRuleRequest(accountType, accType, settleType))
        ApiFactory.create(WalletApi::class.java).queryWithdrawRule(data)
            .compose(RxTransformers.bind(view))
            .subscribe(observer)
    }
}
