/*
 * Holds the views of the forgot-password screen as public final fields, along with the screen's
 * view model as a bindable property. A subclass supplies every view once through the protected
 * constructor and implements setViewModel to attach the model. The view references cannot change
 * after construction. Only mViewModel changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.login.forgotpassword.ForgotPasswordViewModel;

/**
 * bindings for forgot password
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {

    // views

    public final EditText emailInput;
    public final TextView statusText;
    public final TextView messageText;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final Button submitButton;
    public final ImageView iconView;
    public final ProgressBar progressBar;

    // other data

    @Bindable
    protected ForgotPasswordViewModel mViewModel;


    /**
     * The views arrive in a different order from the field declarations, so a caller must match
     * this parameter list position by position. Swapping two views of the same type, such as the
     * two guidelines or the TextViews, still compiles but binds the wrong view. localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected ForgotPasswordBinding(Object bindingComponent, View root
            , int localFieldCount
            , Button submitButton
            , TextView messageText
            , Guideline topGuideline
            , Guideline bottomGuideline
            , ProgressBar progressBar
            , TextView titleText
            , ImageView iconView
            , TextView statusText
            , Toolbar toolbar
            , EditText emailInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.iconView = iconView;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.emailInput = emailInput;
    }

    // methods

    public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

}
