package app.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Short toasts, from an activity or any context, or from a fragment.
 */
object ToastUtil {

    @JvmStatic
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(fragment: Fragment, message: String) {
        // requireContext throws when the fragment is not attached.
        show(fragment.requireContext(), message)
    }
}
