/*
 * Abstract base for the team-picker binding. It holds the logo image, spinner and title text from
 * the layout, plus a bindable home view model slot that subclasses fill in setViewModel and read
 * when binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import home.HomeViewModel;

public abstract class TeamSpinnerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @Bindable
    protected HomeViewModel mViewModel;
    @NonNull
    public final Spinner teamSpinner;
    @NonNull
    public final TextView titleText;

    /**
     * Stores each view as given; the order is logo image, spinner, title text.
     */
    protected TeamSpinnerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull ImageView logoImage, @NonNull Spinner teamSpinner,
        @NonNull TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.teamSpinner = teamSpinner;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
