package app.dashboard;

import T5.a_2;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

final class RegularEventsFallback extends o_2 implements l_2 {
    public static final RegularEventsFallback INSTANCE = new RegularEventsFallback();

    RegularEventsFallback() {
        super(1);
    }

    private static final List logAndEmpty(Throwable it) {
        m_2.f(it, "it");
        a_2.j(it, "Unable to fetch regular events.");
        return S3.o_2.j();
    }

    /**
     * A failed request for one company is logged and replaced by an empty list, so the merge still
     * receives the other companies' events.
     */
    public final ObservableSource fallback(Single task) {
        m_2.f(task, "task");
        return task.n(
                error -> logAndEmpty((Throwable) error)
        ).m(Schedulers.b()).s();
    }

    @Override
    public Object invoke(Object o) {
        return fallback((Single) o);
    }
}
