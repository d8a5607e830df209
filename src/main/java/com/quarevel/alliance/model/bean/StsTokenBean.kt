/*
 * Groups four immutable Strings: access key id and secret, STS token and bucket name.
 */
package com.quarevel.alliance.model.bean

data class StsTokenBean(
    val accesskeyId: String,
    val accesskeySecret: String,
    val stsToken: String,
    val bucket: String
)
