/*
 * Binds the forgot-password layout to its view model. LiveData changes and setViewModel set bits
 * in mDirtyFlags, and executeBindings later takes and clears those bits under the object lock. It
 * then re-reads only the LiveData values the set bits cover and pushes them into the views. Clicks
 * on the submit button and on the back link go through ClickCallback to onClick, which forwards
 * them to the view model. Edits to the email field flow back into viewModel.email through
 * mEmailTextWatcher. The view model may be null, and each read then falls back to null or false.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.DrawableRes;
import app.core.IdRes;
import app.core.StringRes;
import app.data.crash.BindingAdapters;
import app.data.crash.DefaultLiveData;
import callback.ClickCallback;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.telrarel.downdetector.login.forgotpassword.ForgotPasswordViewModel;

/**
 * Implements ClickCallbackListener so the two ClickCallback instances built in the constructor can
 * route their clicks, tagged 1 and 2, back into onClick.
 */
public class ForgotPasswordBindingImpl extends ForgotPasswordBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views carry no binding expressions and are located by id, not by tag. The numbers
        // are their slots in the twelve-entry array that mapBindings fills.
        sViewsWithIds.put(IdRes.toolbar, 9);
        sViewsWithIds.put(IdRes.contentTopGuideline, 10);
        sViewsWithIds.put(IdRes.contentBottomGuideline, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mTitleText;
    // listeners
    @Nullable
    private final View.OnClickListener mBackListener;
    @Nullable
    private final View.OnClickListener mSubmitListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mEmailTextWatcher = new InverseBindingListener() {

        // Copies the email field's text into viewModel.email. It does nothing if there is no view
        // model or its email LiveData is null. The setValue call in turn reaches
        // onChangeViewModelEmail, which marks bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.value
            //         is viewModel.email.setValue(newValue)
            String newValue = TextViewBindingAdapter.getTextString(emailInput);
            ForgotPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.email
                DefaultLiveData<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(newValue);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    // ------------------------------------------------------------------------
    //
    // Constructor
    //

    public ForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 12 views, each placed at its tag or
        // sViewsWithIds slot. A null sIncludes means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 is the number of watched LiveData fields, matching localFieldIds 0 to 3 in
        // onFieldChange. Slot 8 becomes titleText, while slot 6 is the separate back-link text
        // held privately as mTitleText.
        super(bindingComponent, root, 4
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (ProgressBar) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (Toolbar) bindings[9]
                , (EditText) bindings[4]
        );
        this.submitButton.setTag(null);
        this.messageText.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleText = (TextView) bindings[6];
        this.mTitleText.setTag(null);
        this.statusText.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        // listeners
        mBackListener = new ClickCallback(this, 2);
        mSubmitListener = new ClickCallback(this, 1);
        // Invalidate all
        invalidateAll();
    }

    // ------------------------------------------------------------------------
    //
    // ViewDataBinding Overrides
    //

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings: 0 is
        // success, 1 is loading, 2 is email and 3 is submitEnabled. Any other id reports no
        // change.
        switch(localFieldId) {
            case 0: return onChangeViewModelSuccess((MutableLiveData<Boolean>) object, fieldId);
            case 1: return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 2: return onChangeViewModelEmail((DefaultLiveData<String>) object, fieldId);
            case 3: return onChangeViewModelSubmitEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler sets one dirty bit only when fieldId is 0, meaning the LiveData value itself
     * changed: 0x1 for success, 0x2 for loading, 0x4 for email and 0x8 for submitEnabled. Together
     * with 0x10 from setViewModel and 0x20 from invalidateAll, these are the six bits the first
     * block of executeBindings tests. Returning true lets the base class schedule a rebind.
     */
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSuccess(MutableLiveData<Boolean> viewModelSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubmitEnabled(LiveData<Boolean> viewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmail(DefaultLiveData<String> viewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * mDirtyFlags starts at -1 and the constructor resets it to 0x20, so this stays true until
     * executeBindings clears it. Any change notice or new view model makes it true again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than OR-ing in, using 0x20 alone. That bit is inside every
        // group mask (0x31, 0x32, 0x33, 0x34, 0x38), so all views refresh. It is also the only bit
        // that installs the click listeners, the back-link text and the email watcher.
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // ------------------------------------------------------------------------
    //
    // Callbacks
    //

    @Override
    public final void onClick(int callbackVoidId, @SuppressWarnings("unused")          View callbackVoidView) {
        // callbackVoidId comes from the ClickCallback that fired. Ids other than 1 (submit) and 2
        // (back) are ignored, as is any click while no view model is set.
        switch(callbackVoidId) {
            case 1: {
                ForgotPasswordViewModel viewModel = mViewModel;
                // validate
                if (viewModel != null) {
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 2: {
                ForgotPasswordViewModel viewModel = mViewModel;
                // validate
                if (viewModel != null) {
                    viewModel.onBackClick();
                }
                break;
            }
        }
    }

    // ------------------------------------------------------------------------
    //
    // Binding Overrides
    //

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = false;
        switch(variableId) {
            // Only id 12 is handled, the same id that setViewModel announces through
            // notifyPropertyChanged. Other ids change nothing and return false, and a value of
            // another type fails the cast with ClassCastException.
            case 12 :
                setViewModel((ForgotPasswordViewModel) value);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x10 is in every group mask, so the next pass re-reads all four LiveData fields from
        // the new model and re-registers observers. With a null model each registration is dropped
        // and the views show their false or null defaults.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are updating sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotPasswordViewModel viewModel = mViewModel;
        boolean viewModelSuccessValue = false;
        String statusTextText = null;
        String submitButtonText = null;
        String messageTextText = null;
        Drawable iconViewDrawable = null;
        boolean viewModelLoadingValue = false;
        boolean viewModelSubmitEnabledValue = false;
        int mTitleTextVisibility = 0;
        int contentVisibility = 0;
        String viewModelEmailValue = null;
        boolean emailInputEnabled = false;
        Boolean viewModelSuccessGetValue = null;
        int progressVisibility = 0;
        MutableLiveData<Boolean> viewModelSuccess = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // The success group runs for 0x1, 0x10 or 0x20. A missing or null success value
            // unboxes to false, which gives the initial status, button, message and icon. True
            // switches these to their success resources and makes the back link visible.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.success
                    viewModelSuccess = viewModel.getSuccess();
                }
                updateLiveDataRegistration(0, viewModelSuccess);
                if (viewModelSuccess != null) {
                    viewModelSuccessGetValue = viewModelSuccess.getValue();
                }
                viewModelSuccessValue = safeUnbox(viewModelSuccessGetValue);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelSuccessValue) {
                        dirtyFlags |= 0xa08280L;
                    } else {
                        dirtyFlags |= 0x504140L;
                    }
                }
                mTitleTextVisibility = viewModelSuccessValue ? View.VISIBLE : View.INVISIBLE;
                statusTextText = this.statusText.getResources().getString(viewModelSuccessValue ? StringRes.forgotPasswordStatusSuccess : StringRes.forgotPasswordStatus);
                submitButtonText = viewModelSuccessValue ? this.submitButton.getResources().getString(StringRes.forgotPasswordButtonSuccess) : this.submitButton.getResources().getString(StringRes.forgotPasswordButton);
                messageTextText = viewModelSuccessValue ? this.messageText.getResources().getString(StringRes.forgotPasswordMessageSuccess) : this.messageText.getResources().getString(StringRes.forgotPasswordMessage);
                iconViewDrawable = AppCompatResources.getDrawable(this.iconView.getContext(), viewModelSuccessValue ? DrawableRes.forgotPasswordSuccessIcon : DrawableRes.forgotPasswordIcon);
            }
            // Also runs for 0x1, because the email field's visibility depends on both loading and
            // success. The inner 0x32 checks keep a success-only change from recomputing the views
            // driven by loading.
            if ((dirtyFlags & 0x33L) != 0) {
                MutableLiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading);
                Boolean viewModelLoadingGetValue = null;
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    // The email input is enabled only while not loading. A null loading value
                    // counts as false, so the field stays enabled.
                    emailInputEnabled = safeUnbox(Boolean.valueOf(!safeUnbox(viewModelLoadingGetValue)));
                }
                viewModelLoadingValue = safeUnbox(viewModelLoadingGetValue);
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= viewModelLoadingValue ? 0x2800L : 0x1400L;
                }
                if ((dirtyFlags & 0x33L) != 0) {
                    // When loading is false, bit 0x10000 marks that the success value must be
                    // known for the email visibility below, even if the success group was skipped.
                    if (viewModelLoadingValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    contentVisibility = viewModelLoadingValue ? View.INVISIBLE : View.VISIBLE;
                    progressVisibility = viewModelLoadingValue ? View.VISIBLE : View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                DefaultLiveData<String> viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(2, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailValue = viewModelEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> viewModelSubmitEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                updateLiveDataRegistration(3, viewModelSubmitEnabled);
                viewModelSubmitEnabledValue = safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
            }
        }
        // success is read again when loading is false
        if ((dirtyFlags & 0x10000L) != 0) {
            // Example: only loading changed (0x2) and is now false. The success block did not run,
            // so viewModelSuccessValue still holds its default false. This re-read keeps the email
            // field hidden on a screen already in the success state.
            if (viewModel != null) {
                viewModelSuccess = viewModel.getSuccess();
            }
            updateLiveDataRegistration(0, viewModelSuccess);
            viewModelSuccessValue = safeUnbox(viewModelSuccess != null ? viewModelSuccess.getValue() : viewModelSuccessGetValue);
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModelSuccessValue) {
                    dirtyFlags |= 0xa08280L;
                } else {
                    dirtyFlags |= 0x504140L;
                }
            }
        }
        int emailInputVisibility = 0;
        if ((dirtyFlags & 0x33L) != 0) {
            // The email field is hidden while loading or after success. When loading is true, the
            // success value is not consulted.
            boolean emailInputHidden = viewModelLoadingValue ? true : viewModelSuccessValue;
            if ((dirtyFlags & 0x33L) != 0) {
                dirtyFlags |= emailInputHidden ? 0x80000L : 0x40000L;
            }
            emailInputVisibility = emailInputHidden ? View.INVISIBLE : View.VISIBLE;
        }

        // ------------------------------------------------------------------------
        //
        // Basic Binding Operations
        //
        if ((dirtyFlags & 0x38L) != 0) {
            this.submitButton.setEnabled(viewModelSubmitEnabledValue);
        }
        // Runs only when invalidateAll has set 0x20, as the constructor does once. A new view
        // model alone does not reinstall these listeners or the email watcher.
        if ((dirtyFlags & 0x20L) != 0) {
            this.submitButton.setOnClickListener(this.mSubmitListener);
            this.mTitleText.setOnClickListener(this.mBackListener);
            BindingAdapters.setHtmlText(this.mTitleText, this.mTitleText.getResources().getString(StringRes.forgotPasswordBack), true, null);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, mEmailTextWatcher);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            TextViewBindingAdapter.setText(this.messageText, messageTextText);
            BindingAdapters.setImage(this.iconView, iconViewDrawable);
            BindingAdapters.setVisibilityWithDelay(this.mTitleText, mTitleTextVisibility, 0);
            TextViewBindingAdapter.setText(this.statusText, statusTextText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setVisibilityWithDelay(this.submitButton, contentVisibility, 0);
            BindingAdapters.setVisibilityWithDelay(this.messageText, contentVisibility, 0);
            BindingAdapters.setVisibilityWithDelay(this.progressBar, progressVisibility, 0);
            BindingAdapters.setVisibilityWithDelay(this.titleText, progressVisibility, 0);
            BindingAdapters.setVisibilityWithDelay(this.statusText, contentVisibility, 0);
            this.emailInput.setEnabled(emailInputEnabled);
        }
        // TextViewBindingAdapter.setText skips text equal to what the field already holds. Because
        // of this, the round trip from mEmailTextWatcher through viewModel.email back to this line
        // does not loop.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailValue);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            BindingAdapters.setVisibilityWithDelay(this.emailInput, emailInputVisibility, 0);
        }
    }
}
