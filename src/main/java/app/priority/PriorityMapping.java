package app.priority;

import android.util.SparseArray;

import tasks.d_2;

import java.util.EnumMap;

/**
 * Provides consistent two-way mapping between {@link d_2} priority values and their integer values.
 */
public abstract class PriorityMapping {
    static private SparseArray<d_2> a = new SparseArray<>();
    static private EnumMap<d_2, Integer> b = new EnumMap<>(d_2.class);

    static {
        b.put(d_2.DEFAULT, 0);
        b.put(d_2.VERY_LOW, 1);
        b.put(d_2.HIGHEST, 2);
        // The reverse lookup is built from b, so the two stay inverses; a new priority needs only
        // a put above with an unused value.
        for (d_2 state : b.keySet()) {
            a.append(b.get(state), state);
        }
    }

    /** Retrieves the priority value associated with the provided Priority. */
    static public int a(final d_2 priority) {
        // A null or unmapped priority yields null here and is reported as IllegalStateException.
        Integer v = b.get(priority);
        if (v == null) throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        return v;
    }

    /** Looks up the Priority associated with the provided raw priority value. */
    static public d_2 b(final int priorityvalue) {
        // Values other than 0, 1 or 2 throw.
        d_2 prio = a.get(priorityvalue);
        if (prio == null) throw new IllegalArgumentException("Unknown Priority for value "+priorityvalue);
        return prio;
    }
}
