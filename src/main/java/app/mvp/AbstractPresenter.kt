package app.mvp

/**
 * Holds the attached view; presenters and the callbacks they hand out reach it as `view`.
 */
abstract class AbstractPresenter<V : BaseView> : MvpPresenter<V> {

    /**
     * Reading view before attachView throws; detachView leaves it set.
     */
    lateinit var view: V

    val mView: V
        get() = view

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
    }
}
