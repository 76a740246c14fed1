/*
 * Holds a single FrameLayout that a subclass supplies through the constructor, with
 * localFieldCount passed unchanged to ViewDataBinding. It declares no bindable variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Declares the frame layout.
 */
public abstract class FrameBinding extends ViewDataBinding {

    // views

    public final FrameLayout frameLayout;

    protected FrameBinding(Object bindingComponent, View root
            , int localFieldCount
            , FrameLayout frameLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }

}
