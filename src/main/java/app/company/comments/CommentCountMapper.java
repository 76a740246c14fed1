/*
 * Kotlin one-argument function that maps a list to its size as an Integer. The shared INSTANCE
 * holds no state, and a non-list argument fails the cast in invoke.
 */
package app.company.comments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class CommentCountMapper extends Lambda implements Function1 {
    public static final CommentCountMapper INSTANCE = new CommentCountMapper();

    CommentCountMapper() {
        super(1);
    }

    public final Integer countOf(List list) {
        return list.size();
    }

    @Override
    public Object invoke(Object o) {
        return countOf((List) o);
    }
}
