/*
 * Wraps a layout root that has no bound views or variables. The constructor clears the root's
 * layout tag, then registers the root with setRootTag so the binding can be found from it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_dashboard: its root only, with no variables (the fragment that hosts it fills it).
 */
public class FragmentDashboardBinding extends NoExpressionBinding {

    public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
    }
}
