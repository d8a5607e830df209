package com.quarevel.alliance.config

import java.io.Serializable

/**
 * App-wide settings kept in the session (ObjectCache): the access token the server returned.
 */
data class AppConfig(
    var accessToken: String? = null
) : Serializable
