/*
 * Holds a company's comment list and the values derived from it, loaded through
 * CompanyDetailsRepository. The fragment sets timeRange and bounds and then calls loadComments,
 * which reads both at call time and subscribes to the repository. The result handlers write
 * comments, loading and messageState. showMore snapshots the current list into a one-shot ShowMore
 * state. getTitle exposes messageState under another name.
 */
package app.company.comments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.telrarel.downdetector.company.details.DateRange;

import app.core.TextRes;

import app.data.crash.OneShot;

import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.List;
import java.util.Optional;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.optionals.OptionalsKt;

import app.company.details.CompanyDetailsRepository;

import org.threeten.bp.ZonedDateTime;

/**
 * Holds one company's comments along with the preview, count and has-more values derived from
 * them. It also holds the loading and message states, and the date range and map bounds that
 * filter the request.
 */
public final class CompanyCommentsViewModel extends BaseViewModel {
    private final CompanyDetailsRepository repository;
    /**
     * Written by CommentsLoaded on success. The three mapped fields follow it.
     */
    private final MutableLiveData comments;
    private final LiveData previewComments;
    private final LiveData hasMoreComments;
    private final LiveData commentCount;
    /**
     * Holds true from loadComments until a handler sets it false, and null before the first load.
     */
    private final MutableLiveData loading;
    private final MutableLiveData timeRange;
    private final MutableLiveData bounds;
    private final MutableLiveData showMoreState;
    /**
     * Holds TextRes.noComments or null. getTitle returns this same object.
     */
    private final MutableLiveData messageState;

    public CompanyCommentsViewModel(CompanyDetailsRepository companyDetailsRepository) {
        super();
        Intrinsics.checkNotNullParameter(companyDetailsRepository, "companyDetailsRepository");

        this.repository = companyDetailsRepository;
        this.comments = new MutableLiveData();
        // These derived values recompute whenever comments changes. The preview and has-more
        // mappings share a cutoff of 5.
        this.previewComments = Transformations.map(comments, PreviewSlicer.INSTANCE);
        this.hasMoreComments = Transformations.map(comments, HasMoreMapper.INSTANCE);
        this.commentCount = Transformations.map(comments, CommentCountMapper.INSTANCE);
        this.loading = new MutableLiveData();
        this.timeRange = new MutableLiveData();
        this.bounds = new MutableLiveData();
        this.showMoreState = new MutableLiveData();
        this.messageState = new MutableLiveData();
    }

    public final LiveData getCommentCount() {
        return commentCount;
    }

    public final MutableLiveData getComments() {
        return comments;
    }

    public final MutableLiveData getBounds() {
        return bounds;
    }

    public final MutableLiveData getTimeRange() {
        return timeRange;
    }

    public final MutableLiveData getMessageState() {
        return messageState;
    }

    public final LiveData<List<com.telrarel.downdetector.api.models.Comment>> getPreviewComments() {
        return previewComments;
    }

    public final MutableLiveData<OneShot<CommentsState>> getShowMoreState() {
        return showMoreState;
    }

    public final LiveData getHasMoreComments() {
        return hasMoreComments;
    }

    public final MutableLiveData getLoading() {
        return loading;
    }

    /**
     * Marks loading, reads the current date range and map bounds, and requests samples for that
     * area. The subscription is added to the view model's disposables. Success goes to
     * CommentsLoaded and failure to CommentsErrorHandler, and both set loading back to false.
     */
    public final void loadComments(final int companyId) {
        // setValue requires the main thread, so loadComments must be called there.
        loading.setValue(true);

        // The subscription joins this CompositeDisposable, so disposing the composite cancels the
        // request.
        final CompositeDisposable disposable = getDisposables();
        final CompanyDetailsRepository repository = this.repository;
        // No date range, or no start Optional, gives a null start. The end below follows the same
        // rule.
        final DateRange startRange = (DateRange) timeRange.getValue();
        Optional startDate;
        final ZonedDateTime start;
        if (startRange != null && (startDate = startRange.getStartDate()) != null) {
            // getOrNull turns an empty Optional into null. Example: a range with an empty start
            // and a present end requests comments from no lower limit up to that end.
            start = (ZonedDateTime) OptionalsKt.getOrNull(startDate);
        } else {
            start = null;
        }
        final DateRange endRange = (DateRange) timeRange.getValue();
        Optional endDate;
        final ZonedDateTime end;
        if (endRange != null && (endDate = endRange.getEndDate()) != null) {
            end = (ZonedDateTime) OptionalsKt.getOrNull(endDate);
        } else {
            end = null;
        }
        // Both corners are null when no bounds are set. The values are read once here, so later
        // changes to the bounds do not affect this request.
        final LatLngBounds boundsE = (LatLngBounds) bounds.getValue();
        final LatLng southwest = boundsE != null ? boundsE.southwest : null;
        final LatLngBounds boundsE1 = (LatLngBounds) bounds.getValue();
        final LatLng northeast = boundsE1 != null ? boundsE1.northeast : null;
        // plusAssign adds the subscription to the composite. subscribeBy takes the error handler
        // first and the success handler second.
        DisposableKt.plusAssign(
                disposable,
                SubscribersKt.subscribeBy(
                        repository.loadComments(companyId, start, end, southwest, northeast),
                        new CommentsErrorHandler(companyId, this),
                        new CommentsLoaded()
                )
        );
    }

    public final void showMore() {
        // Reads the list as it stands now. A load that is still running is not awaited.
        final List current = (List) comments.getValue();
        // Falls back to an empty list when nothing has loaded, since ShowMore rejects null.
        showMoreState.setValue(new OneShot(new CommentsState.ShowMore(current != null ? current : CollectionsKt.emptyList())));
    }

    /**
     * One-off states handed to the UI.
     */
    public static abstract class CommentsState {
        /**
         * The private constructor limits subclasses to the ones nested here.
         */
        private CommentsState() {
        }

        public static final class ShowMore extends CommentsState {
            /**
             * The complete list of comments to be rendered.
             */
            private final List comments;

            public ShowMore(List comments) {
                super();
                Intrinsics.checkNotNullParameter(comments, "comments");

                // The list is stored as given, not copied, so later changes to it show through.
                this.comments = comments;
            }

            public final List<com.telrarel.downdetector.api.models.Comment> getComments() {
                return comments;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof ShowMore)) return false;

                final ShowMore showMore = (ShowMore) obj;
                // Equality depends only on the comment list.
                if (!Intrinsics.areEqual(comments, showMore.comments)) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // Hashes the list alone, consistent with equals. Two ShowMore values with equal
                // lists are equal even when they come from different clicks.
                return comments.hashCode();
            }

            @Override
            public String toString() {
                return "ShowMore(comments=" + comments + ")";
            }
        }
    }

    /**
     * Publishes the loaded list and ends loading. An empty list sets the no-comments message, and
     * any other list clears the message.
     */
    final class CommentsLoaded extends Lambda implements Function1 {
        /**
         * Arity 1, for the single list that subscribeBy passes on success.
         */
        CommentsLoaded() {
            super(1);
        }

        public final void onComments(List it) {
            Intrinsics.checkNotNullParameter(it, "it");

            // comments is set before loading goes false, so observers of loading already find the
            // new list in place.
            CompanyCommentsViewModel.this.getComments().setValue(it);
            CompanyCommentsViewModel.this.getLoading().setValue(false);
            // Example: an empty result sets noComments, and a later non-empty load clears it back
            // to null.
            if (it.isEmpty()) {
                CompanyCommentsViewModel.this.getMessageState().setValue(TextRes.noComments);
            } else {
                CompanyCommentsViewModel.this.getMessageState().setValue(null);
            }
        }

        @Override
        public Object invoke(Object o) {
            onComments((List) o);
            // Returns Unit to meet the Function1 contract.
            return Unit.INSTANCE;
        }
    }

    // The comments section's status text, as the comments binding reads it.
    public final MutableLiveData getTitle() {
        // Returns the same object as getMessageState, so setting the title also sets messageState.
        return getMessageState();
    }
}
