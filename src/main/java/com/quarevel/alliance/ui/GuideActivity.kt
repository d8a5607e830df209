/*
 * Routes the app to its first real screen on each resume, then closes itself. The saved phone and
 * password are read once, when the activity is constructed. The lock switch and pattern are read
 * fresh at each resume. When all four are set, the lock pattern screen opens. Otherwise a saved
 * config with a non-empty access token leads to the main screen, and anything else leads to login.
 */
package com.quarevel.alliance.ui

import app.util.ActivityNavigator
import app.model.SessionCache
import com.quarevel.alliance.config.AppConfig
import com.quarevel.alliance.ui.login.LockPatternActivity
import com.quarevel.alliance.ui.login.LoginActivity
import com.quarevel.alliance.ui.main.MainActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class GuideActivity : RxAppCompatActivity() {
    private val telOld = SessionCache.getTel()
    private val passwordOld = SessionCache.getPassword()
    private val config: AppConfig? = SessionCache.getAppConfig()

    override fun onResume() {
        super.onResume()
        if (SessionCache.isLockSwitch() && !telOld.isNullOrEmpty() && !passwordOld.isNullOrEmpty() && !SessionCache.getLockPattern()
                .isNullOrEmpty()
        ) {
            ActivityNavigator.startActivity(this, LockPatternActivity::class.java)
        } else {
            if (config != null && !config.accessToken.isNullOrEmpty()) {
                ActivityNavigator.startActivity(this, MainActivity::class.java)
            } else {
                ActivityNavigator.startActivity(this, LoginActivity::class.java)
            }
        }
        // Finishing takes this screen off the back stack, so pressing back on the opened screen
        // does not return here.
        finish()
    }
}
