/*
 * Data-binding base type for a comments status layout. It exposes the list, empty-text and loading
 * views as final fields, plus a CompanyCommentsViewModel that a subclass stores in setViewModel
 * and reads when rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.company.comments.CompanyCommentsViewModel;

@SuppressWarnings("EnhancedSwitchMigration")
public abstract class StatusBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    // variables
    @Bindable
    protected CompanyCommentsViewModel viewModel;

    /**
     * The fields are assigned once here. The local field count goes to ViewDataBinding and limits
     * the LiveData slots the subclass can observe.
     */
    protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            androidx.recyclerview.widget.RecyclerView itemList, TextView emptyText,
                            android.widget.ProgressBar loadingBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.loadingBar = loadingBar;
    }

    public abstract void setViewModel(@Nullable CompanyCommentsViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null if nothing has been set.
     */
    public CompanyCommentsViewModel getViewModel() {
        return viewModel;
    }
}
