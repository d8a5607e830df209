package app.util

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Count-down on the "get captcha" view: disables it and shows the seconds left, then gives back
 * its text and enables it again.
 */
class SmsCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val textView: TextView
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Captured at construction, so the view's text must be set before the timer is created.
     */
    private val originalText: CharSequence = textView.text

    override fun onTick(millisUntilFinished: Long) {
        textView.isEnabled = false
        // Rounds up: 1500 ms left shows 2s, and 1 ms left shows 1s.
        textView.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        textView.text = originalText
        textView.isEnabled = true
    }
}
