/*
 * Presenter with no behaviour of its own, bound to BlankView.
 */
package app.presenter

import app.mvp.BasePresenter

class BlankPresenter : BasePresenter<BlankView>() {
}
