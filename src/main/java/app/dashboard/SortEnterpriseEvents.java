package app.dashboard;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import java.util.Collection;
import java.util.List;

final class SortEnterpriseEvents extends o_2 implements l_2 {
    public static final SortEnterpriseEvents INSTANCE = new SortEnterpriseEvents();

    SortEnterpriseEvents() {
        super(1);
    }

    /**
     * Applied once to the list merged from all pages, so the ordering spans every page and not
     * each page alone.
     */
    public final List sortEvents(List it) {
        m_2.f(it, "it");
        Collection events = it;
        return S3.o_2.u0(events, new EnterpriseEventComparator());
    }

    @Override
    public Object invoke(Object o) {
        return sortEvents((List) o);
    }
}
