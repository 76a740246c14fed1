/*
 * Maps a DateRange to whether it is a CustomRange; one stateless shared instance serves every
 * caller.
 */
package com.telrarel.downdetector.daterange;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class IsCustomRangeMapper extends Lambda implements Function1 {
    public static final IsCustomRangeMapper INSTANCE = new IsCustomRangeMapper();

    IsCustomRangeMapper() {
        super(1);
    }
    public final Boolean isCustom(DateRange it) {
        // Returns false for null as well as for every preset.
        return it instanceof DateRange.CustomRange;
    }

    @Override
    public Object invoke(Object o) {
        return isCustom((DateRange) o);
    }
}
