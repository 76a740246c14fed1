/*
 * Returns a List unchanged as an Iterable, so flatMapIterable in getRegularEvents can emit each
 * per-company Single in the list one by one.
 */
package app.dashboard;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class FlattenTasks extends Lambda implements Function1 {
    public static final FlattenTasks INSTANCE = new FlattenTasks();

    FlattenTasks() {
        super(1);
    }

    public final Iterable flatten(List task) {
        Intrinsics.checkNotNullParameter(task, "task");
        return (Iterable) task;
    }

    @Override
    public Object invoke(Object o) {
        return flatten((List) o);
    }
}
