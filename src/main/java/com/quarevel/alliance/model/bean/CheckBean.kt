/*
 * Open serializable base class that gives each subclass a mutable selection flag.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

open class CheckBean:Serializable{
    /**
     * Starts false for every new instance.
     */
    var check=false
}
