/*
 * Shows paged CompanyOverview rows in a RecyclerView. onCreateViewHolder inflates one
 * LiCompanyBinding per holder, and onBindViewHolder passes each holder to bindItem. bindItem
 * either fills the holder and routes row and action-button clicks to the CompanyClickHandler given
 * at construction, or clears the holder when the paging list has no item loaded at that position.
 * The static diffCallback lets the PagedListAdapter work out which rows changed when a new list
 * arrives.
 */
package app.companies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telrarel.downdetector.api.models.CompanyOverview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.LiCompanyBinding;

public final class CompanyAdapter extends PagedListAdapter {
  public static final Companion companion = new Companion(null);

  /**
   * areContentsTheSame compares whole objects with equals, and areItemsTheSame only the id.
   */
  private static final DiffUtil.ItemCallback<CompanyOverview> diffCallback = new DiffUtil.ItemCallback<
      CompanyOverview>
       () {
      // Backs areContentsTheSame below, so any field difference, such as a changed status, counts
      // as changed content and redraws the row.
      public boolean isSameItem(CompanyOverview oldItem, CompanyOverview newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
      }

      // Backs areItemsTheSame. Two overviews with id 5 count as the same row even if every other
      // field differs, and dashboardApiId is not compared.
      public boolean isSameContent(CompanyOverview oldItem, CompanyOverview newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.getId() == newItem.getId();
      }

     @Override
     public boolean areContentsTheSame(CompanyOverview oldItem, CompanyOverview newItem) {
       return isSameItem((CompanyOverview)oldItem, (CompanyOverview)newItem);
     }

      @Override
      public boolean areItemsTheSame(CompanyOverview oldItem, CompanyOverview newItem) {
       return isSameContent((CompanyOverview)oldItem, (CompanyOverview)newItem);
     }
    };

  private final CompanyClickHandler clickListener;

  public CompanyAdapter(CompanyClickHandler clickListener) {
    super(diffCallback);
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");
    this.clickListener = clickListener;
  }

  /**
   * Static accessor that the anonymous click listeners in bindItem use to reach the handler.
   */
  public static final CompanyClickHandler getClickListener(CompanyAdapter $this) {
    return $this.clickListener;
  }

  public void bindItem(CompanyViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // getItem returns null for a placeholder position whose page has not loaded yet, which selects
    // the else branch.
    CompanyOverview overview = (CompanyOverview) getItem(position);
    if (overview != null) {
      holder.bind(overview);
      // Each listener captures the overview bound now, so a click reports the item this holder
      // showed at bind time. Rebinding replaces both listeners.
      holder.itemView.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void handleClick(View v) {
          Intrinsics.checkNotNullParameter(v, "v");
          getClickListener(CompanyAdapter.this).onItemClick(overview);
        }
      });
      holder.getActionButton().setOnClickListener(new DebouncedClickListener() {
        @Override
        public void handleClick(View v) {
          Intrinsics.checkNotNullParameter(v, "v");
          getClickListener(CompanyAdapter.this).onActionClick(overview);
        }
      });
    } else {
      // Clearing the listeners as well as the content stops a recycled holder from reporting
      // clicks for the item it showed before.
      holder.clear();
      holder.itemView.setOnClickListener(null);
      holder.getActionButton().setOnClickListener(null);
    }
  }

  @Override
  public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LiCompanyBinding binding = LiCompanyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    return new CompanyViewHolder(binding);
  }

 @Override
 public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
   bindItem((CompanyViewHolder)viewHolder, position);
 }

  public static final class Companion {
    private Companion() {
    }

   public Companion(DefaultConstructorMarker defaultConstructorMarker) {
   this();
  }
  }
}
