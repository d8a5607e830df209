/*
 * Declares the Retrofit endpoints for account and home-screen calls: login, phone check,
 * registration, SMS codes, forgotten and changed passwords, phone change, user info, logout,
 * version check, banners and messages. Each method POSTs a CommonRequest wrapping its typed
 * request to a path relative to the Retrofit base URL. It returns an Observable of CommonResponse,
 * and the request is only sent once that Observable is subscribed.
 */
package com.quarevel.alliance.network.api

import io.reactivex.Observable
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.MessageBean
import com.quarevel.alliance.model.bean.Tel
import com.quarevel.alliance.model.bean.UpdateAppBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.bean.request.BannerRequest
import com.quarevel.alliance.model.bean.request.CaptchaRequest
import com.quarevel.alliance.model.bean.request.ChangeTelRequest
import com.quarevel.alliance.model.bean.request.ForgetPasswordRequest
import com.quarevel.alliance.model.bean.request.LoginRequest
import com.quarevel.alliance.model.bean.request.MessageRequest
import com.quarevel.alliance.model.bean.request.ModifyPwdRequest
import com.quarevel.alliance.model.bean.request.NoneRequest
import com.quarevel.alliance.model.bean.request.RegisterRequest
import com.quarevel.alliance.model.bean.request.VersionRequest
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.CommonResponse
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * login and checkUserPhone share LoginRequest, so a field added for one is also sent by the other,
 * and login and getUserInfo both decode into UserBean. Parameterless calls such as getUserInfo and
 * logout still send a CommonRequest wrapping NoneRequest rather than an empty body, keeping the
 * envelope shape the same. Calls typed CommonResponse of Any declare no payload type, so callers
 * get only the envelope outcome. Banner and message lists come back as ArrayList, not List.
 */
interface LoginApi {
    // 登录接口
    @POST("user/account/login")
    fun login(@Body baseRequest: CommonRequest<LoginRequest>): Observable<CommonResponse<UserBean>>

    // 查询手机号码是否存在
    @POST("user/account/checkUserPhone")
    fun checkUserPhone(@Body baseRequest: CommonRequest<LoginRequest>): Observable<CommonResponse<Tel>>

    // 注册
    @POST("user/account/register")
    fun register(@Body baseRequest: CommonRequest<RegisterRequest>): Observable<CommonResponse<Any>>

    // 发送验证码
    @POST("user/account/sendMsgValidator")
    fun sendMsg(@Body baseRequest: CommonRequest<CaptchaRequest>): Observable<CommonResponse<Any>>


    // 忘记密码
    @POST("user/account/retrievePwd")
    fun forgetPassword(@Body baseRequest: CommonRequest<ForgetPasswordRequest>): Observable<CommonResponse<Any>>

    // checkVersion
    @POST("user/home/updateVersion")
    fun checkVersion(@Body baseRequest: CommonRequest<VersionRequest>): Observable<CommonResponse<UpdateAppBean>>


    // banner
    @POST("user/home/banner")
    fun queryBanner(@Body baseRequest: CommonRequest<BannerRequest>): Observable<CommonResponse<ArrayList<BannerBean>>>

    // message
    @POST("user/home/message")
    fun queryMessage(@Body baseRequest: CommonRequest<MessageRequest>): Observable<CommonResponse<ArrayList<MessageBean>>>

    // 修改密码
    @POST("user/account/modifyPwd")
    fun modifyPwd(@Body baseRequest: CommonRequest<ModifyPwdRequest>): Observable<CommonResponse<Any>>

    // 修改电话
    @POST("user/account/changePhone")
    fun changeTel(@Body baseRequest: CommonRequest<ChangeTelRequest>): Observable<CommonResponse<Any>>

    // 当前用户信息
    @POST("user/account/getUserInfo")
    fun getUserInfo(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<UserBean>>

    // 退出
    @POST("user/account/logOut")
    fun logout(@Body baseRequest: CommonRequest<NoneRequest>): Observable<CommonResponse<Any>>
}
