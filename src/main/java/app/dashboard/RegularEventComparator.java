/*
 * Comparator used by SortRegularEvents; compareValues orders by createdAt in natural order and
 * puts events with a null createdAt before all others.
 */
package app.dashboard;

import kotlin.comparisons.ComparisonsKt;

import com.telrarel.downdetector.api.models.RegularEvent;

import java.util.Comparator;

// Orders regular events oldest first.
public final class RegularEventComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RegularEvent first = (RegularEvent) a;
        RegularEvent second = (RegularEvent) b;
        return ComparisonsKt.compareValues(first.getCreatedAt(), second.getCreatedAt());
    }
}
