/*
 * Shows the cached user's recommendation code both as a label and as a QR code image rendered from
 * the same text.
 */
package com.quarevel.alliance.ui.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import app.model.SessionCache
import app.presenter.BlankPresenter
import com.king.zxing.util.CodeUtils

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

class MyQrcodeActivity : BaseActivity<BlankPresenter>() {

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val qrCodeText: String? = SessionCache.getLocalUser()?.qrCode
        // With no cached user, qrCodeText is null and the label shows the text "null".
        findViewById<TextView>(R.id.tv_recommend_number).text = "推荐码($qrCodeText)"

        // With ZXing's CodeUtils, 600 is the image size in pixels and null means no logo in the
        // centre; Glide then loads the bitmap into the view.
        val bitmap = CodeUtils.createQRCode(qrCodeText, 600, null)
        Glide.with(this).load(bitmap).into(findViewById<ImageView>(R.id.iv_qr_code))
    }
}
