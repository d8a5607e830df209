package app.presenter

import app.base.BasePresenter

/**
 * Presenter with no behaviour, for screens that only need the base presenter wiring.
 */
class BlankPresenter : BasePresenter<BlankView>() {
}
