/*
 * Paged CompanyOverview items come in through submitItems and are diffed by DIFF. Each bind wraps
 * the item in a fresh CompanySelectionItem. That item's toggle lambda writes the adapter's
 * selection set first and only then calls onToggle. Rows are inflated through data binding and are
 * tied to the context's lifecycle when the context has one.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.CompanySelectionItem
import app.ui.binding.LiAlertFilterCompanyBindingImpl
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyOverview

/**
 * The rows of the alert companies screen (li_alert_filter_company): one CompanySelectionItem per
 * company, selected when its dashboard id is in the selection. A tap toggles the row and hands
 * (dashboardApiId, selected) to onToggle; the adapter keeps the selection so that rebuilt rows
 * show it.
 */
class CompanyListAdapter(
    private val context: Context,
    selected: Set<Int>,
    private val onToggle: (Int, Boolean) -> Unit
) : PagedListAdapter<CompanyOverview, CompanyListAdapter.ItemViewHolder>(DIFF) {

    /**
     * Starts as a copy of the caller's set, and later toggles change only this copy. A caller that
     * needs the current selection must therefore track it through onToggle.
     */
    private val selection = selected.toMutableSet()

    /**
     * A null list empties the adapter, as submitList does.
     */
    fun submitItems(items: PagedList<CompanyOverview>?) {
        submitList(items)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A plain vertical list, unless the layout names another.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<LiAlertFilterCompanyBindingImpl>(
            LayoutInflater.from(parent.context), R.layout.li_alert_filter_company, parent, false
        )
        // The cast gives null when the context is not a LifecycleOwner. The binding then has no
        // lifecycle owner, so LiveData in the row layout does not update the views.
        binding.lifecycleOwner = context as? LifecycleOwner
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null item is a position whose page has not loaded yet, and that row is not bound.
        val company = getItem(position) ?: return
        // The third argument is the row's initial state, read from selection. Example: with
        // selection {7} and dashboardApiId 7 the row shows as selected. Tapping it calls the
        // lambda with (7, false), which removes 7 and then reports (7, false) to onToggle.
        val item = CompanySelectionItem(company, { id: Int, isSelected: Boolean ->
            if (isSelected) selection.add(id) else selection.remove(id)
            onToggle(id, isSelected)
        }, company.dashboardApiId in selection)
        holder.binding.setViewModel(item)
        // Applies the new view model now rather than on the next frame, so a recycled row does not
        // briefly show the previous company.
        holder.binding.executePendingBindings()
    }

    class ItemViewHolder(val binding: LiAlertFilterCompanyBindingImpl) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CompanyOverview>() {
            // Both ids must match. An item whose dashboardApiId changes is therefore handled as
            // removed and inserted, not updated in place.
            override fun areItemsTheSame(oldItem: CompanyOverview, newItem: CompanyOverview) =
                oldItem.id == newItem.id && oldItem.dashboardApiId == newItem.dashboardApiId

            // Relies on CompanyOverview's equals, so any difference in a compared field rebinds
            // the row.
            override fun areContentsTheSame(oldItem: CompanyOverview, newItem: CompanyOverview) =
                oldItem == newItem
        }
    }
}
