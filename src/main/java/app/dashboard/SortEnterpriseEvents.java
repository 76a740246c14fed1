/*
 * Function1 that returns a new list of the merged enterprise events, ordered by
 * EnterpriseEventComparator. sortedWith leaves the input list untouched and is stable, so events
 * with equal created values keep their page order.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

final class SortEnterpriseEvents extends Lambda implements Function1 {
    public static final SortEnterpriseEvents INSTANCE = new SortEnterpriseEvents();

    SortEnterpriseEvents() {
        super(1);
    }

    public final List sortEvents(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Collection events = it;
        return CollectionsKt.sortedWith(events, new EnterpriseEventComparator());
    }

    @Override
    public Object invoke(Object o) {
        return sortEvents((List) o);
    }
}
