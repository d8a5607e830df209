/*
 * Declares a presenter and view pair that add no members to MvpPresenter and BaseView.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter

interface EmptyContract {

    interface Presenter : MvpPresenter<View>

    interface View : BaseView
}
