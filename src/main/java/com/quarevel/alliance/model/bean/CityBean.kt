/*
 * Carries a code, an lvl value and a name, all kept as strings.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class CityBean(val code:String,val lvl:String,val name:String):Serializable{

}
