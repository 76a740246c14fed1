/*
 * Declares the three button handles of the time_selection_buttons layout and the two inflate entry
 * points. The handles are final and set once by the constructor. The subclass
 * TimeSelectionButtonsBindingImpl works out which view goes to each button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.R;

/**
 * Three-button bar with no bindable variables.
 */
public abstract class TimeSelectionButtonsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buttonOne;
    @NonNull
    public final AppCompatButton buttonThree;
    @NonNull
    public final AppCompatButton buttonTwo;

    /**
     * Arguments come one, two, three, which differs from field declaration order.
     */
    protected TimeSelectionButtonsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull AppCompatButton buttonOne, @NonNull AppCompatButton buttonTwo,
        @NonNull AppCompatButton buttonThree) {
        // The local field count goes straight to ViewDataBinding; TimeSelectionButtonsBindingImpl
        // passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
    }

    @NonNull
    public static TimeSelectionButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeSelectionButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root. Root may be null only
        // if attachToRoot is false.
        return ViewDataBinding.<TimeSelectionButtonsBinding>inflateInternal(inflater, R.layout.time_selection_buttons, root, attachToRoot, component);
    }
}
