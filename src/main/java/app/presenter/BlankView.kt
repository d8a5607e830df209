/*
 * View interface that adds nothing to BaseView; BlankPresenter uses it.
 */
package app.presenter

import app.mvp.BaseView

interface BlankView : BaseView{
}
