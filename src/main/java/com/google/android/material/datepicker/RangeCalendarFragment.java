/*
 * newInstance keeps the listener in a field. onCreateView returns an empty frame with a fixed id.
 * onViewCreated places a MaterialCalendar in that frame through the child fragment manager, unless
 * one already exists under CALENDAR_TAG, and then forwards every selection change to the listener.
 * getCalendarSelection and getCalendarHeight let the host read the range and size its container. A
 * fragment built without newInstance has a null listener, so changes are then dropped.
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;

/**
 * The app's calendar piece of the date range screen (DateRangeActivity): Material's range calendar
 * (MaterialCalendar with a RangeDateSelector) shown inline, without the picker dialog. It sits in
 * Material's package to reach the calendar's day height. Days up to today can be picked; the
 * selection is in UTC epoch milliseconds of the chosen days.
 */
public final class RangeCalendarFragment extends Fragment {
    /**
     * The calendar is found again through this tag, so a calendar the child fragment manager
     * restores is reused rather than added twice.
     */
    private static final String CALENDAR_TAG = "RangeCalendarFragment.calendar";

    private OnRangeSelectedListener listener;

    /**
     * Receives each complete or partial selection; either end may be null while a range is being
     * picked.
     */
    public interface OnRangeSelectedListener {
        void onRangeSelected(Pair<Long, Long> selection);
    }

    /** The selection held by the calendar now. */
    public static final class CalendarSelection {
        private final DateSelector<Pair<Long, Long>> selector;

        CalendarSelection(DateSelector<Pair<Long, Long>> selector) {
            this.selector = selector;
        }

        /**
         * Reads the selector on each call, so it gives the selection at call time, not at wrapping
         * time.
         */
        public Pair<Long, Long> getSelection() {
            return selector.getSelection();
        }
    }

    public static RangeCalendarFragment newInstance(OnRangeSelectedListener listener) {
        RangeCalendarFragment fragment = new RangeCalendarFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * The height the calendar needs: the month navigation, the days of the week and six weeks of
     * days.
     */
    public static int getCalendarHeight(Context context) {
        Resources resources = context.getResources();
        int navigation = resources.getDimensionPixelSize(R.dimen.mtrl_calendar_navigation_height)
                + resources.getDimensionPixelOffset(R.dimen.mtrl_calendar_navigation_top_padding)
                + resources.getDimensionPixelOffset(R.dimen.mtrl_calendar_navigation_bottom_padding);
        int daysOfWeek = resources.getDimensionPixelSize(R.dimen.mtrl_calendar_days_of_week_height);
        // Six week rows need five gaps between them, which is why the padding is multiplied by
        // MAXIMUM_WEEKS - 1.
        int weeks = MonthAdapter.MAXIMUM_WEEKS * MaterialCalendar.getDayHeight(context)
                + (MonthAdapter.MAXIMUM_WEEKS - 1) * resources.getDimensionPixelOffset(R.dimen.mtrl_calendar_month_vertical_padding);
        return navigation + daysOfWeek + weeks + resources.getDimensionPixelOffset(R.dimen.mtrl_calendar_bottom_padding);
    }

    /** The calendar's selection, or null while the calendar is not created yet. */
    public CalendarSelection getCalendarSelection() {
        MaterialCalendar<Pair<Long, Long>> calendar = calendar();
        // Also null while the fragment is added but onViewCreated has not yet committed the
        // calendar.
        return calendar == null ? null : new CalendarSelection(calendar.getDateSelector());
    }

    @SuppressWarnings("unchecked")
    private MaterialCalendar<Pair<Long, Long>> calendar() {
        // getChildFragmentManager throws on a fragment that is not attached, so this returns null
        // first.
        if (!isAdded()) {
            return null;
        }
        return (MaterialCalendar<Pair<Long, Long>>) getChildFragmentManager().findFragmentByTag(CALENDAR_TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The id is the container that onViewCreated replaces with the calendar.
        frame.setId(com.telrarel.downdetector.R.id.alerts_calendar_frame);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialCalendar<Pair<Long, Long>> calendar = calendar();
        if (calendar == null) {
            long now = System.currentTimeMillis();
            // setEnd stops month paging at the current month, and the backward validator disables
            // every day after now.
            CalendarConstraints constraints = new CalendarConstraints.Builder()
                    .setEnd(now)
                    .setOpenAt(now)
                    .setValidator(DateValidatorPointBackward.now())
                    .build();
            calendar = MaterialCalendar.newInstance(new RangeDateSelector(), com.telrarel.downdetector.R.style.rangePicker, constraints);
            // commitNow makes the calendar attached before the listener is added and before
            // getCalendarSelection can run.
            getChildFragmentManager().beginTransaction()
                    .replace(com.telrarel.downdetector.R.id.alerts_calendar_frame, calendar, CALENDAR_TAG)
                    .commitNow();
        }
        // This runs on every view creation, including when a restored calendar is reused.
        calendar.addOnSelectionChangedListener(new OnSelectionChangedListener<Pair<Long, Long>>() {
            @Override
            public void onSelectionChanged(Pair<Long, Long> selection) {
                if (listener != null) {
                    listener.onRangeSelected(selection);
                }
            }
        });
    }
}
