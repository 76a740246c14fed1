/*
 * Base type for a list layout's binding. It keeps a progress bar, a RecyclerView and a text view
 * as public final fields and holds a bindable CompanyTweetsViewModel, which subclasses set through
 * the abstract setViewModel. Unlike the chart base, it offers no getter for the view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tweets.CompanyTweetsViewModel;

public abstract class ListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @Bindable
    protected CompanyTweetsViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding, where it sizes the slots for observed fields.
     */
    protected ListBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable CompanyTweetsViewModel viewModel);
}
