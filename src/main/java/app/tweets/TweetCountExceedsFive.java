/*
 * Maps a tweet list to whether it holds more than five items, the same threshold at which the
 * displayed list is cut to four.
 */
package app.tweets;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class TweetCountExceedsFive extends Lambda implements Function1 {
    public static final TweetCountExceedsFive INSTANCE = new TweetCountExceedsFive();

    TweetCountExceedsFive() {
        super(1);
    }

    public final Boolean exceedsLimit(List  tweets) {
        return tweets.size() > 5;
    }

    @Override
    public Object invoke(Object p1) {
        return exceedsLimit((List) p1);
    }
}
