/*
 * Turns one company's event request into an Observable that cannot fail: an error is logged as a
 * warning and replaced by an empty list, so the merged result in getRegularEvents still completes
 * when one company's call fails. Results are then delivered on the io scheduler.
 */
package app.dashboard;

import timber.log.Timber;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

final class RegularEventsFallback extends Lambda implements Function1 {
    public static final RegularEventsFallback INSTANCE = new RegularEventsFallback();

    RegularEventsFallback() {
        super(1);
    }

    private static final List logAndEmpty(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Timber.w(it, "Unable to fetch regular events.");
        return CollectionsKt.emptyList();
    }

    public final ObservableSource fallback(Single task) {
        Intrinsics.checkNotNullParameter(task, "task");
        return task.onErrorReturn(
                error -> logAndEmpty((Throwable) error)
        ).observeOn(Schedulers.io()).toObservable();
    }

    @Override
    public Object invoke(Object o) {
        return fallback((Single) o);
    }
}
