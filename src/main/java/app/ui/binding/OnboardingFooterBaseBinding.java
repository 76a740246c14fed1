package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.onboarding.OnboardingViewModel;

/**
 * Base for the onboarding footer binding. It exposes the views as public final fields and holds
 * the view model in viewModel, which setViewModel replaces.
 */
public abstract class OnboardingFooterBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Guideline topGuide;
    @NonNull
    public final Guideline bottomGuide;
    @NonNull
    public final TextView footerText;
    /**
     * Holds the OnboardingViewModel. The footer's callbacks read it when they
     * fire.
     */
    @Bindable
    protected OnboardingViewModel viewModel;

    protected OnboardingFooterBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull Button actionButton, @NonNull TextView messageText, @NonNull Guideline topGuide, @NonNull Guideline bottomGuide, @NonNull TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.topGuide = topGuide;
        this.bottomGuide = bottomGuide;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);
}
