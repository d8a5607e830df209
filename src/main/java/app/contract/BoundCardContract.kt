/*
 * Binds a presenter with two calls, uploading one side of a bank card image and binding a card
 * from a BoundCardRequest, to a view with one callback for each.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.request.BoundCardRequest

interface BoundCardContract {

    interface Presenter : MvpPresenter<View> {

        fun uploadBankCard(side: String,filePath: String)

        fun boundCard(request: BoundCardRequest)
    }

    interface View: BaseView {

        /**
         * Carries a side string of the same kind as the side parameter of uploadBankCard, together
         * with a picture path.
         */
        fun onUploadSuccess(side: String,picPath: String)

        fun onSubmitSuccess()
    }
}
