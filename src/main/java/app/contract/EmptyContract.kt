package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2

/**
 * Contract for screens that need the base presenter and view but no calls of their own.
 */
interface EmptyContract {

    interface Presenter : BasePresenter2<View2>

    interface View2 : BaseView
}
