package com.quarevel.alliance.model.bean.request

//异常设备列表入参
data class AbnormalDeviceListRequest(
    val assessmentType: String,
    /*异常设备列表及详情入参 ksnNo 非必传*/
    val ksnNo: String?,

)
