/*
 * Base type for an onboarding item's binding. It exposes its views as public final fields and
 * leaves setViewModel abstract, so the subclass decides how a new OnboardingViewModel marks the
 * binding dirty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.onboarding.OnboardingViewModel;

/**
 * Base for a single onboarding item binding. It holds one action button, title and body text, two
 * icons, and the view model in viewModel.
 */
public abstract class OnboardingItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @Bindable
    protected OnboardingViewModel viewModel;

    /**
     * Stores each view exactly as given. localFieldCount goes to ViewDataBinding, and the subclass
     * in this package passes 0 because it observes nothing.
     */
    protected OnboardingItemBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);
}
