/*
 * Base for MVP screens. onCreate publishes the status bar height to TitleBarView, runs
 * ActivityInitHelper, inflates the subclass layout, registers the activity with ActivityNavigator
 * and creates a toast-backed form validator, and only then calls initView; onDestroy unregisters
 * the activity. The BaseView callbacks map onto the shared loading dialog and toasts. logOut
 * clears the session, stops push work and restarts at GuideActivity.
 */
package com.quarevel.alliance.base

import android.content.res.Resources
import android.os.Bundle
import com.baidu.android.pushservice.PushManager
import com.quarevel.alliance.ui.GuideActivity
import com.quarevel.alliance.widget.behavior.TitleBarView
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits
import app.mvp.MvpPresenter
import app.mvp.BaseView
import app.util.ActivityInitHelper
import app.util.ActivityNavigator
import app.util.ToastUtil
import app.validation.FormValidator
import app.validation.ToastFormValidator
import app.model.SessionCache
import app.ui.dialog.AppDialogs
import com.trello.rxlifecycle2.LifecycleTransformer

abstract class BaseActivity<P : MvpPresenter<*>> : MvpActivity<P>(), BaseView {

    abstract fun getLayoutId(): Int
    abstract fun initView()

    private var validator: FormValidator? = null

    var location: String = "0,0"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored before super.onCreate and setContentView, so the value is already set when the
        // layout is inflated.
        TitleBarView.statusBarHeight = ActivityInitHelper.getStatusBarHeight(this)
        super.onCreate(savedInstanceState)
        ActivityInitHelper.init(this)
        setContentView(getLayoutId())
        ActivityNavigator.register(this)
        validator = ToastFormValidator(this)
        // Called last, after setContentView, so subclasses can already look up their views here.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityNavigator.unregister(this)
    }

    fun initLocationClient() {

    }

    /**
     * Every call reapplies the global density conversion and the unit settings (dp, sp and MM
     * subunits) before returning the resources.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources()) //如果没有自定义需求用这个方法
        //开启 AutoSize 对 Fragment 的支持
        AutoSizeConfig.getInstance().setCustomFragment(true)

//改变 AutoSize 的匹配单位
        AutoSizeConfig.getInstance().unitsManager.setSupportDP(true).setSupportSP(true)
            .setSupportSubunits(Subunits.MM)
        return super.getResources()
    }

    override fun showLoading() {
        AppDialogs.showLoadingDialog(this)
    }

    override fun hideLoading() {
        AppDialogs.dismissLoadingDialog()
    }

    /**
     * errorCode is ignored; only the message is toasted.
     */
    override fun showErrorMsg(errorCode: Int, errorMsg: String) {
        ToastUtil.show(this, errorMsg)
    }

    override fun showSuccessMsg(successMsg: String) {
        ToastUtil.show(this, successMsg)
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()

    /**
     * Clears the cached user and config before navigating, so the guide screen never sees the old
     * session. finishAll runs last so this activity stays alive to start GuideActivity.
     */
    override fun logOut(msg: String?) {
        // A null or empty message skips the toast, but the logout still proceeds.
        if (!msg.isNullOrEmpty()) {
            showSuccessMsg(msg)
        }
        SessionCache.setLocalUser(null)
        SessionCache.setAppConfig(null)
        PushManager.stopWork(this)
        ActivityNavigator.startActivity(this, GuideActivity::class.java)
        ActivityNavigator.finishAll()
    }
}
