package app.range;

import collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a sequence of values of type `Int`.
 */
public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int last;
    private boolean hasNextValue;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = false;
        // A positive step needs first <= last, and any other step needs first >= last. Otherwise
        // the iterator starts out exhausted.
        if (step > 0) {
            if (first <= last) {
                hasElements = true;
            }
        } else {
            hasElements = first >= last;
        }
        this.hasNextValue = hasElements;
        // When there are no elements, next is set to last, so nextInt takes the last-value branch
        // and throws instead of returning first.
        this.next = hasElements ? first : last;
    }

    /**
     * Returns `true` if the iterator has more elements.
     */
    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public int nextInt() {
        int NextInt = this.next;
        // Testing equality with last, instead of computing next + step, avoids overflow. It
        // requires last to be reachable from first in whole steps, as in 1, 3, 5 with last 5.
        if (NextInt == this.last) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }
            this.hasNextValue = false;
        } else {
            this.next = NextInt + this.step;
        }
        return NextInt;
    }
}
