package com.telrarel.downdetector.alerts;

import io.reactivex.functions.BiFunction;

import java.util.Set;

import kotlin.Pair;

/**
 * Reactive stream function used to combine favorites and login status.
 */
public final class FavoritesLoginCombiner implements BiFunction<Set<? extends Integer>, Boolean, Pair<? extends Set<? extends Integer>, Boolean>> {
    /**
     * Called with the latest value of each source. SelectionHandler reads favourites as first and
     * login status as second.
     */
    @Override
    public final Pair<? extends Set<? extends Integer>, Boolean> apply(Set<? extends Integer> favorites, Boolean loggedIn) {
        // Construct the bundle of favorite IDs and login status responses.
        return new Pair<>(favorites, loggedIn);
    }
}
