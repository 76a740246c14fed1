/*
 * Stateless Kotlin function that reports whether a list holds more than five items: a list of five
 * gives false and a list of six gives true.
 */
package app.company.comments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class HasMoreMapper extends Lambda implements Function1 {
    public static final HasMoreMapper INSTANCE = new HasMoreMapper();

    HasMoreMapper() {
        super(1);
    }

    public final Boolean exceedsLimit(List list) {
        return list.size() > 5;
    }

    @Override
    public Object invoke(Object o) {
        return exceedsLimit((List) o);
    }
}
