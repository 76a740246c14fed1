/*
 * Closed set of date ranges used to query alerts: four preset windows that end at the current
 * moment, plus a CustomRange holding fixed start and end times. Each kind carries a label resource
 * id and implements Parcelable. Presets are singletons that rebuild themselves from the parcel,
 * and CustomRange parcels both of its dates.
 */
package com.telrarel.downdetector.daterange;

import org.threeten.bp.ZonedDateTime;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.TextRes;

import java.util.Objects;

/**
 * Only the nested classes below can extend this, because the constructor is private, so the five
 * kinds here are the complete set.
 */
public abstract class DateRange implements Parcelable {
    /**
     * Resource id from TextRes; it is passed in by each subclass and never changes.
     */
    private final int labelRes;

    /**
     * Presets compute this from the clock on every call, so two calls can return different
     * instants.
     */
    public abstract ZonedDateTime getEndDate();

    public abstract ZonedDateTime getStartDate();

    private DateRange(int labelRes) {
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    /**
     * The window is recomputed on each call. getStartDate and getEndDate each read the clock
     * separately, so a start taken before an end spans slightly more than one hour.
     */
    public static final class LastHour extends DateRange {
        /**
         * The single shared instance; the creator below returns it, so reference comparison still
         * works after a round trip through a Parcel.
         */
        public static final LastHour INSTANCE = new LastHour();
        private LastHour() {
            super(TextRes.LAST_HOUR);
        }

        @Override
        public ZonedDateTime getStartDate() {
            return ZonedDateTime.now().minusHours(1);
        }

        @Override
        public ZonedDateTime getEndDate() {
            return ZonedDateTime.now();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes one placeholder int so that the parcel holds some data; its value carries no
            // state, since a preset has no fields.
            out.writeInt(1);
        }

        public static final Creator<LastHour> CREATOR = new LastHourCreator();

        public static final class LastHourCreator implements Creator<LastHour> {

            @Override
            public LastHour createFromParcel(Parcel parcel) {
                // The int must be read so the parcel position matches what writeToParcel wrote,
                // even though its value is not used.
                int _ignored_ = parcel.readInt();
                // Returns the existing singleton instead of constructing a new object.
                return LastHour.INSTANCE;
            }

            @Override
            public LastHour[] newArray(int i) {
                return new LastHour[i];
            }

        }
    }

    public static final class Last24Hours extends DateRange {
        public static final Last24Hours INSTANCE = new Last24Hours();
        private Last24Hours() {
            super(TextRes.LAST_24_HOURS);
        }

        @Override
        public ZonedDateTime getStartDate() {
            // Subtracts 24 hours as a fixed duration, so the span is always exactly 24 hours, even
            // across a daylight-saving change.
            return ZonedDateTime.now().minusHours(24);
        }

        @Override
        public ZonedDateTime getEndDate() {
            return ZonedDateTime.now();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final Creator<Last24Hours> CREATOR = new Last24HoursCreator();

        public static final class Last24HoursCreator implements Creator<Last24Hours> {

            @Override
            public Last24Hours createFromParcel(Parcel parcel) {
                int _ignored_ = parcel.readInt();
                return Last24Hours.INSTANCE;
            }

            @Override
            public Last24Hours[] newArray(int i) {
                return new Last24Hours[i];
            }

        }
    }

    public static final class Last7Days extends DateRange {
        public static final Last7Days INSTANCE = new Last7Days();
        private Last7Days() {
            super(TextRes.LAST_7_DAYS);
        }

        @Override
        public ZonedDateTime getStartDate() {
            // minusDays works on the local date and time in the current zone, so across a
            // daylight-saving change the window can be 7 days plus or minus one hour.
            return ZonedDateTime.now().minusDays(7);
        }

        @Override
        public ZonedDateTime getEndDate() {
            return ZonedDateTime.now();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final Creator<Last7Days> CREATOR = new Last7DaysCreator();

        public static final class Last7DaysCreator implements Creator<Last7Days> {

            @Override
            public Last7Days createFromParcel(Parcel parcel) {
                int _ignored_ = parcel.readInt();
                return Last7Days.INSTANCE;
            }

            @Override
            public Last7Days[] newArray(int i) {
                return new Last7Days[i];
            }

        }
    }

    public static final class Last30Days extends DateRange {
        public static final Last30Days INSTANCE = new Last30Days();
        private Last30Days() {
            super(TextRes.LAST_30_DAYS);
        }

        @Override
        public ZonedDateTime getStartDate() {
            // Same calendar-day arithmetic as Last7Days; for example, a call made at noon gives
            // noon 30 local days earlier.
            return ZonedDateTime.now().minusDays(30);
        }

        @Override
        public ZonedDateTime getEndDate() {
            return ZonedDateTime.now();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final Creator<Last30Days> CREATOR = new Last30DaysCreator();

        public static final class Last30DaysCreator implements Creator<Last30Days> {

            @Override
            public Last30Days createFromParcel(Parcel parcel) {
                int _ignored_ = parcel.readInt();
                return Last30Days.INSTANCE;
            }

            @Override
            public Last30Days[] newArray(int i) {
                return new Last30Days[i];
            }

        }
    }

    /**
     * Holds the dates it was given as they are; the constructor does not compare start and end or
     * check them for null.
     */
    public static final class CustomRange extends DateRange {
        /**
         * Both dates are fixed at construction, unlike the presets, which read the clock.
         */
        private final ZonedDateTime startDate;
        private final ZonedDateTime endDate;
        public CustomRange(ZonedDateTime startDate, ZonedDateTime endDate) {
            super(TextRes.CUSTOM_RANGE);
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public ZonedDateTime getStartDate() {
            return startDate;
        }

        @Override
        public ZonedDateTime getEndDate() {
            return endDate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only another CustomRange can be equal; a preset with the same instants is never
            // equal to it.
            if (!(o instanceof CustomRange)) {
                return false;
            }
            CustomRange other = (CustomRange) o;
            // ZonedDateTime.equals also compares the zone, so the same instant in two different
            // zones counts as a different range.
            return Objects.equals(startDate, other.startDate) && Objects.equals(endDate, other.endDate);
        }

        @Override
        public int hashCode() {
            // Combines the two hashes in the same field order that equals uses, with 31 as the
            // multiplier.
            return startDate.hashCode() * 31 + endDate.hashCode();
        }

        @Override
        public String toString() {
            return "CustomRange(startDate=" + startDate + ", endDate=" + endDate + ")";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Dates are written as Serializable objects in the order start, then end; the creator
            // must read them back in that same order.
            out.writeSerializable(startDate);
            out.writeSerializable(endDate);
        }

        public static final Creator<CustomRange> CREATOR = new CustomRangeCreator();

        public static final class CustomRangeCreator implements Creator<CustomRange> {

            @Override
            public CustomRange createFromParcel(Parcel parcel) {
                // Reads the values in the order writeToParcel wrote them; swapping these two lines
                // would swap the start and end dates.
                ZonedDateTime start = (ZonedDateTime) parcel.readSerializable();
                ZonedDateTime end = (ZonedDateTime) parcel.readSerializable();

                // Creates a new instance, so the restored range equals the original by value but
                // is not the same object.
                return new CustomRange(start, end);
            }

            @Override
            public CustomRange[] newArray(int i) {
                return new CustomRange[i];
            }
        }
    }

}
