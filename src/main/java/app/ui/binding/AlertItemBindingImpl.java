/*
 * Fills one alert row from an Alert. The title gets both its text and its accessibility
 * description from the creation time, the icon loads the company's small logo URL, and the
 * subtitle shows the company name. setAlert (directly or through setVariable) stores the alert and
 * marks bit 0x1, invalidateAll marks 0x2, and each call schedules a pass. executeBindings copies
 * and clears the flags under the lock, then rewrites all three views when either bit is set. The
 * four guidelines are mapped by id only so that their slots are filled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.api.models.Alert;
import com.telrarel.downdetector.api.models.CompanyOverview;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.core.IdRes;
import app.data.crash.BindingAdapters;
import images.ImageBindings;
import org.threeten.bp.ZonedDateTime;

/**
 * Binds one alert row. Bit 0x1 means the alert was set, and 0x2 means a full invalidate.
 */
public class AlertItemBindingImpl extends AlertItemBinding {

    /**
     * Static, so the include and id tables are built once and shared by every row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Guidelines carry no bindings, so they are found by id and take the slots after the three
        // bound views.
        sViewsWithIds.put(IdRes.guidelineEnd, 4);
        sViewsWithIds.put(IdRes.guidelineMiddle, 5);
        sViewsWithIds.put(IdRes.guidelineStart, 6);
        sViewsWithIds.put(IdRes.guidelineFourth, 7);
    }


    // views
    private final ConstraintLayout mRoot;

    // runtime flags
    private long mDirtyFlags = -1L;


    public AlertItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: root 0, icon 1, subtitle 2, title 3 and guidelines 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AlertItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because an alert is a plain object and nothing is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (Guideline) bindings[7]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.mTitleText.setTag(null);
        this.mIconView.setTag(null);
        this.mSubtitleText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // setRootTag links the root view to this binding, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Sets 0x2, so the first pass writes the views even before any alert is set; until then
        // they receive nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed, so earlier bits are replaced; 0x2 alone is enough because every
            // check masks with 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after each
            // setAlert or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables there is never a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the alert variable id. Other ids are reported as not set.
        if (1 == variableId) {
            // A value that is not an Alert throws ClassCastException here instead of returning
            // false.
            setAlert((Alert) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlert(Alert Alert) {
        // Stored before the flag is set, so any pass that the flag triggers reads the new alert.
        this.mAlert = Alert;
        synchronized(this) {
            // The row only changes when setAlert is called again, because alert fields are not
            // observed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Only schedules a pass; several setAlert calls made before the next frame are bound
        // together in one executeBindings run.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setAlert from another thread during the
            // view writes sets 0x1 again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String alertCompanyOverviewLogoGetSmall = null;
        ZonedDateTime alertGetCreatedAt = null;
        // Read once into a local, so the whole pass uses one alert even if setAlert replaces the
        // field in the meantime.
        Alert alert = mAlert;
        String companyOverviewGetName = null;
        CompanyOverview alertCompanyOverview = null;
        CompanyOverview.Logo alertCompanyOverviewLogo = null;


        // 0x3 covers both a new alert and a full invalidate. Either one rewrites all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each level is read only when the level above is non-null. A null alert, overview
                // or logo leaves the later values null, and those nulls still go to the adapters.
                if (alert != null) {
                    // read Alert.getCompanyOverview()
                    alertCompanyOverview = alert.getCompanyOverview();
                    // read Alert.getCreatedAt()
                    alertGetCreatedAt = alert.getCreatedAt();
                }


                // Example: an alert whose overview has a name but a null logo gives a named
                // subtitle and a null URL for the icon.
                if (alertCompanyOverview != null) {
                    // read Alert.getCompanyOverview().getName()
                    companyOverviewGetName = alertCompanyOverview.getName();
                    // read Alert.getCompanyOverview().getLogo()
                    alertCompanyOverviewLogo = alertCompanyOverview.getLogo();
                }


                if (alertCompanyOverviewLogo != null) {
                    // read Alert.getCompanyOverview().getLogo().getSmall()
                    alertCompanyOverviewLogoGetSmall = alertCompanyOverviewLogo.getSmall();
                }
        }
        // Uses the same mask as the read block, so the views are written only when the values
        // above were actually computed; otherwise they would be overwritten with the initial
        // nulls.
        if ((dirtyFlags & 0x3L) != 0) {
            // The title view gets both its visible time text and its description from the same
            // timestamp.
            BindingAdapters.setTextOrEmpty(this.mTitleText, alertGetCreatedAt);
            BindingAdapters.setContentDescriptionText(this.mTitleText, alertGetCreatedAt);
            // The URL is passed as is, including null; ImageBindings decides what a null URL
            // shows.
            ImageBindings.setImageUrl(this.mIconView, alertCompanyOverviewLogoGetSmall);
            TextViewBindingAdapter.setText(this.mSubtitleText, companyOverviewGetName);
        }
    }
}
