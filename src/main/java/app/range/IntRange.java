/*
 * Closed int range with step 1, built on IntProgression with first as the start and last as the
 * inclusive end. A range whose first exceeds its last is empty. All empty ranges compare equal and
 * hash to -1. One shared empty instance, 1..0, is returned both by the static getter and by
 * Companion.
 */
package app.range;

import kotlinsupport.DefaultConstructorMarker;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {
    private static final IntRange EMPTY = new IntRange(1, 0);
    public static final Companion Companion = new Companion(null);

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    /** Checks if the range contains the specified [value]. */
    public boolean contains(int value) {
        // Both ends are inclusive, so 3..5 contains 3 and 5, and 1..0 contains nothing.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Bounds are compared only when at least one side is non-empty, so 5..2 equals 1..0
            // because both are empty.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int first = getFirst();
                IntRange intRange = (IntRange) other;
                if (first != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, 2..5 hashes to 31*2+5 = 67.
        return isEmpty() ? -1 : (31 * getFirst()) + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public Integer getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    public Integer getStart() {
        return Integer.valueOf(getFirst());
    }

    /**
     * Companion object for [IntRange].
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final IntRange getEmpty() {
            return IntRange.EMPTY;
        }
    }

    public static final IntRange getEmpty() {
        return IntRange.EMPTY;
    }
}
