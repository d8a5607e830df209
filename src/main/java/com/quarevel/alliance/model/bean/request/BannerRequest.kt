/*
 * Pairs a location with an app name that may be null.
 */
package com.quarevel.alliance.model.bean.request

data class BannerRequest(
    val appName: String?,
    val location: String
)
