/*
 * Loads a company's tweets for the selected date range and exposes them to the UI as LiveData.
 * loadTweets raises the loading flag, reads optional start and end dates from timeRange and
 * subscribes to the repository. The success handler stores the list in tweets, and the error
 * handler logs and sets an error status; both clear loading. Every other tweet value is mapped
 * from tweets: the displayed subset, whether there are more than five, and the total count.
 * showMore emits a one-shot ShowMore event carrying the full list, and the trailing getters expose
 * the same LiveData under the names the list binding reads.
 */
package app.tweets;

import org.threeten.bp.ZonedDateTime;

import base.BaseViewModel;
import app.company.details.CompanyDetailsRepository;
import app.core.TextRes;
import app.data.crash.OneShot;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.telrarel.downdetector.api.models.Tweet;
import com.telrarel.downdetector.company.details.DateRange;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.optionals.OptionalsKt;
import timber.log.Timber;

import java.util.List;

public final class CompanyTweetsViewModel  extends BaseViewModel {
    private final CompanyDetailsRepository companyDetailsRepository;
    private final MutableLiveData<List<Tweet>> tweets = new MutableLiveData<>();
    /**
     * Shows the whole list up to five tweets and only the first four beyond that, so 5 tweets show
     * all 5 and 6 tweets show 4; subList returns a view backed by the loaded list, not a copy.
     */
    private final LiveData<List<Tweet>> displayedTweets = Transformations.map(tweets, TopFourTweets.INSTANCE);
    /**
     * True from six tweets up, which is exactly when displayedTweets is cut to four, so the two
     * values always agree.
     */
    private final LiveData<Boolean> hasMoreTweets = Transformations.map(tweets, TweetCountExceedsFive.INSTANCE);

    private final LiveData<Integer> tweetCount = Transformations.map(tweets, TweetCounter.INSTANCE);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * loadTweets reads this when it is called, so a range change has no effect until the next
     * load.
     */
    private final MutableLiveData<com.telrarel.downdetector.company.details.DateRange> timeRange = new MutableLiveData<>();

    final private MutableLiveData<OneShot<TweetsState>> tweetsState = new MutableLiveData<OneShot<TweetsState>>();
    final private MutableLiveData<Integer> statusMessage = new MutableLiveData<>();


    public CompanyTweetsViewModel(CompanyDetailsRepository companyDetailsRepository) {
        this.companyDetailsRepository = companyDetailsRepository;

    }

    public final MutableLiveData<com.telrarel.downdetector.company.details.DateRange> getTimeRange() {
        return timeRange;
    }

    public final MutableLiveData<Integer> getStatusMessage() {
        return statusMessage;
    }

    public final LiveData<List<Tweet>> getDisplayedTweets() {
        return displayedTweets;
    }

    public final MutableLiveData<OneShot<TweetsState>> getTweetsState() {
        return tweetsState;
    }


    public final LiveData<Boolean> getHasMoreTweets() {
        return hasMoreTweets;
    }

    public final LiveData<Integer> getTweetCount() {
        return tweetCount;
    }

    public final MutableLiveData<List<Tweet>> getTweets() {
        return tweets;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    final private class TweetsLoadedHandler extends Lambda implements Function1 {
        public TweetsLoadedHandler() {
            super(1);
        }

        /*
        Publishes the loaded tweets, clears the loading flag and sets the
        status message (shown only when no tweets were returned).
         */
        public final void invokeTweetsLoadedHandler(List it) {
            CompanyTweetsViewModel.this.getTweets().setValue(it);
            CompanyTweetsViewModel.this.getLoading().setValue(false);
            if (it.isEmpty()) {
                CompanyTweetsViewModel.this.getStatusMessage().setValue(TextRes.no_tweets);
            } else {
                CompanyTweetsViewModel.this.getStatusMessage().setValue(null);
            }

        }

        /**
         * This is the Kotlin lambda entry point used by subscribeBy; it casts the emitted value
         * and returns Unit as Kotlin expects.
         */
        @Override
        public Object invoke(Object p1) {
            invokeTweetsLoadedHandler((List) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Error callback for the subscription; the company id is kept only so it can appear in the log
     * message.
     */
    final private class TweetLoadErrorHandler extends Lambda implements Function1 {
        final int companyId;
        final CompanyTweetsViewModel viewModel;

        public TweetLoadErrorHandler(int companyId, CompanyTweetsViewModel viewModel) {
            super(1);
            this.companyId = companyId;
            this.viewModel = viewModel;

        }

        public final void invokeTweetLoadErrorHandler(Throwable it) {
            // Handle fetch error

            // Log that there was an error loading the tweets
            Timber.w(it, "Unable to fetch tweets for company with ID " + companyId + "!");
            // Clearing loading here as well as on success ends the progress state on both
            // outcomes.
            viewModel.getLoading().setValue(false);
            viewModel.getStatusMessage().setValue(TextRes.tweets_load_error);
        }

        @Override
        public Object invoke(Object p1) {
            invokeTweetLoadErrorHandler((Throwable) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones, so overlapping loads each
     * write tweets when they finish. Both handlers call setValue, which LiveData allows only on
     * the main thread, so the repository stream has to deliver results there.
     */
    public final void loadTweets(int companyId) {
        this.getLoading().setValue(true);
        CompositeDisposable disposable = this.getDisposables();
        CompanyDetailsRepository companyDetailsRepository = this.companyDetailsRepository;
        DateRange currentRange = timeRange.getValue();
        // A missing range and an empty Optional both give null, which is passed to the repository
        // as is.
        ZonedDateTime startDate = currentRange != null && currentRange.getStartDate() != null ? OptionalsKt.getOrNull(currentRange.getStartDate()) : null;


        currentRange = timeRange.getValue();
        ZonedDateTime endDate = currentRange != null && currentRange.getEndDate() != null ? OptionalsKt.getOrNull(currentRange.getEndDate()) : null;

        // Adding the subscription to the shared CompositeDisposable means disposing that container
        // also disposes this request.
        DisposableKt.plusAssign(disposable, SubscribersKt.subscribeBy(companyDetailsRepository.loadTweets(companyId, startDate, endDate), new TweetLoadErrorHandler(companyId, this), new TweetsLoadedHandler()));
    }

    public final void showMore() {
        // Logic for displaying more tweets
        List<Tweet> list = tweets.getValue();
        // Carries the full loaded list, not the four-item display subset, and an empty list when
        // nothing has loaded yet.
        tweetsState.setValue(new OneShot(new TweetsState.ShowMore(list != null ? list : CollectionsKt.emptyList()) ));
    }

    /**
     * The private constructor limits subclasses to the ones nested here, so ShowMore is the only
     * state.
     */
    static public abstract class TweetsState  {
        private TweetsState() {}
        public static final class ShowMore extends TweetsState {
            private final List<Tweet> tweets;
            public ShowMore(List<Tweet> tweets) {
                this.tweets = tweets;
            }

            public final List<Tweet> getTweets() {
                return this.tweets;
            }


            /**
             * Equality compares the tweet lists element by element (Intrinsics.areEqual also
             * accepts null), so two events holding the same tweets are equal.
             */
            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof TweetsState.ShowMore)) {
                    return false;
                }
                TweetsState.ShowMore showMore = (TweetsState.ShowMore) object;
                return Intrinsics.areEqual(this.tweets, showMore.tweets);
            }

            public int hashCode() {
                return this.tweets.hashCode();
            }

            public String toString() {
                return "ShowMore(tweets=" + this.tweets + ')';
            }

        }
    }

    // The names the tweets list binding reads: the "show all" count, the status text, the
    // progress bar, the "show all" line's visibility and its click.
    public final LiveData<Integer> getCount() {
        return tweetCount;
    }

    public final MutableLiveData<Integer> getStatus() {
        return statusMessage;
    }

    public final MutableLiveData<Boolean> getProgressVisible() {
        return loading;
    }

    /**
     * Visible only when there are more than five tweets, which is when the displayed list is cut
     * to four.
     */
    public final LiveData<Boolean> getEmptyTextVisible() {
        return hasMoreTweets;
    }

    public final void onEmptyTextClick() {
        showMore();
    }
}
