package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.onboarding.OnboardingViewModel;

/**
 * Base for the onboarding screen binding. It exposes the layout's views as public final fields and
 * holds the view model in viewModel, which setViewModel replaces.
 */
public abstract class OnboardingBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Guideline topGuide;
    @NonNull
    public final Guideline bottomGuide;
    @NonNull
    public final ImageView illustration;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final TextView bodyText;
    /**
     * Holds the OnboardingViewModel. The click callbacks read it when a click
     * arrives; no view is bound to it.
     */
    @Bindable
    protected OnboardingViewModel viewModel;

    protected OnboardingBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull TextView titleText, @NonNull Guideline topGuide, @NonNull Guideline bottomGuide, @NonNull ImageView illustration, @NonNull ScrollView scrollContainer, @NonNull TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.topGuide = topGuide;
        this.bottomGuide = bottomGuide;
        this.illustration = illustration;
        this.scrollContainer = scrollContainer;
        this.bodyText = bodyText;
    }

    /**
     * Null is accepted and leaves the callbacks with nothing to call.
     */
    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);
}
