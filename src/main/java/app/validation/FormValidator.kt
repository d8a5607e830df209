/*
 * Pairs text views with InputValidator rules and checks them in the order they were added,
 * reporting the first failure through the subclass's showError. When built with a button, the
 * button starts disabled. Each model added afterwards is marked empty and given a shared listener.
 * That listener enables the button only when no registered model reports isValueEmpty.
 */
package app.validation

import android.widget.Button
import android.widget.TextView
import com.quarevel.alliance.network.ValidatorModel

/**
 * 统一编辑内容校验，在通用页面必选
 */
abstract class FormValidator {
    private val validators = ArrayList<ValidatorModel>()
    private var submitButton: Button? = null // 按钮
    private var listener: ValidationListener? = null // 状态监听标察编辑是否为空

    /**
     * 不需要Button按钮的
     */
    constructor() {}

    /**
     * 需要控制按钮状态
     */
    constructor(submitButton: Button?) {
        this.submitButton = submitButton
        // Passing a null button throws here.
        this.submitButton!!.isEnabled = false
        this.listener = object : ValidationListener {
            override fun onValidationChanged() {
                for (model in validators) {
                    if (model.isValueEmpty) {
                        this@FormValidator.submitButton!!.isEnabled = false
                        return
                    }
                }
                this@FormValidator.submitButton!!.isEnabled = true
            }
        }
    }

    /**
     * Returns this so calls can be chained. Only models added after a button is set get the
     * listener and the empty flag.
     */
    fun addValidator(textView: TextView, validator: InputValidator): FormValidator {
        val model = ValidatorModel(textView, validator)
        if (submitButton != null) {
            model.isValueEmpty = true
            model.listener = listener
        }
        validators.add(model)
        return this
    }

    /**
     * 逐项校验编辑输入，失败时提示错误
     */
    fun validateAll(): Boolean {
        for (model in validators) {
            val textView = model.textView
            val validator = model.validator
            try {
                // A thrown exception is handled like a failed check. In both cases checking stops
                // at the first failing field.
                if (!validator.validate(textView.getText().toString())) {
                    showError(validator)
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showError(validator)
                return false
            }
        }
        return true
    }

    abstract fun showError(validator: InputValidator?)

}
