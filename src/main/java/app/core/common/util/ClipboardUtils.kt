/*
 * Puts a text on the system clipboard as a plain-text clip with no label, replacing whatever
 * primary clip was there before.
 */
package app.core.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies plain text to the system clipboard.
 */
object ClipboardUtils {

    @JvmStatic
    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
