/*
 * Maps a distribution list to whether it has an entry at a 1-based position.
 */
package app.company.details;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HasDataAt extends Lambda implements Function1 {
    // 1-based position in the distribution
    final int position;

    HasDataAt(int position) {
        super(1);
        this.position = position;
    }

    public final Boolean hasDataAt(List it) {
        // A list of size 2 gives true for positions 1 and 2 and false for position 3.
        return it.size() > position - 1;
    }

    @Override
    public Object invoke(Object p1) {
        return hasDataAt((List) p1);
    }
}
