/*
 * Carries a single optional userName string as request data; null is allowed.
 */
package com.quarevel.alliance.model.bean.request

data class AgenNoVerityRequest(
    val userName:String?
)
