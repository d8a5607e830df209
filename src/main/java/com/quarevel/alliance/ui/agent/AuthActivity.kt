/*
 * Hosts the authentication screen. Depending on the auth_type extra it places a fragment in
 * fl_auth, then starts OCR token setup and asks for camera and storage permissions. For AUTH_AGENT
 * the choice follows the cached user's authStatus: a selection fragment while unverified, and
 * AuthFragment otherwise. AUTH_JUNIOR_AGENT gets AuthJuniorAgentFragment, and any other type
 * places no fragment. The OCR camera helper is released in onDestroy.
 */
package com.quarevel.alliance.ui.agent

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import app.mvp.BaseView
import app.model.SessionCache
import app.util.ActivityInitHelper
import app.presenter.BlankPresenter
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum

class AuthActivity : BaseActivity<BlankPresenter>(), BaseView {

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    override fun getLayoutId(): Int = R.layout.activity_auth

    companion object {
        fun start(context: Context, type: AppEnum) {
            val starter = Intent(context, AuthActivity::class.java)
            starter.putExtra("auth_type", type)
            context.startActivity(starter)
        }
    }

    /**
     * This counts the OCR token retries so far. onError retries until the count reaches maxInit,
     * giving at most 3 retries and 4 attempts in all.
     */
    private var reInitOcr = 0
    private var maxInit = 3

    /**
     * The method is annotated for API 23 because the activity's requestPermissions call requires
     * that level.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        ActivityInitHelper.init(this)
        val type = intent.getSerializableExtra("auth_type") as AppEnum
        if (type === AppEnum.AUTH_AGENT) {
            // 当前用户信息
            val authStage = SessionCache.getLocalUser()?.authStatus
            // authStatus is compared through toString(), so a missing user yields the text "null".
            // Unless UNVERIFIED.value equals that text, this leads to the AuthFragment branch with
            // "null" as its argument.
            if (authStage.toString() == AppEnum.UNVERIFIED.value) {
                // commitAllowingStateLoss lets the swap go through even after the activity's state
                // has been saved, accepting that the swap may not survive a restore.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_auth, AuthSelectFragment()).commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_auth, AuthFragment.newInstance(authStage.toString())).commitAllowingStateLoss()
            }
        } else if (type === AppEnum.AUTH_JUNIOR_AGENT) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_auth, AuthJuniorAgentFragment()).commitAllowingStateLoss()
        }

        initAccessTokenWithAkSk()
        // Request code 1 identifies this request when the permission result comes back.
        requestPermissions(
            arrayOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 1
        )
    }

    private fun initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result!!.accessToken
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                if (reInitOcr < maxInit) {
                    reInitOcr++
                    initAccessTokenWithAkSk()
                }
            }
        }, applicationContext, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY")
    }

    override fun onBackPressed() {
        // Back first leaves a form pushed onto the back stack; the screen closes only with none left.
        if (!supportFragmentManager.popBackStackImmediate()) finish()
    }

    /**
     * CameraNativeHelper is released after the base teardown so the OCR camera does not outlive
     * the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        CameraNativeHelper.release()
    }
}
