/*
 * Implements BaseView for its subclasses: loading, toasts and logout go to the shared helpers and
 * the host activity, and bindLifecycle ties Rx streams to the fragment's lifecycle. The presenter
 * lives from onViewCreated to onDestroyView.
 */
package com.quarevel.alliance.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.mvp.MvpPresenter
import app.mvp.BaseView
import app.ui.dialog.AppDialogs
import app.util.ToastUtil
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Base for the MVP fragments: inflates attachLayoutId(), makes the presenter with initPresenter
 * and attaches the fragment as its view, then lets the subclass build its views in initView.
 */
abstract class BaseFragment<P : MvpPresenter<*>> : RxFragment(), BaseView {

    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    lateinit var mPresenter: P

    abstract fun initPresenter(): P

    abstract fun attachLayoutId(): Int

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(attachLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = initPresenter()
        // The cast is needed because P is star-projected and cannot take a view directly.
        @Suppress("UNCHECKED_CAST")
        (mPresenter as MvpPresenter<BaseView>).attachView(this)
        // initView runs after the attach, so it can already call the presenter.
        initView(view)
    }

    override fun onDestroyView() {
        // Pairs with the attach in onViewCreated.
        mPresenter.detachView()
        super.onDestroyView()
    }

    fun startActivity(cls: Class<out Activity>) {
        startActivity(Intent(requireContext(), cls))
    }

    override fun showLoading() {
        // requireActivity throws if the fragment is no longer attached.
        AppDialogs.showLoadingDialog(requireActivity())
    }

    override fun hideLoading() {
        AppDialogs.dismissLoadingDialog()
    }

    override fun showErrorMsg(errorCode: Int, errorMsg: String) {
        ToastUtil.show(this, errorMsg)
    }

    override fun showSuccessMsg(successMsg: String) {
        ToastUtil.show(this, successMsg)
    }

    override fun logOut(msg: String?) {
        (activity as? BaseView)?.logOut(msg)
    }

    /**
     * rxlifecycle's bindToLifecycle ends the stream at the event that matches the current one;
     * e.g. a stream subscribed in onStart ends at onStop.
     */
    override fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()
}
