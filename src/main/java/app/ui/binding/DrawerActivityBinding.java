/*
 * Base type for the drawer activity's binding, exposing its views and two nested include bindings
 * as final fields, plus a HomeViewModel slot. The constructor only stores the references a
 * subclass passes in, and subclasses supply setViewModel and the rebind logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import home.HomeViewModel;

public abstract class DrawerActivityBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public final NavigationView navigationView;

    // Includes
    @NonNull
    public final IncludeAppbarBinding includeAppBar;

    /**
     * Both includes are full child bindings rather than plain views, so they carry their own
     * variables and pending state.
     */
    @NonNull
    public final SideNavContentBinding sideNavContent;

    // Bindable items
    protected HomeViewModel viewModel;

    // Constructor
    protected DrawerActivityBinding(
        Object obj
        , View root
        , int localFieldCount
        , IncludeAppbarBinding includeAppBar
        , FrameLayout contentFrame
        , ConstraintLayout mainContent
        , DrawerLayout drawerLayout
        , BottomNavigationView bottomNav
        , NavigationView navigationView
        , SideNavContentBinding sideNavContent
        ) {
        // localFieldCount sizes the observer slots the base binding keeps for observable fields.
        super(obj, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.mainContent = mainContent;
        this.navigationView = navigationView;
        // Each view and include reference is stored once and never reassigned, so callers can keep
        // these references.
        this.includeAppBar = includeAppBar;
        this.sideNavContent = sideNavContent;
    }

    // Abstract setters
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

}
