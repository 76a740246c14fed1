/*
 * Independent Android helpers that keep no state between calls. They build a year-free localized
 * date formatter, chain LiveData values, show and hide the keyboard and round to a step. They also
 * share a bitmap through a FileProvider and show an error dialog chosen by connectivity.
 */
package app.util.extensions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import app.core.TextRes
import app.data.crash.Result
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle
import timber.log.Timber

// Localized date pattern for the style, with the year part stripped out
fun localizedFormatter(locale: Locale, style: FormatStyle): DateTimeFormatter {
    // The regex removes a y together with any run of characters other than d and M around it, or
    // with a literal ' de ' before it. So a pattern MMM d, y loses ", y" and becomes MMM d.
    val pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(style, null, IsoChronology.INSTANCE, locale)
    val patternCleaned = pattern.replace("((' de ')|[^dM]*)y[^dM]*".toRegex(), "")
    val localizedFormater = DateTimeFormatterBuilder().appendPattern(patternCleaned).toFormatter(locale)
    return localizedFormater
}

fun <T> MutableLiveData<T>.withValue(value: T): MutableLiveData<T> {
    // setValue must run on the main thread. Returning the receiver lets creation and seeding share
    // one expression.
    setValue(value)
    return this
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

// Rounds x to the nearest multiple of the given step
fun Int.roundOffTo(multiple: Int): Int {
    val x = this
    // For non-negative x, 17 to step 5 has remainder 2, not above 2, so gives 15. 18 has remainder
    // 3, so gives 18 + 5 - 3 = 20. An exact half rounds down, and a zero step throws.
    return (x % multiple).let {
        if (it > multiple / 2)
            x + multiple
        else
            x
    } - (x % multiple)
}

fun Context.shareScreenshot(filename: String, bitmap: Bitmap) {
    val outputFileDirectory = File(cacheDir, "shared_screenshots");
    val uri: Uri;
    try {
        outputFileDirectory.mkdirs()
        val outputImage = File(outputFileDirectory, filename);

        val out = FileOutputStream(outputImage);
        // JPEG at quality 85 in a fixed cache subfolder; a file with the same name is overwritten.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        out.flush();
        out.close();

        // The authority must match a FileProvider the app declares, or this call throws.
        uri = FileProvider.getUriForFile(this, "com.downdetector.fileprovider", outputImage)
    } catch (e: IOException) {
        // On failure nothing is shared; the error is only logged.
        Timber.e(e,"Unable to save screenshot!")
        return
    }

    val intent = Intent("android.intent.action.SEND")
    intent.putExtra("android.intent.extra.STREAM", uri)
    // The read grant lets the receiving app open the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setType("image/jpg");
    startActivity(intent);
}

fun showError(error: Result.Error, context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    val title: String
    val message: String
    // No network info or a disconnected network gives the no-connection text. Otherwise the
    // generic error text is used, with the throwable's string filled in.
    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
        title = context.getString(TextRes.noConnectionTitle)
        message = context.getString(TextRes.noConnectionMessage)
    } else {
        title = context.getString(TextRes.errorTitle)
        message = context.getString(TextRes.errorMessage, error.throwable.toString())
    }
    androidx.appcompat.app.AlertDialog.Builder(context)
        .setTitle(title).setMessage(message)
        .setPositiveButton(TextRes.ok, ::dismissDialog)
        .show()
}

private fun dismissDialog(dialog: DialogInterface, i: Int) {
    dialog.dismiss()
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The helpers above in the form that Java callers, and Kotlin callers that name the class, use.
 */
object ErrorPresenter {
    @JvmStatic
    fun <T> withValue(liveData: MutableLiveData<T>, value: T): MutableLiveData<T> = liveData.withValue(value)

    @JvmStatic
    fun <T> withInitialValue(liveData: MutableLiveData<T>, value: T): MutableLiveData<T> = liveData.withValue(value)

    @JvmStatic
    fun <T> withDefault(liveData: MutableLiveData<T>, value: T): MutableLiveData<T> = liveData.withValue(value)

    @JvmStatic
    fun shareImage(context: Context, filename: String, bitmap: Bitmap) = context.shareScreenshot(filename, bitmap)
}
