package com.quarevel.alliance.network.common

import app.model.SessionCache
import app.mvp.BaseView
import com.quarevel.alliance.config.AppConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives one API answer for a view: shows and hides the view's loading when asked, keeps the
 * access token the server returns, and hands the payload to onSuccess, or the failure (a failure
 * status or a network error) to onFail.
 */
abstract class BaseObserver<T>(private val view: BaseView, private val showLoading: Boolean) :
    Observer<CommonResponse<T>> {

    abstract fun onSuccess(t: T, page: ResponsePage?)

    open fun onFail(errorCode: Int, errorMsg: String) {
        view.showErrorMsg(errorCode, errorMsg)
    }

    override fun onSubscribe(d: Disposable) {
        if (showLoading) view.showLoading()
    }

    override fun onNext(response: CommonResponse<T>) {
        val token: String? = response.meta.accessToken
        if (!token.isNullOrEmpty()) {
            val config = SessionCache.getAppConfig() ?: AppConfig()
            config.accessToken = token
            SessionCache.setAppConfig(config)
        }
        if (response.meta.statusCode == SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(response.data as T, response.page)
        } else {
            onFail(response.meta.statusCode, response.message ?: "")
        }
    }

    override fun onError(e: Throwable) {
        if (showLoading) view.hideLoading()
        onFail(NETWORK_ERROR, e.message ?: e.toString())
    }

    override fun onComplete() {
        if (showLoading) view.hideLoading()
    }

    companion object {
        const val SUCCESS = 200
        const val NETWORK_ERROR = -1
    }
}
