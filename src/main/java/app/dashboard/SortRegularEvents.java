/*
 * Function1 that returns a new list of the merged regular events, ordered by
 * RegularEventComparator. The input list is not modified. Because the sort is stable, events with
 * equal createdAt values keep the order they were merged in, which depends on which company call
 * finished first.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

final class SortRegularEvents extends Lambda implements Function1 {
    public static final SortRegularEvents INSTANCE = new SortRegularEvents();

    SortRegularEvents() {
        super(1);
    }

    public final List sortRegularEvents(List eventList) {
        Intrinsics.checkNotNullParameter(eventList, "eventList");
        Collection collection = eventList;
        return CollectionsKt.sortedWith(collection, new RegularEventComparator());
    }

    @Override
    public Object invoke(Object o) {
        return sortRegularEvents((List) o);
    }
}
