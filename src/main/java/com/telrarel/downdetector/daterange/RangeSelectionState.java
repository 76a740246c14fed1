/*
 * Closed set of three selection modes, each a single shared instance, so states can be compared by
 * reference.
 */
package com.telrarel.downdetector.daterange;

public abstract class RangeSelectionState {
    /**
     * A private constructor means only the nested classes below can be subtypes.
     */
    private RangeSelectionState() {}
    public static final class PresetSelection extends RangeSelectionState {
        public static final PresetSelection INSTANCE = new PresetSelection();
        private PresetSelection() {}
    }
    public static final class CustomSelection extends RangeSelectionState {
        public static final CustomSelection INSTANCE = new CustomSelection();
        private CustomSelection() {}
    }
    public static final class UnselectedState extends RangeSelectionState {
        public static final UnselectedState INSTANCE = new UnselectedState();
        private UnselectedState() {}
    }
}
