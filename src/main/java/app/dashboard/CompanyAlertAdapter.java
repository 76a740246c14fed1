/*
 * Shows alerts in a RecyclerView through ListAdapter, which diffs each new list with the callback
 * passed to the super constructor. Each row is inflated from AlertItemBinding with the adapter's
 * LifecycleOwner and bound to one Alert. A tap sends that alert's company overview to the
 * CompanyClickListener.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.telrarel.downdetector.api.models.Alert;

import app.ui.binding.AlertItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CompanyAlertAdapter extends ListAdapter {
    private final LifecycleOwner lifecycleOwner;
    private final CompanyClickListener companyClickListener;

    public CompanyAlertAdapter(LifecycleOwner lifecycleOwner, CompanyClickListener companyClickListener) {
        // Two alerts count as the same row when their createdAt values are equal, and as unchanged
        // when the whole Alert is equal. Two different alerts that share a creation time are
        // therefore matched as one row in move and change animations.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return areContentsSame((Alert) oldItem, (Alert) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return areItemsSame((Alert) oldItem, (Alert) newItem);
            }

            public boolean areContentsSame(Alert oldItem, Alert newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            public boolean areItemsSame(Alert oldItem, Alert newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getCreatedAt(), newItem.getCreatedAt());
            }
        });
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(companyClickListener, "companyClickListener");
        this.lifecycleOwner = lifecycleOwner;
        this.companyClickListener = companyClickListener;
    }

    /**
     * Uses the row's position at click time (the list may have moved it since it was bound), and
     * reads the alert from the current list.
     */
    private static final void onItemClick(CompanyAlertAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // NO_POSITION means the row is no longer tied to an item, for instance while it is being
        // removed, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CompanyClickListener listener = adapter.companyClickListener;
        Object alert = adapter.getItem(position);
        listener.onCompanyClicked(((Alert) alert).getCompanyOverview());
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AlertItemBinding binding = AlertItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // With a lifecycle owner set, LiveData used in the binding's expressions updates the row
        // while the owner is active.
        binding.setLifecycleOwner(lifecycleOwner);
        return new AlertViewHolder(binding);
    }

    public void bind(AlertViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object alertItem = getItem(position);
        Intrinsics.checkNotNullExpressionValue(alertItem, "getItem(...)");
        holder.bindAlert((Alert) alertItem);
        // The listener is set anew on each bind, replacing the one from the row's previous item,
        // so a recycled view does not report the alert it showed before.
        holder.itemView.setOnClickListener(view -> onItemClick(this, holder.getBindingAdapterPosition(), view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((AlertViewHolder) holder, position);
    }

    /**
     * Keeps the binding so that a rebind only swaps the Alert variable instead of looking up views
     * again.
     */
    public static final class AlertViewHolder extends RecyclerView.ViewHolder {
        private final AlertItemBinding binding;

        public AlertViewHolder(AlertItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindAlert(Alert alert) {
            Intrinsics.checkNotNullParameter(alert, "alert");
            // Data binding applies the new variable on its next pending-binding pass, not
            // immediately.
            this.binding.setAlert(alert);
        }
    }
}
