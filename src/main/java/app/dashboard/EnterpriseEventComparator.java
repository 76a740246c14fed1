/*
 * Comparator that SortEnterpriseEvents passes to sortedWith. Passing the arguments to
 * compareValues in swapped order reverses the natural order of created, and an event with a null
 * created sorts after all others.
 */
package app.dashboard;

import kotlin.comparisons.ComparisonsKt;

import com.telrarel.downdetector.api.models.EnterpriseEvent;

import java.util.Comparator;

// Orders enterprise events newest first.
public final class EnterpriseEventComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        EnterpriseEvent first = (EnterpriseEvent) a;
        EnterpriseEvent second = (EnterpriseEvent) b;
        return ComparisonsKt.compareValues(second.getCreated(), first.getCreated());
    }
}
