/*
 * Each method is a one-line delegate that calls the matching app.util.extensions function on the
 * given context and returns its result.
 */
package app.util

import android.content.Context
import android.view.View
import app.util.extensions.hideKeyboard
import app.util.extensions.showKeyboard

/**
 * The keyboard helpers of ErrorPresenter.kt for callers that name a class.
 */
object KeyboardUtils {
    fun showKeyboard(context: Context, view: View) = context.showKeyboard(view)

    fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)
}
