/*
 * Contract for binding a presenter to its view and releasing it.
 */
package app.mvp

interface MvpPresenter<V : BaseView> {

    fun attachView(view: V)

    fun detachView()

}
