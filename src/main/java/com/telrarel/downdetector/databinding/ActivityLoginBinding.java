/*
 * A data binding for the login layout. The static table maps each view id to a slot, the public
 * constructor has mapBindings fill a slot array from the root view, and the private constructor
 * casts each slot into its final field. The only variable is the LoginViewModel. It is set through
 * setViewModel or through setVariable, which both use the id 12.
 */
package com.telrarel.downdetector.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.telrarel.downdetector.R;

import app.ui.binding.NoExpressionBinding;
import login.LoginViewModel;

/**
 * Binding of activity_login (LoginActivity): the e-mail and password fields, the sign-in button,
 * the "forgot password" link and the two texts the activity hides while the keyboard is up.
 */
public class ActivityLoginBinding extends NoExpressionBinding {

    /**
     * Keys are R.id values and values are slot indexes 1 to 6 in the array that mapBindings
     * returns; slot 0 holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.aboutPro, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.loginButton, 5);
        sViewsWithIds.put(R.id.forgotPassword, 6);
    }

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView aboutPro;
    @NonNull
    public final EditText email;
    @NonNull
    public final EditText password;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView forgotPassword;
    @Bindable
    protected LoginViewModel mViewModel;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root view at 0 and the six keyed views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.description = (TextView) bindings[1];
        this.aboutPro = (TextView) bindings[2];
        this.email = (EditText) bindings[3];
        this.password = (EditText) bindings[4];
        this.loginButton = (Button) bindings[5];
        this.forgotPassword = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(12);
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this binding has no variable with that id.
        if (12 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }
}
