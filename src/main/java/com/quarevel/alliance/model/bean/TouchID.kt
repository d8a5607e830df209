package com.quarevel.alliance.model.bean

import java.io.Serializable

//手机号+密码（）+是否打开touchid
data class TouchID(var tel: String?, var pwd: String?, var switch: Boolean = false) :
    Serializable
