/*
 * Binds the onboarding footer. The action button calls showContent, and the message text is filled
 * with the footerNotice string through BindingAdapters.setHtmlText, which also receives
 * widgetClickCallback, whose handler calls requestNavigation. Nothing is observed: both are set up
 * in executeBindings when invalidateAll has set bit 0x2. Both handlers read the current viewModel
 * when they run and do nothing if it is null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.crash.BindingAdapters;
import callback.ClickCallback;
import callback.FunctionCallback;
import kotlin.jvm.functions.Function0;
import app.core.IdRes;
import app.core.TextRes;
import kotlin.Unit;
import com.telrarel.downdetector.onboarding.OnboardingViewModel;

public class OnboardingFooterBinding extends OnboardingFooterBaseBinding implements FunctionCallback.FunctionCallbackListener, ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final Function0 widgetClickCallback;
    @NonNull
    private final View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(IdRes.topGuide, 3);
        sViewsWithIds.put(IdRes.bottomGuide, 4);
        sViewsWithIds.put(IdRes.infoText, 5);
    }

    public OnboardingFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, for indices 0 to 5 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnboardingFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 2 is the action button, slot 1 the message text, and slot 5 is the view with id
        // infoText, passed on as footerText.
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[1], (Guideline) bindings[3], (Guideline) bindings[4], (TextView) bindings[5]);
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        widgetClickCallback = new FunctionCallback(this, 1);
        clickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can call for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean viewModelSet = true;
        if (12 == variableId) {
            setViewModel((OnboardingViewModel) variable);
        } else {
            viewModelSet = false;
        }
        return viewModelSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings. The callbacks read viewModel when they run,
            // so a new view model needs no rebinding.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final Unit onInvoke(int sourceId) {
        // sourceId is ignored because widgetClickCallback is the only function source. The Unit
        // result is returned as null.
        final OnboardingViewModel viewModel = this.viewModel;
        boolean viewModelSet = viewModel != null;
        if (viewModelSet) {
            viewModel.requestNavigation();
        }
        return null;
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        // sourceId is ignored here too, since clickListener is the only click source.
        final OnboardingViewModel viewModel = this.viewModel;
        boolean viewModelSet = viewModel != null;
        if (viewModelSet) {
            viewModel.showContent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // listeners
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            // The string is read from resources only during a full invalidate, so the message text
            // is set once for each invalidateAll.
            BindingAdapters.setHtmlText(messageText, messageText.getResources().getString(TextRes.footerNotice), false, widgetClickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit executeBindings tests, so the listener and the text are applied on
            // the next pass.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
