package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.common.core.AppRes
import app.presenter.BlankPresenter

import com.bumptech.glide.Glide

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.SuccessActivityBean

class SuccessActivity : BaseActivity<BlankPresenter>() {

    override val layoutId = R.layout.activity_submit_success

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        val data=intent.getSerializableExtra("data") as SuccessActivityBean
        findViewById<TextView>(AppRes.ViewIds.titleView).text=data.title
        if(!data.rightText.isNullOrEmpty()) {
            findViewById<TextView>(AppRes.ViewIds.rightTextView).text = data.rightText
            findViewById<TextView>(AppRes.ViewIds.rightTextView).setOnClickListener {
                finish()
            }
        }
        if(!data.buttonText.isNullOrEmpty()) {
            findViewById<TextView>(AppRes.ViewIds.buttonView).text = data.buttonText
            findViewById<TextView>(AppRes.ViewIds.buttonView).visibility = View.VISIBLE
            findViewById<TextView>(AppRes.ViewIds.buttonView).setOnClickListener {
                BoundCardActivity.start(this@SuccessActivity, intent.getStringExtra("isPublic"))
                finish()
            }
        }
        findViewById<TextView>(AppRes.ViewIds.leftView).visibility =if(data.leftShow) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(AppRes.ViewIds.contentTitleView).text=data.contentTitle
        findViewById<TextView>(AppRes.ViewIds.contentView).text=data.content
        if(data.status){
            Glide.with(this)
                .load(R.mipmap.icon_auth_apply)
                .into(findViewById<ImageView>(AppRes.ViewIds.imgState))
        }else{
            Glide.with(this)
                .load(R.mipmap.icon_auth_fail)
                .into(findViewById<ImageView>(AppRes.ViewIds.imgState))
        }
    }

    companion object{
        fun start(context: Context,data:SuccessActivityBean?,isPublic: String?=null){
            val intent=Intent(context,SuccessActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("isPublic",isPublic)
            context.startActivity(intent)
        }
    }
}
