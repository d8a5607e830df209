package app.mvp

interface BaseView {
    fun showErrorMsg(errorCode: Int, errorMsg: String)
    fun showSuccessMsg(successMsg: String)
    fun logOut(msg: String?)
    fun <T> bindLifecycle(): b.n.a.c_2<T>
    fun showLoading()
    fun hideLoading()
}
