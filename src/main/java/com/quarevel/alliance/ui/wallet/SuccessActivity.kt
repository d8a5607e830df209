/*
 * Result screen built entirely from a SuccessActivityBean passed by start under "data". The bean
 * sets the title, an optional right link and button, back-view visibility, the content text and a
 * status icon. The right link only closes the screen. The button opens BoundCardActivity with the
 * "isPublic" string given to start, then closes.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.presenter.BlankPresenter

import com.bumptech.glide.Glide

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.SuccessActivityBean

class SuccessActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_submit_success

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        // A missing or null extra makes this cast throw, so callers must pass a bean.
        val data=intent.getSerializableExtra("data") as SuccessActivityBean
        findViewById<TextView>(R.id.tv_title).text=data.title
        // With null or empty rightText, the link keeps its layout text and gets no click handler.
        if(!data.rightText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_right_link).text = data.rightText
            findViewById<TextView>(R.id.tv_right_link).setOnClickListener {
                finish()
            }
        }
        // The button is shown and wired only when buttonText is present; otherwise it keeps its
        // layout visibility.
        if(!data.buttonText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.bt_confirm).text = data.buttonText
            findViewById<TextView>(R.id.bt_confirm).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bt_confirm).setOnClickListener {
                BoundCardActivity.start(this@SuccessActivity, intent.getStringExtra("isPublic"))
                finish()
            }
        }
        // INVISIBLE hides the back view but keeps its space in the layout.
        findViewById<TextView>(R.id.tv_back).visibility =if(data.leftShow) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_content_title).text=data.contentTitle
        findViewById<TextView>(R.id.tv_content).text=data.content
        // status true loads icon_auth_apply; false loads icon_auth_fail.
        if(data.status){
            Glide.with(this)
                .load(R.mipmap.icon_auth_apply)
                .into(findViewById<ImageView>(R.id.iv_state))
        }else{
            Glide.with(this)
                .load(R.mipmap.icon_auth_fail)
                .into(findViewById<ImageView>(R.id.iv_state))
        }
    }

    companion object{
        /**
         * isPublic defaults to null and is read back only by the confirm button.
         */
        fun start(context: Context,data:SuccessActivityBean?,isPublic: String?=null){
            val intent=Intent(context,SuccessActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("isPublic",isPublic)
            context.startActivity(intent)
        }
    }
}
