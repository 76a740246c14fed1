/*
 * Implements the material date picker's DateValidator as a parcelable pair of longs, so the picker
 * can save and restore it along with its constraints.
 */
package app.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

/**
 * Lets the date picker select only the days that touch the span between two moments (UTC
 * milliseconds, both ends included). The picker asks with the UTC midnight of each day.
 */
public final class DateRangeValidator implements CalendarConstraints.DateValidator {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final long start;
    private final long end;

    private DateRangeValidator(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static DateRangeValidator between(long start, long end) {
        return new DateRangeValidator(start, end);
    }

    @Override
    public boolean isValid(long date) {
        // A day passes if it ends after start and begins no later than end. Example: start =
        // 36,000,000 (10:00 on day 0). For date 0, 0 + 86,400,000 > 36,000,000, so day 0 passes.
        // For date -86,400,000, the sum is 0, which is not greater than start, so the day before
        // fails.
        return date + DAY_MILLIS > start && date <= end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
    }

    public static final Parcelable.Creator<DateRangeValidator> CREATOR = new Parcelable.Creator<DateRangeValidator>() {
        @Override
        public DateRangeValidator createFromParcel(Parcel source) {
            // Reads start, then end, the order writeToParcel wrote them; Java evaluates the two
            // arguments left to right.
            return new DateRangeValidator(source.readLong(), source.readLong());
        }

        @Override
        public DateRangeValidator[] newArray(int size) {
            return new DateRangeValidator[size];
        }
    };
}
