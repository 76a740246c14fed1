/*
 * Binds the drawer activity layout and drives its two included child bindings, the app bar and the
 * side navigation content. The constructor maps seven slots, registers both includes as contained
 * bindings and invalidates everything. setViewModel stores the model, sets a dirty bit and
 * requests a rebind; executeBindings then pushes the model into both children when that bit or the
 * full-invalidate bit is set. Child bindings are always executed afterwards, and pending state is
 * the union of this binding's flags and the children's.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import home.HomeViewModel;
import app.core.IdRes;
import app.core.LayoutRes;

public class DrawerActivityBindingImpl extends DrawerActivityBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Seven slots in total: 0 to 2 are tagged views, 3 and 4 are includes, 5 and 6 are views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include inside the view at slot 1 (mainContent) is bound into slot 3 as the app bar
        // binding.
        sIncludes.setIncludes(
            1
            , new String[] {"include_appbar"}
            , new int[] {3}
            , new int[] {LayoutRes.includeAppbar});
        // The include inside the view at slot 2 (navigationView) is bound into slot 4 as the side
        // navigation binding.
        sIncludes.setIncludes(
            2
            , new String[] {"side_nav_content"}
            , new int[] {4}
            , new int[] {LayoutRes.sideNavContent});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are looked up by resource id and placed in slots 5 and 6.
        sViewsWithIds.put(IdRes.contentFrame, 5);
        sViewsWithIds.put(IdRes.bottomNav, 6);
    }

    /**
     * -1 sets all bits, so the binding is pending from construction.
     */
    private long dirtyFlags = -1;

    public DrawerActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DrawerActivityBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Two local fields are observed: 0 is the side navigation binding and 1 is the app bar
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
        , (IncludeAppbarBinding) bindings[3]
        , (FrameLayout) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (DrawerLayout) bindings[0]
        , (BottomNavigationView) bindings[6]
        , (NavigationView) bindings[2]
        , (SideNavContentBinding) bindings[4]
        );
        // Initialize members
        setContainedBinding(this.includeAppBar);
        // Tags used to locate views during mapping are cleared once the references are held.
        this.mainContent.setTag(null);
        this.drawerLayout.setTag(null);
        this.navigationView.setTag(null);
        // Registering each include as contained ties its rebinding to this binding.
        setContainedBinding(this.sideNavContent);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // Field ids outside 0 and 1 fall through and report no change.
        switch (localFieldID) {
        case 0 :
            return onChangeSideNav((SideNavContentBinding) object
                , fieldID);
        case 1 :
            return onChangeIncludeAppBar((IncludeAppbarBinding) object
                , fieldID);
        }
        return false;
    }
    private boolean onChangeSideNav(SideNavContentBinding object
        , int fieldID) {
        switch (fieldID) {
        // Field id 0 sets bit 0x1; any other field id is ignored and returns false.
        case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeAppBar(IncludeAppbarBinding object
        , int fieldID) {
        switch (fieldID) {
        case 0 : {
                synchronized(this) {
                    // Bit 0x2 records an app bar change in the same way.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded to both children so their observers follow the same
        // lifecycle.
        this.includeAppBar.setLifecycleOwner(lifecycleOwner);
        this.sideNavContent.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, as the view model; any other id returns false.
        if (12 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 marks a view model change.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during this pass set
            // fresh bits for the next one.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        // Mask 0xc covers the view model bit 0x4 and the full-invalidate bit 0x8. After
        // invalidateAll the flags are 0x8, and 0x8 & 0xc is non-zero, so both children receive the
        // model; after only a side navigation change the flags are 0x1, and 0x1 & 0xc is 0, so
        // this step is skipped.
        if ((dirtyFlagsLocal & 0xcL) != 0) {
            this.includeAppBar.setViewModel(viewModel);
            this.sideNavContent.setViewModel(viewModel);
        }
        // Children are executed on every pass, whatever the flags, so their own pending changes
        // are applied too.
        ViewDataBinding.executeBindingsOn(includeAppBar);
        ViewDataBinding.executeBindingsOn(sideNavContent);
    }

    /**
     * Returns if current binding has pending unexecuted data.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here.
        if (includeAppBar.hasPendingBindings()) {
            return true;
        }
        if (sideNavContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x8 replaces any earlier bits, because 0x8 alone already selects every
            // update in executeBindings.
            dirtyFlags = 0x8L;
        }
        // Children are invalidated as well so they also redo all their bindings.
        includeAppBar.invalidateAll();
        sideNavContent.invalidateAll();
        requestRebind();
    }
}
