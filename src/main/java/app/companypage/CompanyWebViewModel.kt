/*
 * Holds one WebViewClient for the view model's lifetime whose callbacks toggle a private flag:
 * onPageStarted clears it, onPageFinished sets it, and reset() clears it between loads. Because
 * both live in the ViewModel, the same client and flag outlast configuration changes of the
 * screen.
 */
package app.companypage

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel

/**
 * State of the web comments page: its client keeps links of the page in the web view and notes
 * when the page has finished loading; reset() starts over for a fresh load.
 */
class CompanyWebViewModel : ViewModel() {

    private var pageLoaded = false

    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageLoaded = false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            pageLoaded = true
        }
    }

    fun reset() {
        pageLoaded = false
    }
}
