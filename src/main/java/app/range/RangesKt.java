/*
 * Static range helpers. until builds a half-open IntRange. downTo and step build IntProgressions
 * through fromClosedRange. The coerce methods clamp ints, longs and floats to a lower bound, an
 * upper bound or both.
 */
package app.range;

import kotlinsupport.Intrinsics;

abstract class RangesKt extends RangeUtils {
    public static final IntRange until(int $this$until, int to) {
        // to - 1 would overflow at Integer.MIN_VALUE, so that bound returns the shared empty
        // range; otherwise until(3, 7) gives 3..6.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEmpty();
        }
        return new IntRange($this$until, to - 1);
    }

    public static final int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }

    public static final long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }

    public static final float coerceAtLeast(float $this$coerceAtLeast, float minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }

    public static final int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }

    public static final int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        // An inverted bound pair is rejected before any clamping; coerceIn(15, 0, 10) gives 10,
        // and coerceIn(-2, 0, 10) gives 0.
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else if ($this$coerceIn < minimumValue) {
            return minimumValue;
        } else {
            return $this$coerceIn > maximumValue ? maximumValue : $this$coerceIn;
        }
    }

    public static final float coerceIn(float $this$coerceIn, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else if ($this$coerceIn < minimumValue) {
            return minimumValue;
        } else {
            return $this$coerceIn > maximumValue ? maximumValue : $this$coerceIn;
        }
    }

    public static final IntProgression downTo(int $this$downTo, int to) {
        // Passes a step of -1, so the progression counts down from the receiver toward to.
        return IntProgression.Companion.fromClosedRange($this$downTo, to, -1);
    }

    public static final IntProgression step(IntProgression $this$step, int step) {
        Intrinsics.f($this$step, "<this>");
        // Only a positive step is accepted. The sign of the receiver's own step is then reapplied,
        // so stepping a descending progression by 2 passes -2 and keeps its first and last.
        RangeUtils.checkStepIsPositive(step > 0, step);
        return IntProgression.Companion.fromClosedRange($this$step.getFirst(), $this$step.getLast(), $this$step.getStep() > 0 ? step : -step);
    }
}
