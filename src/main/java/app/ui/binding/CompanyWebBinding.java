/*
 * Maps a two-view layout into a container root and a web view and exposes them as final fields.
 * Nothing is bound, so the class only locates views: the public constructor builds the slot array
 * and the private constructor casts it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telrarel.downdetector.R;

/**
 * Binding of fragment_disqus_comments: the container (the root) and the comments web view. It has
 * no variables.
 */
public class CompanyWebBinding extends NoExpressionBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The web view has an id and takes slot 1; slot 0 is the root, which is found by its
        // layout tag.
        sViewsWithIds.put(R.id.webView, 1);
    }

    @NonNull
    public final ViewGroup container;
    @NonNull
    public final WebView webView;

    public CompanyWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no included layouts, hence the null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CompanyWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.container = (ViewGroup) bindings[0];
        this.webView = (WebView) bindings[1];
        // Only the root's tag is cleared, since the web view was found by id, not by tag.
        this.container.setTag(null);
        setRootTag(root);
    }
}
