/*
 * Converts a DateRange into locale-aware text with Android's DateUtils, writing it into a new
 * Formatter that the caller turns into a string.
 */
package com.telrarel.downdetector.daterange;

import android.content.Context;
import android.text.format.DateUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Formatter;
import java.util.Locale;

final class DateRangeFormatter extends Lambda implements Function1 {
    final Context context;

    DateRangeFormatter(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * toEpochSecond drops the sub-second part, so a start of 12:00:00.7 becomes 12:00:00.000.
     * Epoch seconds 1000 and 2000 become the millisecond values 1000000 and 2001000.
     */
    public final Formatter formatDateRange(DateRange it) {
        // A new Formatter is created for each call, so each result holds only this range's text,
        // in the current default locale. Flags 0 lets DateUtils pick its default layout, and "UTC"
        // sets the time zone used for display, whatever zone the dates carry.
        Formatter formatter = new Formatter(Locale.getDefault());
        // toEpochSecond() is in seconds; one extra second is added to the end
        return DateUtils.formatDateRange(
                context,
                formatter,
                it.getStartDate().toEpochSecond() * 1000,
                it.getEndDate().toEpochSecond() * 1000 + 1000,
                0,
                "UTC");
    }

    @Override
    public Object invoke(Object o) {
        return formatDateRange((DateRange) o);
    }
}
