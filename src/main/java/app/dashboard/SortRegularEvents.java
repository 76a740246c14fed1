package app.dashboard;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import java.util.Collection;
import java.util.List;

final class SortRegularEvents extends o_2 implements l_2 {
    public static final SortRegularEvents INSTANCE = new SortRegularEvents();

    SortRegularEvents() {
        super(1);
    }

    /**
     * Runs once after all companies' lists are merged, so events from different companies are
     * interleaved by creation time.
     */
    public final List sortRegularEvents(List eventList) {
        m_2.f(eventList, "eventList");
        Collection collection = eventList;
        return S3.o_2.u0(collection, new RegularEventComparator());
    }

    @Override
    public Object invoke(Object o) {
        return sortRegularEvents((List) o);
    }
}
