/*
 * Shows a web page in a WebView under a toolbar that has an up arrow, with JavaScript enabled. The
 * page address comes from the launching intent's data string. The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package com.telrarel.downdetector.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.ui.binding.WebViewToolbarBinding
import com.telrarel.downdetector.R

class FaqActivity : BaseActivity<WebViewToolbarBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_faq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.toolbar_title)
        getBinding().webView.settings.setJavaScriptEnabled(true)
        // An intent without data leaves the WebView empty.
        intent.dataString?.let {
            getBinding().webView.loadUrl(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers halts timers for every WebView in the process, so onResume must undo it with
        // resumeTimers.
        getBinding().webView.pauseTimers()
        getBinding().webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().webView.onResume()
        getBinding().webView.resumeTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        getBinding().webView.destroy()
    }
}
