/*
 * Watches a TextView through a TextWatcher added in the constructor, recording on each text change
 * whether the text is empty and then calling the optional listener.
 */
package com.quarevel.alliance.network

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import app.validation.InputValidator
import app.validation.ValidationListener

class ValidatorModel(val textView: TextView, val validator: InputValidator) {
    /**
     * Stays false until the first text change, whatever the view held when it was constructed.
     */
    var isValueEmpty = false
    var listener: ValidationListener? = null

    init {
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(txt: CharSequence, start: Int, before: Int, count: Int) {
                isValueEmpty = TextUtils.isEmpty(txt)
                listener?.onValidationChanged()
            }
        })
    }
}
