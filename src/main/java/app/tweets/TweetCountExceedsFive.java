package app.tweets;

import e4.l_2;

import kotlinsupport.o_2;

import java.util.List;

final class TweetCountExceedsFive extends o_2 implements l_2 {
    public static final TweetCountExceedsFive INSTANCE = new TweetCountExceedsFive();

    TweetCountExceedsFive() {
        super(1);
    }

    public final Boolean exceedsLimit(List  tweets) {
        // True from six tweets upward; five gives false, matching TopFourTweets.
        return tweets.size() > 5;
    }

    @Override
    public Object invoke(Object p1) {
        return exceedsLimit((List) p1);
    }
}
