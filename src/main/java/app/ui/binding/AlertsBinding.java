/*
 * Binds the alerts layout to an AlertSettingsViewModel and sends clicks on the icon to the model's
 * onIconClick. The constructor maps the layout's views into an array, passes them to the base
 * class, clears the binding tags and calls invalidateAll. invalidateAll sets the full-rebind bit
 * 0x2 and schedules executeBindings, and that pass attaches the icon's click listener. No
 * observable fields are registered, so onFieldChange has nothing to report and returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telrarel.downdetector.alerts.AlertSettingsViewModel;
import app.core.IdRes;
import callback.ClickCallback;

public class AlertsBinding extends AlertsBaseBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root; slot 1, the icon, has no
     * id entry here and is taken from its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.app_bar, 2);
        sViewsWithIds.put(IdRes.container, 3);
        sViewsWithIds.put(IdRes.divider, 4);
        sViewsWithIds.put(IdRes.title, 5);
        sViewsWithIds.put(IdRes.alerts_list, 6);
    }
    // views
    private final RelativeLayout mRootLayout;
    private final View.OnClickListener mClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public AlertsBinding(final DataBindingComponent bindingComponent,
            final View root) {
        // 7 is the length of the bindings array, covering the indices 0 to 6 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[6]
                , (View) bindings[4]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[3]
        );
        this.icon.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        this.mClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 belongs to this layout; any other id returns false and leaves the
        // binding unchanged.
        if (12 == variableId) {
            setAlert((AlertSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setAlert(AlertSettingsViewModel alert) {
        this.mAlert = alert;
        synchronized (this) {
            // executeBindings() does not read bit 0x1. The click handler reads mAlert when clicked, so a new
            // alert takes effect without any view being rewritten.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only invalidateAll sets bit 0x2, so the listener is attached on the first pass and again
        // after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(this.mClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Reading the field once into a local makes the null check and the call use the same
        // model, even if setAlert runs in between.
        final AlertSettingsViewModel alert = mAlert;
        if (alert != null) {
            alert.onIconClick();
        }
    }
}
