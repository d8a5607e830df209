package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Text messages: opens the SMS app with the number and the message filled in.
 */
object SmsHelper {

    @JvmStatic
    fun sendSms(context: Context, phone: String, content: String) {
        // smsto: with ACTION_SENDTO targets messaging apps; sms_body fills in the message.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
        intent.putExtra("sms_body", content)
        context.startActivity(intent)
    }
}
