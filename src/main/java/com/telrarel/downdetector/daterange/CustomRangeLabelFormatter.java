/*
 * Builds the label text for a selected range from the resource string for TextRes.CUSTOM_RANGE
 * and, when the range is a CustomRange, the formatted dates that DateRangeFormatter produced.
 */
package com.telrarel.downdetector.daterange;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.core.TextRes;

import java.util.Formatter;

final class CustomRangeLabelFormatter extends Lambda implements Function1 {
    final Context context;
    final DateRange range;
    CustomRangeLabelFormatter(Context context, DateRange range) {
        super(1);
        this.context = context;
        this.range = range;
    }
    public final String format(Formatter formatter) {
        String customRange = context.getString(TextRes.CUSTOM_RANGE);
        // A null range fails this check, so only the resource string is returned.
        if(range instanceof DateRange.CustomRange) {
            // Concatenation calls Formatter.toString(), which returns the text written into it so
            // far, giving label + " (" + formatted dates + ")".
            return customRange + " (" + formatter + ")";
        }
        return customRange;
    }

    @Override
    public Object invoke(Object o) {
        return format((Formatter) o);
    }
}
