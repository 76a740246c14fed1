package app.tweets;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

// Keeps only the first four tweets once there are more than five.
final class TopFourTweets extends Lambda implements Function1 {
    public static final TopFourTweets INSTANCE = new TopFourTweets();
    
    TopFourTweets() {
        super(1);
    }
    
    public final List topFour(List list) {
        // subList returns a view backed by the list. Six tweets give four; five stay as five.
        return list.size() > 5 ? list.subList(0, 4) : list;
    }

    @Override
    public Object invoke(Object p1) {
        return topFour((List) p1);
    }
}
