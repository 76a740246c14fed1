/*
 * Declares the web view and toolbar of a web-view screen as public final fields, supplied once by
 * a subclass through the constructor. localFieldCount passes through to ViewDataBinding, and no
 * bindable variables are declared.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.utils.LollipopFixedWebView;

/**
 * Declares web view (and toolbar)
 */
public abstract class WebViewToolbarBinding extends ViewDataBinding {

    // views

    public final LollipopFixedWebView webView;
    public final Toolbar toolbar;

    protected WebViewToolbarBinding(Object bindingComponent, View root
            , int localFieldCount
            , LollipopFixedWebView webView
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.toolbar = toolbar;
    }

}
