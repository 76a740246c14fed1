package app.dashboard;

import U3.a_2;

import com.telrarel.downdetector.api.models.RegularEvent;

import java.util.Comparator;

// Orders regular events oldest first.
public final class RegularEventComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RegularEvent first = (RegularEvent) a;
        RegularEvent second = (RegularEvent) b;
        // First is passed before second, so regular and enterprise events sort in opposite
        // directions.
        return a_2.a(first.getCreatedAt(), second.getCreatedAt());
    }
}
