/*
 * Holds a global Context; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.model

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
lateinit var initContext: Context
