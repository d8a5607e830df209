package app.model

import app.util.SpHelper
import app.util.cache.ObjectCache
import com.quarevel.alliance.App
import com.quarevel.alliance.config.AppConfig
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.UserBean

/**
 * Every read deserializes from ObjectCache again, so changes to the returned object are lost
 * unless assigned back.
 */
var localUser: UserBean?
    get() = ObjectCache.get(App.context).getAsObject("localUserBean") as? UserBean
    set(value) = ObjectCache.get(App.context).put("localUserBean", value)

var agentInfo: AgentInfoBean?
    get() = ObjectCache.get(App.context).getAsObject("agentInfoBean") as? AgentInfoBean
    set(value) = ObjectCache.get(App.context).put("agentInfoBean", value)

var appConfig: AppConfig?
    get() = ObjectCache.get(App.context).getAsObject("appConfig") as? AppConfig
    set(value) = ObjectCache.get(App.context).put("appConfig", value)

/**
 * The empty default makes reads non-null when nothing is stored yet.
 */
var tel: String
    get() = SpHelper.get("tel", "") as String
    set(value) = SpHelper.put("tel", value)

var password: String
    get() = SpHelper.get("password", "") as String
    set(value) = SpHelper.put("password", value)

// Stored per phone number
var lockPattern: String?
    get() = SpHelper.get(tel + "lockPattern", "") as? String
    set(value) {
        // Null writes are ignored, so a stored pattern cannot be cleared by assigning null.
        value?.let { SpHelper.put(tel + "lockPattern", it) }
    }

var keepPassword: Boolean
    get() = SpHelper.get("keepPassword", false) as Boolean
    set(value) = SpHelper.put("keepPassword", value)

/**
 * Key depends on the current tel, so changing tel changes which value is read.
 */
var lockSwitch: Boolean
    get() = SpHelper.get(tel + "LockSwitch", false) as Boolean
    set(value) = SpHelper.put(tel + "LockSwitch", value)

var readAgreement: Boolean
    get() = SpHelper.get("readAgreement", false) as Boolean
    set(value) = SpHelper.put("readAgreement", value)
