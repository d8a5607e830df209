package app.presenter

import app.mvp.BasePresenter
import app.contract.EmptyContract

/**
 * Refreshes the cached user and agent info for screens that have no calls of their own.
 */
class PlaceholderPresenterImpl : BasePresenter<EmptyContract.View2>(), EmptyContract.Presenter {

    fun refreshUserInfo() {
        updateUserStatus()
        loadAgentInfo()
    }
}
