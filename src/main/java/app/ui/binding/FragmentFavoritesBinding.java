/*
 * Wraps a layout root that has no bound views or variables. The constructor clears the root's
 * layout tag and then calls setRootTag, which links the root view back to this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_favorites: its root only, with no variables (the fragment that hosts it fills it).
 */
public class FragmentFavoritesBinding extends NoExpressionBinding {

    public FragmentFavoritesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
    }
}
