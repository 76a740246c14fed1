/*
 * Maps a distribution of (label, number) pairs to the label at a 1-based position, for use with
 * Transformations.map.
 */
package app.company.details;

import kotlin.Pair;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LabelAt extends Lambda implements Function1 {
    // 1-based position in the distribution
    final int position;

    LabelAt(int position) {
        super(1);
        this.position = position;
    }

    public final String labelAt(List it) {
        // Past the end it yields an empty string, as for position 3 of a two-entry list.
        return it.size() > position - 1 ?
                (String) ((Pair) it.get(position - 1)).getFirst() : "";
    }

    @Override
    public Object invoke(Object p1) {
        return labelAt((List) p1);
    }
}
