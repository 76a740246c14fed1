/*
 * Data-binding base type for a bar of six tabs, each held as a nested TitledItemBinding, together
 * with a ContactViewModel that a subclass sets through setViewModel. The nested bindings are final
 * and assigned once in the constructor, so callers reach each tab's own views through them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.company.ContactViewModel;

@SuppressWarnings("EnhancedSwitchMigration")
public abstract class TabBarBinding extends ViewDataBinding
{

    // views
    @NonNull
    public final TitledItemBinding firstTab;
    @NonNull
    public final TitledItemBinding secondTab;
    @NonNull
    public final TitledItemBinding thirdTab;
    @NonNull
    public final TitledItemBinding fourthTab;
    @NonNull
    public final TitledItemBinding fifthTab;
    @NonNull
    public final TitledItemBinding sixthTab;
    // variables
    @Bindable
    protected ContactViewModel viewModel;

    /**
     * The local field count goes to ViewDataBinding and limits the observable slots a subclass may
     * register.
     */
    protected TabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            TitledItemBinding firstTab, TitledItemBinding secondTab, TitledItemBinding thirdTab,
                            TitledItemBinding fourthTab, TitledItemBinding fifthTab, TitledItemBinding sixthTab)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
        this.sixthTab = sixthTab;
    }

    public abstract void setViewModel(@Nullable ContactViewModel viewModel);

    /**
     * Returns the model last stored by a subclass's setViewModel, or null before any has been set.
     */
    public ContactViewModel getViewModel() {
        return viewModel;
    }
}
