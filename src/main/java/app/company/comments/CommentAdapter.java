/*
 * Displays a list of Comment objects in a RecyclerView. ListAdapter keeps the current list and
 * diffs each new list with the item callback below. onCreateViewHolder inflates one
 * LiCommentBinding per holder. onBindViewHolder passes the comment at a position to
 * CommentViewHolder.bind, which fills in the username, relative creation time, avatar and message.
 * Holders are recycled across rows, so bind must set every view each time.
 */
package app.company.comments;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrarel.downdetector.api.models.Comment;

import app.core.DrawableRes;
import app.core.LayoutRes;

import app.ui.binding.LiCommentBinding;

import org.threeten.bp.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows comments as RecyclerView rows built from LiCommentBinding, and matches items for diffing
 * by comment id.
 */
public final class CommentAdapter extends ListAdapter {

    public CommentAdapter() {
        // Items with equal ids are the same item; it is unchanged only while all its fields are equal.
        super(new DiffUtil.ItemCallback<Comment>() {
            @Override
            public boolean areContentsTheSame(Comment item1, Comment item2) {
                Intrinsics.checkNotNullParameter(item1, "oldItem");
                Intrinsics.checkNotNullParameter(item2, "newItem");
                return Intrinsics.areEqual(item1, item2);
            }

            @Override
            public boolean areItemsTheSame(Comment item1, Comment item2) {
                Intrinsics.checkNotNullParameter(item1, "oldItem");
                Intrinsics.checkNotNullParameter(item2, "newItem");
                // Ids are compared with Kotlin's null-aware equality, so two comments that both
                // lack an id count as the same item.
                return Intrinsics.areEqual(item1.getId(), item2.getId());
            }
        });
    }

    /**
     * Reads the comment at position from the adapter's current list and binds it. The position
     * must lie inside that list, because getItem indexes it directly.
     */
    public void bindItem(CommentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final Comment comment = (Comment) getItem(position);
        // Throws if the list holds null at that position, before bind can dereference it.
        Intrinsics.checkNotNullExpressionValue(comment, "getItem(...)");
        holder.bind(comment);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflated against the list, so the row keeps its layout params.
        final LiCommentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutRes.itemHeader, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return new CommentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        // The cast assumes every holder came from onCreateViewHolder in this adapter. A holder of
        // any other type throws ClassCastException.
        bindItem((CommentViewHolder) itemViewHolder, position);
    }

    /**
     * Keeps one row's binding so bind can reach its views directly. The same holder is reused for
     * many comments as the list scrolls.
     */
    public final static class CommentViewHolder extends RecyclerView.ViewHolder {
        private LiCommentBinding binding;

        public CommentViewHolder(LiCommentBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.binding = binding;
        }

        public final void bind(Comment comment) {
            Intrinsics.checkNotNullParameter(comment, "comment");

            binding.valueText.setText(comment.getUsername());
            final ZonedDateTime createdAt = comment.getCreatedAt();
            // With no creation time the subtitle is cleared, so a recycled row shows no other time.
            if (createdAt != null) {
                // Converts the time to epoch milliseconds and lets Android phrase it relative to
                // now, for example "2 hours ago" in English. The text is fixed at bind time and is
                // not refreshed while the row stays on screen.
                binding.subtitleText.setText(DateUtils.getRelativeTimeSpanString(createdAt.toInstant().toEpochMilli()));
            } else {
                binding.subtitleText.setText(null);
            }
            // Glide loads the avatar asynchronously and shows the placeholder until it arrives.
            // Loading into the same ImageView again cancels the earlier request, so a recycled row
            // does not receive the previous comment's avatar.
            Glide.with(binding.icon.getContext())
                    .load(comment.getAvatar())
                    .placeholder(DrawableRes.avatarPlaceholder)
                    .into(binding.icon);
            binding.titleText.setText(comment.getMessage());
        }
    }
}
