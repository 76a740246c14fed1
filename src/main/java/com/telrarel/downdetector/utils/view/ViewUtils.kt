/*
 * Hiding uses GONE, not INVISIBLE, so a hidden view also gives up its space in the layout.
 */
package com.telrarel.downdetector.utils.view

import android.view.View

/**
 * Shows and hides views.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
