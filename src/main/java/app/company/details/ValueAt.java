/*
 * Maps a distribution of (label, number) pairs to the number at a 1-based position, rounded to a
 * whole Long.
 */
package app.company.details;

import kotlin.Pair;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ValueAt extends Lambda implements Function1 {
    // 1-based position in the distribution
    final int position;

    ValueAt(int position) {
        super(1);
        this.position = position;
    }

    public final Long valueAt(List it) {
        // Math.round on the double rounds halves up, so 12.5 gives 13; past the end the value is
        // 0.
        return it.size() > position - 1 ?
                Math.round(((Number) ((Pair) it.get(position - 1)).getSecond())
                        .doubleValue()) : 0L;
    }

    @Override
    public Object invoke(Object p1) {
        return valueAt((List) p1);
    }
}
