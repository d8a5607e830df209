package app.mvp

interface BasePresenter2<V : BaseView> {

    fun attachView(view: V)

    fun detachView()

}
