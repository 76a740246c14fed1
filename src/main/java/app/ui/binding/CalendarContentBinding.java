/*
 * Abstract holder for the views of a calendar screen: two guidelines, five labels each paired with
 * a divider, a content layout and a CalendarView. It declares no variables. Subclasses locate the
 * views in the inflated tree and pass them to the constructor, which stores each one in a public
 * final field so screens can reach them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class CalendarContentBinding extends ViewDataBinding {
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View dayDivider;
    @NonNull
    public final AppCompatTextView dayLabel;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final View eventDivider;
    @NonNull
    public final AppCompatTextView eventLabel;
    @NonNull
    public final View monthDivider;
    @NonNull
    public final AppCompatTextView monthLabel;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final View weekDivider;
    @NonNull
    public final AppCompatTextView weekLabel;
    @NonNull
    public final View yearDivider;
    @NonNull
    public final AppCompatTextView yearLabel;

    /**
     * Parameter order differs from field order. Callers must pass each view in exactly this
     * sequence, because many arguments share a type and a swapped pair of labels or dividers still
     * compiles.
     */
    protected CalendarContentBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
        @NonNull AppCompatTextView monthLabel, @NonNull View monthDivider,
        @NonNull AppCompatTextView weekLabel, @NonNull View weekDivider,
        @NonNull AppCompatTextView dayLabel, @NonNull View dayDivider,
        @NonNull AppCompatTextView yearLabel, @NonNull View yearDivider,
        @NonNull AppCompatTextView eventLabel, @NonNull View eventDivider,
        @NonNull ConstraintLayout contentLayout, @NonNull CalendarView calendarView) {
        // _localFieldCount tells the base class how many observable fields to track; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.monthLabel = monthLabel;
        this.monthDivider = monthDivider;
        this.weekLabel = weekLabel;
        this.weekDivider = weekDivider;
        this.dayLabel = dayLabel;
        this.dayDivider = dayDivider;
        this.yearLabel = yearLabel;
        this.yearDivider = yearDivider;
        this.eventLabel = eventLabel;
        this.eventDivider = eventDivider;
        this.contentLayout = contentLayout;
        this.calendarView = calendarView;
    }
}
