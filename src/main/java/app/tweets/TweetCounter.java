/*
 * Maps a tweet list to its size; the view model uses it for the total count, which stays the full
 * size even when only four tweets are displayed.
 */
package app.tweets;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class TweetCounter extends Lambda implements Function1 {
    public static final TweetCounter INSTANCE = new TweetCounter();

    TweetCounter() {
        super(1);
    }

    public final Integer countTweets(List  list) {
        return list.size() ;
    }

    @Override
    public Object invoke(Object p1) {
        return countTweets((List) p1);
    }
}
