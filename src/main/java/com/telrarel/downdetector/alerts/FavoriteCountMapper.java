/*
 * Counts the entries of a set. Transformations.map in AlertsViewModel uses it so favoriteCount
 * follows the selected companies; for example, {2, 5, 9} gives 3.
 */
package com.telrarel.downdetector.alerts;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FavoriteCountMapper extends Lambda implements Function1 {
    public static final FavoriteCountMapper INSTANCE = new FavoriteCountMapper();

    FavoriteCountMapper() {
        super(1);
    }

    public final Integer countSelected(Set it) {
        return it.size();
    }

    @Override
    public Object invoke(Object obj) {
        return countSelected((Set) obj);
    }
}
