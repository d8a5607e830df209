/*
 * Serializable holder for a result screen's text fields; leftShow and status default to true,
 * where true means success and false means failure.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class SuccessActivityBean(
    var title: String,
    var leftShow: Boolean = true,
    var rightText: String?,
    var contentTitle: String,
    var content: String,
    var buttonText: String?,
    var status: Boolean = true //默认成功  false 失败
) : Serializable
