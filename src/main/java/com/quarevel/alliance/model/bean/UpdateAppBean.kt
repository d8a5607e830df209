/*
 * App update details as strings; only path is var, so it can be reassigned.
 */
package com.quarevel.alliance.model.bean

data class UpdateAppBean(
    val appName: String,
    val client: String,
    val updateType: String,
    val versionCode: String,
    var path: String,
    val updateHint: String
)
