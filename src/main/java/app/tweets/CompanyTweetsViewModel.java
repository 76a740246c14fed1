package app.tweets;

import J5.t_2;

import app.base.BaseViewModel;
import app.company.details.CompanyDetailsRepository;
import app.core.TextRes;
import app.data.crash.OneShot;

import R3.y_2;

import androidx.lifecycle.A_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.w_2;

import com.telrarel.downdetector.api.models.Tweet;
import com.telrarel.downdetector.company.details.DateRange;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import io.reactivex.rxkotlin.d_2;

import java.util.List;
import java.util.Optional;

/**
 * Loads one company's tweets. The three derived fields are built from tweets, so tweets is the
 * only list the handlers publish into.
 */
public final class CompanyTweetsViewModel  extends BaseViewModel {
    private final CompanyDetailsRepository companyDetailsRepository;
    private final A_2<List<Tweet>> tweets = new A_2<>();
    /**
     * TopFourTweets and TweetCountExceedsFive share the same cut-off of five, so the "more" flag
     * is true exactly when the list is trimmed.
     */
    private final w_2<List<Tweet>> displayedTweets = V_2.b(tweets, TopFourTweets.INSTANCE);
    private final w_2<Boolean> hasMoreTweets = V_2.b(tweets, TweetCountExceedsFive.INSTANCE);

    private final w_2<Integer> tweetCount = V_2.b(tweets, TweetCounter.INSTANCE);
    private final A_2<Boolean> loading = new A_2<>();
    private final A_2<com.telrarel.downdetector.company.details.DateRange> companyDetails = new A_2<>();

    final private A_2<OneShot<TweetsState>> tweetsState = new A_2<OneShot<TweetsState>>();
    final private A_2<Integer> statusMessage = new A_2<>();


    public CompanyTweetsViewModel(CompanyDetailsRepository companyDetailsRepository) {
        this.companyDetailsRepository = companyDetailsRepository;

    }

    public final A_2<com.telrarel.downdetector.company.details.DateRange> getCompanyDetails() {
        return companyDetails;
    }

    public final A_2<Integer> getStatusMessage() {
        return statusMessage;
    }

    public final w_2<List<Tweet>> getDisplayedTweets() {
        return displayedTweets;
    }

    public final A_2<OneShot<TweetsState>> getTweetsState() {
        return tweetsState;
    }


    public final w_2<Boolean> getHasMoreTweets() {
        return hasMoreTweets;
    }

    public final w_2<Integer> getTweetCount() {
        return tweetCount;
    }

    public final A_2<List<Tweet>> getTweets() {
        return tweets;
    }

    public final A_2<Boolean> getLoading() {
        return loading;
    }

    final private class TweetsLoadedHandler extends o_2 implements l_2 {
        public TweetsLoadedHandler() {
            super(1);
        }

        /*
        Publishes the loaded tweets, clears the loading flag and sets the
        status message (shown only when no tweets were returned).
         */
        public final void invokeTweetsLoadedHandler(List it) {
            CompanyTweetsViewModel.this.getTweets().o(it);
            CompanyTweetsViewModel.this.getLoading().o(false);
            if (it.isEmpty()) {
                CompanyTweetsViewModel.this.getStatusMessage().o(TextRes.no_tweets);
            } else {
                CompanyTweetsViewModel.this.getStatusMessage().o(null);
            }

        }

        @Override
        public Object invoke(Object p1) {
            invokeTweetsLoadedHandler((List) p1);
            return y_2.a;
        }
    }

    final private class TweetLoadErrorHandler extends o_2 implements l_2 {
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
            T5.a_2.j(it, "Unable to fetch tweets for company with ID " + companyId + "!");
            // Both handlers clear loading, pairing with the true set at the start of loadTweets.
            // On failure tweets keeps its previous list.
            viewModel.getLoading().o(false);
            viewModel.getStatusMessage().o(TextRes.tweets_load_error);
        }

        @Override
        public Object invoke(Object p1) {
            invokeTweetLoadErrorHandler((Throwable) p1);
            return y_2.a;
        }
    }

    /**
     * Loading is raised before the request starts. Either bound is passed as null when no range is
     * held or its start or end field is null.
     */
    public final void loadTweets(int companyId) {
        this.getLoading().o(true);
        io.reactivex.disposables.a_2 disposable = this.getDisposables();
        CompanyDetailsRepository companyDetailsRepository = this.companyDetailsRepository;
        DateRange currentDetails = companyDetails.e();
        t_2 startDate = currentDetails != null && currentDetails.getStartDate() != null ? (t_2) h4.a_2.a((Optional<t_2>) currentDetails.getStartDate()) : null;


        currentDetails = companyDetails.e();
        t_2 endDate = currentDetails != null && currentDetails.getEndDate() != null ? (t_2) h4.a_2.a((Optional<t_2>) currentDetails.getEndDate()) : null;

        io.reactivex.rxkotlin.a_2.a(disposable, d_2.f(companyDetailsRepository.loadLatest(companyId, startDate, endDate), new TweetLoadErrorHandler(companyId, this), new TweetsLoadedHandler()));
    }

    public final void showMore() {
        // Logic for displaying more tweets
        List<Tweet> list = tweets.e();
        // Carries the full loaded list, not the trimmed one in displayedTweets. A null tweets
        // value is replaced first, because ShowMore.hashCode dereferences the list.
        tweetsState.o(new OneShot(new TweetsState.ShowMore(list != null ? list : S3.o_2.j()) ));
    }

    static public abstract class TweetsState  {
        /**
         * A private constructor means only classes nested here can extend TweetsState.
         */
        private TweetsState() {}
        public static final class ShowMore extends TweetsState {
            private final List<Tweet> tweets;
            public ShowMore(List<Tweet> tweets) {
                this.tweets = tweets;
            }

            public final List<Tweet> getTweets() {
                return this.tweets;
            }


            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof TweetsState.ShowMore)) {
                    return false;
                }
                TweetsState.ShowMore showMore = (TweetsState.ShowMore) object;
                return m_2.a(this.tweets, showMore.tweets);
            }

            public int hashCode() {
                // Follows the list's hash, so equal lists hash alike; a null list would throw
                // here.
                return this.tweets.hashCode();
            }

            public String toString() {
                return "ShowMore(tweets=" + this.tweets + ')';
            }

        }
    }
}
