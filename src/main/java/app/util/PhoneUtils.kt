package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Phone calls: opens the dialer with the number filled in.
 */
object PhoneUtils {

    @JvmStatic
    fun callPhone(activity: Activity, tel: String) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
    }
}
