/*
 * Models a date range as an optional start and an optional end, which the getters expose as
 * Optional ZonedDateTime values. Three final subtypes add inclusion flags: ExtendedRange has a
 * flag for each end, FlaggedRange has one for the start only, and PartialRange has one for the end
 * only. The base constructor is private, so subtypes go through the marker overload. The base
 * class checks nothing: either Optional may be empty, and the start is never compared with the
 * end.
 */
package com.telrarel.downdetector.company.details;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Optional;

public abstract class DateRange {
    /**
     * The fields are raw Optional, and the getters hand them back typed as Optional of
     * ZonedDateTime without any check.
     */
    private final Optional endDate;
    private final Optional startDate;

    public static final class ExtendedRange extends DateRange {
        private final boolean includeEnd;
        private final boolean includeStart;

        public ExtendedRange(Optional startDate, Optional endDate, boolean includeStart, boolean includeEnd) {
            super(startDate, endDate, null);
            // These null checks run after super has already stored both arguments, so a null still
            // throws, but only after the base fields are set.
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            this.includeStart = includeStart;
            this.includeEnd = includeEnd;
        }

        public final boolean getIncludeEnd() {
            return this.includeEnd;
        }

        public final boolean getIncludeStart() {
            return this.includeStart;
        }
    }

    public static final class FlaggedRange extends DateRange {
        private final boolean includeStart;

        /**
         * The end bound carries no flag here, and reading one is left to PartialRange or
         * ExtendedRange.
         */
        public FlaggedRange(Optional startDate, Optional endDate, boolean includeStart) {
            super(startDate, endDate, null);
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            this.includeStart = includeStart;
        }

        public final boolean getIncludeStart() {
            return this.includeStart;
        }
    }

    public static final class PartialRange extends DateRange {
        private final boolean includeEnd;

        /**
         * Mirror of FlaggedRange: only whether the end is included is recorded.
         */
        public PartialRange(Optional startDate, Optional endDate, boolean includeEnd) {
            super(startDate, endDate, null);
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            this.includeEnd = includeEnd;
        }

        public final boolean getIncludeEnd() {
            return this.includeEnd;
        }
    }

    /**
     * Forwards to the private constructor. The marker is ignored, and each subtype passes null for
     * it.
     */
    public DateRange(Optional startDate, Optional endDate, DefaultConstructorMarker marker) {
        this(startDate, endDate);
    }

    public final Optional<org.threeten.bp.ZonedDateTime> getEndDate() {
        return this.endDate;
    }

    public final Optional<org.threeten.bp.ZonedDateTime> getStartDate() {
        return this.startDate;
    }

    private DateRange(Optional startDate, Optional endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
