/*
 * Declares what presenters need from a screen: messages, logout, loading indicators and lifecycle
 * binding.
 */
package app.mvp

import com.trello.rxlifecycle2.LifecycleTransformer

interface BaseView {
    fun showErrorMsg(errorCode: Int, errorMsg: String)
    fun showSuccessMsg(successMsg: String)
    fun logOut(msg: String?)
    fun <T> bindLifecycle(): LifecycleTransformer<T>
    fun showLoading()
    fun hideLoading()
}
