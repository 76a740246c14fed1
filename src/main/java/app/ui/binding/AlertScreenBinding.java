/*
 * Binds the alerts layout to an AlertsViewModel. The constructor finds the views, creates two
 * click callbacks and marks everything dirty. After that, setViewModel and changes to the observed
 * LiveData set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the instance lock and pushes the favorite count label and the click listeners
 * onto the buttons. Slot 0 of the LiveData registrations follows the model's favorite count, and
 * button clicks come back through onClick with the callback's source id and are forwarded to the
 * current model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallback;
import app.core.IdRes;
import app.core.TextRes;
import com.telrarel.downdetector.alerts.AlertsViewModel;

@SuppressWarnings("EnhancedSwitchMigration")
public class AlertScreenBinding extends AlertBinding implements ClickCallback.ClickCallbackListener
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to indexes in the array that mapBindings fills. Indexes 0, 1 and 2 (the
     * root and both buttons) are not listed here; those views have their tags cleared in the
     * constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static
    {
        viewIdMap.put(IdRes.middleGuideline, 3);
        viewIdMap.put(IdRes.topGuideline, 4);
        viewIdMap.put(IdRes.bottomGuideline, 5);
        viewIdMap.put(IdRes.footerDivider, 6);
        viewIdMap.put(IdRes.bottomGroup, 7);
        viewIdMap.put(IdRes.divider, 8);
        viewIdMap.put(IdRes.titleText, 9);
        viewIdMap.put(IdRes.contentGroup, 10);
        viewIdMap.put(IdRes.endGuideline, 11);
        viewIdMap.put(IdRes.refreshLayout, 12);
        viewIdMap.put(IdRes.alertList, 13);
        viewIdMap.put(IdRes.iconView, 14);
        viewIdMap.put(IdRes.footerText, 15);
        viewIdMap.put(IdRes.messageText, 16);
        viewIdMap.put(IdRes.footerGroup, 17);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener reloadListener;
    @NonNull
    private final android.view.View.OnClickListener retryListener;

    // 0x1: favorite count changed, 0x2: view model set, 0x4: rebind everything
    private long dirtyFlags = -1;

    public AlertScreenBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root)
    {
        // 18 is the length of the bindings array, slots 0 to 17, one per view the constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIdMap));
    }

    private AlertScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Passes 1 as the local field count because only the favorite count LiveData is observed,
        // in slot 0. The casts reorder the array into the superclass parameter order; for example,
        // bindings[2] becomes reloadButton and bindings[1] becomes retryButton.
        super(bindingComponent, root, 1,
                // views
                (androidx.appcompat.widget.AppCompatButton) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[13],
                (androidx.constraintlayout.widget.Guideline) bindings[4],
                (androidx.constraintlayout.widget.Guideline) bindings[3],
                (androidx.constraintlayout.widget.Guideline) bindings[5], (android.view.View) bindings[8],
                (android.widget.TextView) bindings[9], (androidx.constraintlayout.widget.Group) bindings[10],
                (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[14],
                (androidx.constraintlayout.widget.Group) bindings[17], (android.widget.TextView) bindings[15],
                (android.view.View) bindings[6], (androidx.constraintlayout.widget.Group) bindings[7],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12],
                (androidx.appcompat.widget.AppCompatButton) bindings[1],
                (androidx.constraintlayout.widget.Guideline) bindings[11]);

        // Clears the tags on the views that were located by tag once the lookup is done.
        this.reloadButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.retryButton.setTag(null);

        // Tags the root with this binding so the library can find the binding from its view later.
        setRootTag(root);
        // listeners
        this.retryListener = new ClickCallback(this, 1);
        this.reloadListener = new ClickCallback(this, 2);
        // Schedules the first full bind, which sets both click listeners and the button label.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Stays true until executeBindings has taken the flags, including right after
            // construction.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Replaces the flags rather than ORing them in, since 0x4 alone already triggers every
            // block of executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
            {
                // Slot 0 is the favorite count LiveData registered in executeBindings; any other
                // slot is not observed here and reports no change.
                return onChangeLiveData((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLiveData(androidx.lifecycle.LiveData<Integer> LiveData, int fieldId)
    {
        switch (fieldId)
        {
            // fieldId 0 is the whole-value change a LiveData reports; returning true tells the
            // library a rebind is needed.
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Returns false for any id other than the view model, so the caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId)
        {
            setViewModel((AlertsViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlertsViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is queued.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Takes and clears the flags in one locked step, so a change arriving during this bind
            // sets new bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer value = null;
        java.lang.String favoriteCountText = null;
        androidx.lifecycle.LiveData<Integer> viewModelFavoriteCount = null;
        AlertsViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so a count change, a new model or a full rebind each
        // recompute the label. With a null model the LiveData stays null, slot 0 is unregistered
        // and the format argument is null.
        if ((dirtyFlags & 0x7L) != 0)
        {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // read viewModel != null ? viewModel.favoriteCount : null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull)
            {
                viewModelFavoriteCount = viewModel.getFavoriteCount();
            }
            // Re-registering slot 0 on every pass moves observation to the current model's
            // LiveData when the model is swapped.
            updateLiveDataRegistration(0, viewModelFavoriteCount);


            if (viewModelFavoriteCount != null)
            {
                value = viewModelFavoriteCount.getValue();
            }


            favoriteCountText = reloadButton.getResources().
                    getString(TextRes.favoriteCountLabel, value);
        }
        // Listeners are set only on a full rebind, such as the one after invalidateAll; later
        // count changes leave them as they are.
        if ((dirtyFlags & 0x4L) != 0)
        {
            this.reloadButton.setOnClickListener(this.reloadListener);
            this.retryButton.setOnClickListener(this.retryListener);
        }
        if ((dirtyFlags & 0x7L) != 0)
        {
            TextViewBindingAdapter.setText(this.reloadButton, favoriteCountText);
        }
    }

    /**
     * Each branch reads viewModel once into a local, so a setViewModel on another thread cannot
     * null it between the check and the call. With no model, a click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0)
    {
        switch (sourceId)
        {
            // Source 1 is retryListener, which is set on retryButton and calls requestDismiss.
            case 1:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AlertsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull)
                {


                    viewModel.requestDismiss();
                }
                break;
            }
            // Source 2 is reloadListener, which is set on reloadButton and calls
            // requestLoginPrompt.
            case 2:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AlertsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull)
                {


                    viewModel.requestLoginPrompt();
                }
                break;
            }
        }
    }
}
