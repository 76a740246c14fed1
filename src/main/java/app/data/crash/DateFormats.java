/*
 * Holds two shared formatters. Both capture the system default time zone once, when the class
 * loads, so a later zone change is not picked up.
 */
package app.data.crash;

import org.threeten.bp.ZoneId;

public abstract class DateFormats {
    public static final org.threeten.bp.format.DateTimeFormatter dateTimeFormat = org.threeten.bp.format.DateTimeFormatter.ofPattern("dd/MM/yy HH:mm").withZone(ZoneId.systemDefault());
    public static final org.threeten.bp.format.DateTimeFormatter dateTimeAmPmFormat = org.threeten.bp.format.DateTimeFormatter.ofPattern("dd MMM hh:mm a").withZone(ZoneId.systemDefault());
}
