/*
 * Builds a DefaultLiveData seeded with a default and registers a source LiveData on it through
 * ObserverAdapter, with a one-argument Kotlin function that copies values across.
 */
package app.data.crash;

import kotlin.Unit;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class LiveDataUtils {

    /**
     * defaultValue may be null; the returned data starts from it.
     */
    public static final DefaultLiveData observeWithDefault(LiveData source, Object defaultValue) {
        // A null source throws here, before any LiveData is built.
        Intrinsics.checkNotNullParameter(source, "<this>");
        DefaultLiveData liveData = new DefaultLiveData(defaultValue);
        // Copies every non-null value from the source
        final class Setter extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object value) {
                update(value);
                return Unit.INSTANCE;
            }
            public final void update(Object value) {
                // Nulls from the source are skipped, leaving whatever liveData already holds.
                if (value != null) {
                    liveData.setValue(value);
                }
            }

            Setter() {
                // The 1 is the arity that Lambda records for a Function1.
                super(1);
            }
        }
        Setter setter = new Setter();
        liveData.addSource(source, new ObserverAdapter(setter));
        return liveData;
    }
}
