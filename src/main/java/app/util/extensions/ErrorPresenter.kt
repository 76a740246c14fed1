package app.util.extensions

import K5.f_2
import L5.b_2
import L5.c_2
import L5.j_2
import T5.a_2
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import androidx.lifecycle.A_2
import app.core.TextRes
import app.data.crash.Result
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

// Localized date pattern for the style, with the year part stripped out
fun Locale.createLocalizedFormatter(style: j_2): b_2 {
    // Example: a pattern "M/d/yy" loses "/yy" and becomes "M/d"; the "' de '" branch also removes
    // that quoted literal before the year.
    val pattern = c_2.u(style, null, f_2.j, this)
    val patternCleaned = pattern.replace("((' de ')|[^dM]*)y[^dM]*".toRegex(), "")
    val localizedFormater = c_2().j(patternCleaned).G(this)
    return localizedFormater
}

/**
 * Returns the receiver so a value can be set inline where it is created.
 */
fun <T> A_2<T>.applyValue(value: T): A_2<T> {
    o(value)
    return this
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

// Rounds x to the nearest multiple of the given step
fun roundToMultiple(x: Int, multiple: Int): Int {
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

        // The same filename overwrites the earlier file in this cache folder.
        val out = FileOutputStream(outputImage);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        out.flush();
        out.close();

        // The authority must match the FileProvider declared for this app, or the call throws.
        uri = FileProvider.getUriForFile(this, "com.downdetector.fileprovider", outputImage)
    } catch (e: IOException) {
        // On failure the error is logged and nothing is shared.
        a_2.d(e,"Unable to save screenshot!")
        return
    }

    val intent = Intent("android.intent.action.SEND")
    intent.putExtra("android.intent.extra.STREAM", uri)
    // Lets the receiving app read the content URI without storage access.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setType("image/jpg");
    startActivity(intent);
}

fun Result.Error.showNetworkDialog(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    val title: String
    val message: String
    // A missing manager or network counts as offline.
    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
        title = context.getString(TextRes.noConnectionTitle)
        message = context.getString(TextRes.noConnectionMessage)
    } else {
        title = context.getString(TextRes.errorTitle)
        message = context.getString(TextRes.errorMessage, throwable.toString())
    }
    androidx.appcompat.app.b_2.a_2(context)
        .n(title).h(message)
        .k(TextRes.ok, ::dismissDialog)
        .o()
}

private fun dismissDialog(dialog: DialogInterface, i: Int) {
    dialog.dismiss()
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
