package app.tweets;

import e4.l_2;

import kotlinsupport.o_2;

import java.util.List;

final class TweetCounter extends o_2 implements l_2 {
    public static final TweetCounter INSTANCE = new TweetCounter();

    TweetCounter() {
        super(1);
    }

    public final Integer countTweets(List  list) {
        // Counts the full list, not only the displayed four.
        return list.size() ;
    }

    @Override
    public Object invoke(Object p1) {
        return countTweets((List) p1);
    }
}
