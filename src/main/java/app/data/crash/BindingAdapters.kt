/*
 * Binds formatted dates, HTML with in-app links, spinner items and selection, string resources and
 * animated or delayed visibility to Android views. The two visibility adapters share state through
 * view tags. setVisibilityWithDelay keeps its pending Runnable under one tag and hands off to
 * setVisibilityAnimated. That function keeps the target of a running fade under another tag, so
 * repeated binding calls neither stack nor restart work. setHtmlText parses HTML, then rewrites
 * its URLSpans through the two private helpers.
 */
@file:JvmName("BindingAdapters")

package app.data.crash

import org.threeten.bp.ZonedDateTime
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import app.core.DrawableRes
import app.core.IdRes
import app.core.StringRes
import com.telrarel.downdetector.login.forgotpassword.ForgotPasswordActivity

fun ImageView.setImage(drawable: Drawable?) {
    setImageDrawable(drawable)
}

/**
 * A null date sets an empty string, so old text never lingers.
 */
fun TextView.setTextOrEmpty(text: ZonedDateTime?) {
    setText(text?.format(DateFormats.dateTimeFormat) ?: "")
}

@BindingAdapter("app:afterContentDescriptionText")
fun TextView.setContentDescriptionText(text: ZonedDateTime?) {
    // A null date gives an empty description. The replaces turn colons into spaces and drop a zero
    // after a space, so 9:05 PM becomes 9 05 PM and then 9 5 PM.
    val contentDescription = text?.format(DateFormats.dateTimeAmPmFormat) ?: ""
    setContentDescription(
        contentDescription.replace(":", " ").replace(" 0", " ")
    )
}

/**
 * Adds a ClickableSpan over the same range with the same flags, then removes the original, so only
 * the new span handles taps.
 */
private fun replaceWithClickableSpan(
    spannable: SpannableStringBuilder,
    span: URLSpan,
    blackAndWhite: Boolean,
    onWidgetClicked: (() -> Unit)?
) {
    val start = spannable.getSpanStart(span)
    val end = spannable.getSpanEnd(span)
    val flags = spannable.getSpanFlags(span)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Only the login and reset-password links act. Reset runs only when the view's context
            // is a ForgotPasswordActivity; other links on the scheme are inert.
            if (span.url == "downdetector://login") {
                onWidgetClicked?.invoke()
            }
            if (span?.url == "downdetector://resetpassword") {
                (widget?.context as? ForgotPasswordActivity)?.onResetPasswordClicked()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds?.setUnderlineText(!blackAndWhite)
        }
    }, start, end, flags)
    spannable.removeSpan(span)
}

/**
 * Returns the replacement because the original is detached afterwards, and a detached span's start
 * and end would read as -1 in the next helper.
 */
private fun replaceWithPlainUrlSpan(spannable: SpannableStringBuilder, span: URLSpan): URLSpan {
    val start = spannable.getSpanStart(span)
    val end = spannable.getSpanEnd(span)
    val flags = spannable.getSpanFlags(span)
    spannable.removeSpan(span)
    val newSpan = NoUnderlineUrlSpan(span.url)
    spannable.setSpan(newSpan, start, end, flags)
    return newSpan
}

@BindingAdapter("animatedVisibility")
fun View.setVisibilityAnimated(newVisibility: Int) {
    // While an animation runs, its target visibility is kept in a view tag
    val current = (getTag(IdRes.animatedVisibilityTag) as Int?) ?: visibility
    // Returning when already at, or already fading toward, the requested visibility stops a
    // repeated binding from restarting the fade.
    if (current == newVisibility) {
        return
    }
    val fromVisible = current == View.VISIBLE
    val toVisible = newVisibility == View.VISIBLE
    // Visible first so the fade shows in either direction; the final visibility is applied only
    // when the fade ends.
    visibility = View.VISIBLE
    // Starting from the current alpha, also while a fade runs, lets a reversed fade continue from
    // where the canceled one stopped.
    val fromAlpha = if (fromVisible || getTag(IdRes.animatedVisibilityTag) != null) alpha else 0f
    val toAlpha = if (toVisible) 1f else 0f
    ObjectAnimator.ofFloat(this, View.ALPHA, fromAlpha, toAlpha).apply {
        // Starting this animator cancels any other running alpha animator on this view, so an
        // opposite request takes over instead of racing.
        setAutoCancel(true)
        addListener(object : AnimatorListenerAdapter() {
            private var canceled = false
            override fun onAnimationStart(animation: Animator) {
                setTag(IdRes.animatedVisibilityTag, newVisibility)
            }

            override fun onAnimationCancel(animation: Animator) {
                this.canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                this@setVisibilityAnimated.setTag(IdRes.animatedVisibilityTag, null)
                // A canceled fade skips the final step so it cannot overwrite the newer target. A
                // finished VISIBLE to GONE fade ends with alpha 1 and GONE, ready for a plain
                // visibility change.
                if (!canceled) {
                    this@setVisibilityAnimated.alpha = 1f
                    this@setVisibilityAnimated.visibility = newVisibility
                }
            }
        })
    }.also {
        it.start()
    }
}

@BindingAdapter("visibilityWithDelay", "appearDelay")
fun View.setVisibilityWithDelay(newVisibility: Int, delay: Int) {
    // Only becoming visible is delayed; any other change cancels a pending task
    if (delay > 0 && newVisibility == View.VISIBLE) {
        val waitingTask = getTag(IdRes.delayedVisibilityTag) as? Runnable
        // A pending task keeps its schedule, so repeated VISIBLE calls don't push the appearance
        // further out.
        if (waitingTask != null) {
            return
        }
        val task = Runnable {
            applyDelayedVisibility(this, newVisibility)
        }
        // Stored before posting so the else branch and later calls can find and cancel it.
        setTag(IdRes.delayedVisibilityTag, task)
        postDelayed(task, delay.toLong())
    } else {
        (getTag(IdRes.delayedVisibilityTag) as? Runnable)?.let {
            setTag(IdRes.delayedVisibilityTag, null)
            removeCallbacks(it)
        }
        setVisibilityAnimated(newVisibility)
    }
}

private fun applyDelayedVisibility(view: View, newVisibility: Int) {
    // Clearing the tag first marks nothing pending, so the next delayed request schedules anew.
    view.setTag(IdRes.delayedVisibilityTag, null)
    view.setVisibilityAnimated(newVisibility)
}

@BindingAdapter("spinnerItems", "selectedValue", requireAll = true)
fun Spinner.setSpinnerItems(items: Array<String>, item: String?) {
    val adapter = ArrayAdapter(context, StringRes.spinnerItem, items)
    adapter.setDropDownViewResource(StringRes.spinnerDropdownItem)
    setAdapter(adapter)
    if (item == null) {
        return
    }
    // Selects the first equal item without animation and also stores its index as the view's plain
    // tag.
    val position = (getAdapter() as ArrayAdapter<String>).getPosition(item)
    setSelection(position, false)
    setTag(position)
}

@BindingAdapter("htmlText", "blackAndWhite", "onWidgetClicked", requireAll = false)
fun setHtmlText(view: TextView, html: String?, blackAndWhite: Boolean, onWidgetClicked: (() -> Unit)?) {
    if (html == null) {
        view.setText(null as CharSequence?)
    } else {
        val rawText =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Compact mode on API 24 and newer, legacy before, with no image getter or tag
                // handler.
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT, null, null)
            } else {
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            }
        val spannable = SpannableStringBuilder(rawText)
        // Spans are collected once, so swapping them inside the loop doesn't change what is
        // iterated.
        val urlSpans = spannable.getSpans(0, rawText.length, URLSpan::class.java)
        urlSpans.forEach { span ->
            @Suppress("NAME_SHADOWING") val span =
                if (blackAndWhite) replaceWithPlainUrlSpan(spannable, span) else span
            // Black-and-white mode first turns every link into a NoUnderlineUrlSpan. Links on the
            // app's custom scheme then become click handlers, while the rest stay URL spans.
            if (span.url.startsWith("downdetector://")) {
                replaceWithClickableSpan(spannable, span, blackAndWhite, onWidgetClicked)
            }
        }
        // Without this movement method, taps never reach the spans.
        view.setMovementMethod(LinkMovementMethod.getInstance())
        view.setText(spannable)
    }
}

@BindingAdapter("onItemSelected", requireAll = false)
fun Spinner.setOnItemSelectedListener(callback: Callback?) {
    if (callback != null) {
        setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, id: Int, position: Long) {
                // The Int argument holds the selected position despite its name; it fetches the
                // item and is the index given to onEvent.
                val item: Any = parent.getItemAtPosition(id)
                callback.onEvent(id, item)
            }
        })
    }
}

@BindingAdapter("teamSpinnerAdapter", "teamSpinnerItem", requireAll = true)
fun Spinner.bindTeamSpinner(items: LiveData<*>, selectedTeam: LiveData<*>) {
    // With no items yet, any previous adapter stays attached.
    if (items.value != null) {
        val adapter = ArrayAdapter(context, StringRes.spinnerItem, items.value as List<Any?>)
        adapter.setDropDownViewResource(StringRes.spinnerDropdownItem)
        setAdapter(adapter)
    }

    if ((items.value as List<Any?>?)?.size ?: 0 > 1) {
        setEnabled(true)
        setBackgroundResource(DrawableRes.spinnerBackground)
    } else {
        // Color 0 is fully transparent.
        setEnabled(false)
        setBackgroundColor(0)
    }


    if (selectedTeam.value == null) {
        return
    }

    // Looked up by equality in the current adapter, selected without animation and kept as the
    // view's plain tag.
    val position = (getAdapter() as ArrayAdapter<Any?>).getPosition(selectedTeam.value)
    setSelection(position, false)
    setTag(position)
}

@BindingAdapter("textResource")
fun TextView.setTextResource(resourceId: Int?) {
    when (resourceId) {
        // 0 is never a valid resource id, so like null it clears the text.
        null, 0 -> text = null
        else -> setText(resourceId)
    }
}
