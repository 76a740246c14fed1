package app.data.crash;

import J5.q_2;

public abstract class DateFormats {
    /**
     * Day, month and two-digit year, 24-hour clock.
     */
    public static final L5.b_2 dateTimeFormat = L5.b_2.h("dd/MM/yy HH:mm").o(q_2.C());
    /**
     * Abbreviated month name, 12-hour clock with AM/PM marker, no year.
     */
    public static final L5.b_2 dateTimeAmPmFormat = L5.b_2.h("dd MMM hh:mm a").o(q_2.C());
}
