/*
 * Takes a single pushObject value that defaults to "02" when none is given.
 */
package com.quarevel.alliance.model.bean.request

data class MessageRequest(val pushObject:String = "02")
