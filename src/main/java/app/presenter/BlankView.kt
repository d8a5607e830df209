package app.presenter

import app.base.BaseView

/**
 * View contract adding nothing beyond BaseView.
 */
interface BlankView : BaseView{
}
