/*
 * Base type for the side navigation content, holding a header binding of type TeamSpinnerBinding
 * and ten SideNavItemBinding entries, each an included child binding, plus a HomeViewModel slot.
 * The constructor only stores the references a subclass passes in, and subclasses implement
 * setViewModel and the binding work.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import home.HomeViewModel;

public abstract class SideNavContentBinding extends ViewDataBinding {

    // Includes
    @NonNull
    public final TeamSpinnerBinding includeHeader;

    /**
     * Each navigation entry is its own included binding, so it is updated through that child
     * binding rather than through plain views.
     */
    @NonNull
    public final SideNavItemBinding navAbout;

    @NonNull
    public final SideNavItemBinding navFeedback;

    @NonNull
    public final SideNavItemBinding navHelp;

    @NonNull
    public final SideNavItemBinding navHome;

    @NonNull
    public final SideNavItemBinding navLegal;

    @NonNull
    public final SideNavItemBinding navLogout;

    @NonNull
    public final SideNavItemBinding navRate;

    @NonNull
    public final SideNavItemBinding navSettings;

    @NonNull
    public final SideNavItemBinding navShare;

    @NonNull
    public final SideNavItemBinding navSupport;

    // Bindable items
    protected HomeViewModel viewModel;

    // Constructor
    protected SideNavContentBinding(
        Object obj
        , View root
        , int localFieldCount
        , TeamSpinnerBinding includeHeader
        , SideNavItemBinding navHome
        , SideNavItemBinding navSettings
        , SideNavItemBinding navSupport
        , SideNavItemBinding navAbout
        , SideNavItemBinding navRate
        , SideNavItemBinding navShare
        , SideNavItemBinding navFeedback
        , SideNavItemBinding navLegal
        , SideNavItemBinding navLogout
        , SideNavItemBinding navHelp
        ) {
        // localFieldCount sizes the observer slots kept for observable fields.
        super(obj, root, localFieldCount);
        // The parameter order (home, settings, support, about, rate, share, feedback, legal,
        // logout, help) differs from the field order. All ten items share one type, so passing
        // them in the wrong order still compiles but assigns the wrong views.
        this.includeHeader = includeHeader;
        this.navAbout = navAbout;
        this.navFeedback = navFeedback;
        this.navHelp = navHelp;
        this.navHome = navHome;
        this.navLegal = navLegal;
        this.navLogout = navLogout;
        this.navRate = navRate;
        this.navSettings = navSettings;
        this.navShare = navShare;
        this.navSupport = navSupport;
    }

    // Abstract setters
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

}
