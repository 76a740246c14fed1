package app.dashboard;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import java.util.List;

final class FlattenTasks extends o_2 implements l_2 {
    public static final FlattenTasks INSTANCE = new FlattenTasks();

    FlattenTasks() {
        super(1);
    }

    /**
     * Turns the one emitted list of request Singles into a separate emission per Single.
     */
    public final Iterable flatten(List task) {
        m_2.f(task, "task");
        return (Iterable) task;
    }

    @Override
    public Object invoke(Object o) {
        return flatten((List) o);
    }
}
