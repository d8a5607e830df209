package com.quarevel.alliance.base

import android.os.Bundle
import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Owns the screen's presenter: made by initPresenter, attached with the activity as its view
 * before the screen builds its views, detached on destroy.
 */
abstract class MvpActivity<P : MvpPresenter<*>> : RxAppCompatActivity() {

    lateinit var presenter: P

    abstract fun initPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = initPresenter()
        @Suppress("UNCHECKED_CAST")
        (presenter as MvpPresenter<BaseView>).attachView(this as BaseView)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
