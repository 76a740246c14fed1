/*
 * Shows a company's comment thread in a WebView by rendering a locally built HTML page that loads
 * an embed script. The company info comes in through the arguments set by newInstance and must be
 * there before onViewCreated reads it. Page loads go through the view model's WebViewClient.
 * PopupChromeClient handles script-opened windows by stacking a second WebView over the main one
 * and removing it when that window closes. The webView field holds that popup while it is open.
 */
package app.companypage

import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import app.ui.binding.CompanyWebBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.utils.LollipopFixedWebView
import java.util.Calendar
import java.util.Locale

class CompanyWebFragment : BaseBindingFragment<CompanyWebBinding>() {
    override fun getLayoutId() = R.layout.fragment_disqus_comments

    private val viewModel: CompanyWebViewModel by lazy { ViewModelProvider.create(this, dataSource).get(
        CompanyWebViewModel::class.java) }
    /**
     * Holds the popup WebView from onCreateWindow, and is null again after onCreateWindow's window
     * is closed.
     */
    private var webView: WebView? = null
    private lateinit var companyBasicInfo: CompanyBasicInfo

    companion object Factory {
        /**
         * Template for the HTML to render Disqus
         */
        private val HTML_TEMPLATE = "<html><body><div id='disqus_thread'>" +
                "<style>" +
                ".community-name {" +
                "color: white" +
                "}" +
                "</style>" +
                "</div><script type='text/javascript'>" +
                "var disqus_config = function () { this.language = '${Locale.getDefault().language}'; this.page.identifier = '%s'; }; (function() { var d = document, s = d.createElement('script'); s.src = 'https://comments.example/embed.js'; s.setAttribute('data-timestamp', +new Date()); (d.head || d.body).appendChild(s); })();" +
                "</script></body></html>"

        /**
         *  Factory to create a new instance of the [CompanyWebFragment]
         */
        fun newInstance(companyInfo: CompanyBasicInfo?): CompanyWebFragment {
            val fragment = CompanyWebFragment()
            val args = Bundle()
            // When companyInfo is null the bundle stays empty.
            companyInfo?.let { args.putParcelable("com.telrarel.downdetector.intent.extra.company.basics", it) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resets the view model, then builds and loads the embed page for the current
     * companyBasicInfo.
     */
    private fun loadCompanyPage() {
        // Reset the state of the viewmodel
        viewModel.reset()

        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The identifier joins the company id and the current year, e.g. id 42 in year Y gives
        // "42-vY", so each year gets a separate thread.
        val slugId = "${companyBasicInfo.id}-v$year"
        val html = String.format(HTML_TEMPLATE, slugId)
        // The base URL gives the local HTML a real https origin tied to the same id and year,
        // which the embed script sees as the page address.
        binding.webView.loadDataWithBaseURL("https://status.example/c/" + companyBasicInfo.id + "/?v=" + year, html, "text/html", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the arguments lack the company, so the fragment must be created through
        // newInstance with a non-null value.
        companyBasicInfo = arguments?.getParcelable<CompanyBasicInfo>("com.telrarel.downdetector.intent.extra.company.basics")!!
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // With multiple windows supported, script calls that open a window are routed to
        // onCreateWindow rather than loading in place.
        webSettings.setSupportMultipleWindows(true)
        binding.webView.webViewClient = viewModel.webViewClient
        binding.webView.webChromeClient = PopupChromeClient()
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Third-party cookies are enabled because the embed script is served from another origin
        // than the base URL.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        loadCompanyPage()
    }

    inner class PopupChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {}

        override fun onCloseWindow(window: WebView) {
            // Removes the container's last child, which is the popup added by onCreateWindow, then
            // shows and focuses the main view again.
            binding.container.removeViewAt(binding.container.childCount - 1)
            window.destroy()
            webView = null
            binding.webView.visibility = View.VISIBLE
            binding.webView.requestFocus()
        }

        // Shows the popup in a new web view placed over the main one
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val ctx = requireContext()
            webView = LollipopFixedWebView(ctx)
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.setSupportZoom(true)
            webView!!.settings.builtInZoomControls = true
            webView!!.webViewClient = viewModel.webViewClient
            // Reusing this client lets the popup open and close windows through the same two
            // callbacks.
            webView!!.webChromeClient = this
            webView!!.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            webView!!.settings.domStorageEnabled = true
            binding.container.addView(webView)
            webView?.requestFocus()
            // The main view is hidden rather than removed so its page state stays intact under the
            // popup.
            binding.webView.visibility = View.GONE
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            // Handing the new view through the transport and sending the message binds it to the
            // requested window, and returning true reports that a window was created.
            resultMsg.sendToTarget()
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            return true
        }
    }
}
