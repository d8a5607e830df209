/*
 * Persists session data across launches. Whole objects such as the user, the agent info and the
 * app config go through ObjectCache under fixed keys, while simple values go through SpHelper. The
 * object holds no fields of its own, so every accessor reads or writes storage directly. Lock
 * settings are keyed by the current tel, so setTel must run first for them to apply to the
 * intended number.
 */
package app.model

import app.util.SpHelper
import app.util.cache.ObjectCache
import com.quarevel.alliance.App
import com.quarevel.alliance.config.AppConfig
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.UserBean

object SessionCache {

    /**
     * The as? cast yields null both when nothing is stored and when the stored object is not a
     * UserBean.
     */
    fun getLocalUser(): UserBean? = ObjectCache.get(App.context).getAsObject("localUserBean") as? UserBean
    fun setLocalUser(value: UserBean?) = ObjectCache.get(App.context).put("localUserBean", value)

    var agentInfo: AgentInfoBean?
        get() = ObjectCache.get(App.context).getAsObject("agentInfoBean") as? AgentInfoBean
        set(value) = ObjectCache.get(App.context).put("agentInfoBean", value)

    fun getAppConfig(): AppConfig? = ObjectCache.get(App.context).getAsObject("appConfig") as? AppConfig
    fun setAppConfig(value: AppConfig?) = ObjectCache.get(App.context).put("appConfig", value)

    fun getTel(): String = SpHelper.get("tel", "") as String
    fun setTel(value: String) = SpHelper.put("tel", value)

    fun getPassword(): String = SpHelper.get("password", "") as String
    fun setPassword(value: String) = SpHelper.put("password", value)

    // Stored per phone number
    fun getLockPattern(): String? = SpHelper.get(getTel() + "lockPattern", "") as? String
    /**
     * A null value is ignored rather than clearing the stored pattern; with tel "123", the key
     * written is "123lockPattern".
     */
    fun setLockPattern(value: String?) {
        value?.let { SpHelper.put(getTel() + "lockPattern", it) }
    }

    var keepPassword: Boolean
        get() = SpHelper.get("keepPassword", false) as Boolean
        set(value) = SpHelper.put("keepPassword", value)

    fun isLockSwitch(): Boolean = SpHelper.get(getTel() + "LockSwitch", false) as Boolean
    fun setLockSwitch(value: Boolean) = SpHelper.put(getTel() + "LockSwitch", value)

    var readAgreement: Boolean
        get() = SpHelper.get("readAgreement", false) as Boolean
        set(value) = SpHelper.put("readAgreement", value)
}
