/*
 * Declares no properties at all, standing for a request that sends no parameters.
 */
package com.quarevel.alliance.model.bean.request

class NoneRequest
