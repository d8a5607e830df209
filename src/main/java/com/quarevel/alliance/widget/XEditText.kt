/*
 * Extends AppCompatEditText to give its text trimmed and to pass the three TextWatcher callbacks
 * on to at most one listener. The watcher is added once, at construction, and looks up the
 * listener on every call. Setting or clearing the listener therefore takes effect at the next text
 * change.
 */
package com.quarevel.alliance.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that gives its text trimmed and reports text changes to one listener.
 */
class XEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var xTextChangeListener: OnXTextChangeListener? = null

    /**
     * The property is an empty string when the text is null. Only leading and trailing whitespace
     * is removed; spaces inside the text stay.
     */
    val textTrimmed: String
        get() = text?.toString()?.trim() ?: ""

    init {
        // This single watcher stays registered for the view's lifetime, so callers can change the
        // listener without adding or removing watchers.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                xTextChangeListener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                xTextChangeListener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                xTextChangeListener?.afterTextChanged(s)
            }
        })
    }

    /**
     * A new listener replaces any earlier one, and null stops the forwarding.
     */
    fun setOnXTextChangeListener(listener: OnXTextChangeListener?) {
        xTextChangeListener = listener
    }

    interface OnXTextChangeListener {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)

        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)

        fun afterTextChanged(s: Editable?)
    }
}
