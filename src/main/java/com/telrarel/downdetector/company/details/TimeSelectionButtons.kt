/*
 * Provides a bar of range, day and hour buttons, each opening a picker whose choice becomes a
 * start and end ZonedDateTime passed to the matching callback. State flows back through
 * stateObserver: each DateRange it receives relabels the buttons and marks one as selected. It can
 * also reopen a picker when the model's include flags ask for it. The view runs its own
 * LifecycleRegistry, created in init, started and resumed on attach, paused and stopped on detach,
 * so it can serve as the LifecycleOwner for that observer. Choices whose end would lie in the
 * future are clipped to the current time.
 */
package com.telrarel.downdetector.company.details

import android.app.DatePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import app.core.ColorRes
import app.core.StyleRes
import app.core.TextRes
import app.company.details.DateTimeDialog
import app.picker.DateRangeValidator
import app.ui.binding.TimeSelectionButtonsBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Range, day and hour buttons that open the matching picker and report the chosen interval
 * through [onRangeSelected], [onDaySelected] and [onHourSelected].
 */
class TimeSelectionButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {
    /**
     * Driven by hand from init and the attach and detach callbacks rather than by a host activity.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    private fun is24HourClock() = DateFormat.is24HourFormat(context)

    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        onDatePicked(view, year, month, dayOfMonth)
    }
    private val timePickListener: (Int, Int, Int, Int) -> Unit = HourPickedHandler()
    /**
     * Picked once at construction from the device's 24-hour setting, so 3 PM renders as "Mar 05,
     * 15" on a 24-hour clock or "Mar 05, 3 PM" otherwise; a later change to the setting is not
     * seen by an existing view.
     */
    private val dateTimeFormat = DateTimeFormatter.ofPattern(if (is24HourClock()) "MMM dd, H" else "MMM dd, h a")
    /**
     * Gives two-digit month and day, such as "03.05", for the range button label.
     */
    private val monthDayFormat = DateTimeFormatter.ofPattern("MM.dd")
    /**
     * Public so the owner can observe a DateRange LiveData with it; every emitted value is
     * rendered in full by renderState.
     */
    val stateObserver: Observer<DateRange> = Observer { model ->
        renderState(context, model)
    }

    /**
     * The three callbacks default to no-ops, so a pick made before one is set is dropped.
     */
    var onRangeSelected: (startDate: ZonedDateTime, endDate: ZonedDateTime) -> Unit =
        { _, _ -> }
    var onDaySelected: (startDate: ZonedDateTime, endDate: ZonedDateTime) -> Unit =
        { _, _ -> }
    var onHourSelected: (startDate: ZonedDateTime, endDate: ZonedDateTime) -> Unit =
        { _, _ -> }

    private lateinit var binding: TimeSelectionButtonsBinding

    companion object NowProvider {
        /**
         * Used by renderState for the day button label, such as "Mar 05".
         */
        private val shortDateFormat = DateTimeFormatter.ofPattern("MMM dd")
        fun now() = ZonedDateTime.now()
    }

    init {
        // ON_CREATE is sent before anything else so observers can be registered from construction
        // on.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        binding = TimeSelectionButtonsBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, ColorRes.buttonBarBackground))
        binding.rangeButton.setOnClickListener(::onRangeClick)
        binding.dayButton.setOnClickListener(::onDayClick)
        binding.hourButton.setOnClickListener(::onHourClick)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Moving to RESUMED on attach means an observer registered with this view as owner only gets
     * values while the view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * The DatePicker month is zero-based, hence the +1. The day runs from local midnight for 24
     * hours. If that end is after now, the picked day is today, so the range becomes today's
     * midnight up to now; at 14:30 that gives 00:00 to 14:30.
     */
    private fun onDatePicked(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDateTs = ZonedDateTime.of(
            year,
            month + 1,
            dayOfMonth,
            0,
            0,
            0,
            0,
            ZoneId.systemDefault(),
        )
        val endDateTs = selectedDateTs.plusHours(24L)
        if (endDateTs.isAfter(ZonedDateTime.now())) {
            val rangeStart = ZonedDateTime.now()
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .withNano(0)
            onDaySelected(
                rangeStart,
                ZonedDateTime.now(),
            )
        } else {
            onDaySelected(selectedDateTs, endDateTs)
        }
    }

    /**
     * Takes a 1-based month, as produced by monthValue, and converts it to the zero-based month
     * the dialog expects; maxDate is set to the current time so future days cannot be chosen.
     */
    private fun showDatePicker(year: Int, month: Int, dayOfMonth: Int) {
        DatePickerDialog(
            context, StyleRes.datePickerDialog, dateSetListener,
            year, month - 1,
            dayOfMonth
        ).apply {
            datePicker.maxDate = Date().time
        }
            .show()
    }

    /**
     * The month is converted to zero-based for the dialog, matching the +1 that HourPickedHandler
     * applies to what comes back.
     */
    private fun showHourPicker(currentHourChoice: ZonedDateTime) {
        val ctx = context
        DateTimeDialog(
            ctx,
            0, timePickListener,
            currentHourChoice.year, currentHourChoice.monthValue - 1,
            currentHourChoice.dayOfMonth, currentHourChoice.hour,
        ).show()
    }

    /**
     * Builds a one-hour window starting at the picked hour. If its end is after now, the window
     * becomes the last 60 minutes ending now. At 14:20, picking hour 14 gives 13:20 to 14:20,
     * while picking hour 13 gives 13:00 to 14:00.
     */
    private inner class HourPickedHandler : (Int, Int, Int, Int) -> Unit {
        override fun invoke(
            year: Int,
            month: Int,
            day: Int,
            hour: Int
        ) {
            val selectedDateTs = ZonedDateTime.of(
                year,
                month + 1,
                day,
                hour,
                0,
                0,
                0,
                ZoneId.systemDefault(),
            )
            val endDateTs = selectedDateTs.plusHours(1L)
            if (endDateTs.isAfter(ZonedDateTime.now())) {
                val rangeStart = ZonedDateTime.now()
                    .minusHours(1L)
                onHourSelected(
                    rangeStart,
                    ZonedDateTime.now(),
                )
            } else {
                onHourSelected(selectedDateTs, endDateTs)
            }
        }
    }

    /**
     * The picker is a fragment, so it needs the activity's fragment manager; if the context is not
     * an AppCompatActivity the method returns without showing anything.
     */
    private fun showRangePicker(rangeStart: ZonedDateTime?, rangeEnd: ZonedDateTime?) {
        createRangePicker(
            rangeStart, rangeEnd,
        ).apply {
            addOnPositiveButtonClickListener(RangeSelectedHandler())
        }.show(
            (context as? AppCompatActivity)?.supportFragmentManager ?: return,
            "range-picker",
        )
    }

    // The picker reports UTC millis; the end of the range is capped at the current time.
    private inner class RangeSelectedHandler : (androidx.core.util.Pair<Long, Long>) -> Unit {
        /**
         * The picker reports each chosen day as UTC midnight, so one day is added to cover the
         * whole last day. Choosing days 3 to 5 yields day 3 00:00 to day 6 00:00 UTC, unless day 6
         * 00:00 lies after now.
         */
        override fun invoke(selection: androidx.core.util.Pair<Long, Long>) {
            val from = Instant.ofEpochMilli(
                selection.first!!,
            ).atZone(ZoneOffset.UTC)
            val to = Instant.ofEpochMilli(
                selection.second!!,
            ).atZone(ZoneOffset.UTC)
                .plusDays(1)
                .let {
                    if (it.isAfter(ZonedDateTime.now()))
                        ZonedDateTime.now(ZoneOffset.UTC)
                    else it
                }
            onRangeSelected(from, to)
        }
    }

    /**
     * Limits selection to the last 90 days up to now, in UTC epoch millis, through both the bounds
     * and the validator. The calendar opens at rangeStart, or at now when none is given.
     * toEpochSecond() times 1000 drops any sub-second part.
     */
    private fun createRangePicker(
        rangeStart: ZonedDateTime?,
        rangeEnd: ZonedDateTime?,
    ): MaterialDatePicker<androidx.core.util.Pair<Long, Long>> {
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val ninetyDaysAgo = now.minusDays(90)
        return MaterialDatePicker.Builder
            .dateRangePicker()
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(ninetyDaysAgo.toEpochSecond() * 1000L)
                    .setEnd(now.toEpochSecond() * 1000L)
                    .setOpenAt((rangeStart ?: now).toEpochSecond() * 1000L)
                    .setValidator(DateRangeValidator.between(ninetyDaysAgo.toEpochSecond() * 1000, now.toEpochSecond() * 1000))
                    .build()
            )
            .setTitleText(TextRes.rangePickerTitle)
            .setTheme(StyleRes.rangePicker)
            .apply {
                // A preselection is only set when both ends are known; otherwise the picker opens
                // with nothing chosen.
                if (rangeStart != null && rangeEnd != null) {
                    setSelection(
                        androidx.core.util.Pair<Long, Long>(
                            rangeStart.toEpochSecond() * 1000L,
                            rangeEnd.toEpochSecond() * 1000L,
                        )
                    )
                }
            }
            .build()
    }

    /**
     * Exactly one button is marked selected per subtype: ExtendedRange selects day, FlaggedRange
     * selects hour, and PartialRange selects range. The other buttons are reset to their plain
     * labels.
     */
    private fun renderState(context: Context, model: DateRange) {
        when (model) {
            is DateRange.ExtendedRange -> {
                binding.rangeButton.isSelected = false
                binding.dayButton.isSelected = true
                binding.hourButton.isSelected = false
                // For ExtendedRange, includeEnd decides whether the start or the end date labels
                // the day button; when that date is absent only the day label is reset.
                if (!model.includeEnd) {
                    if (model.startDate.isPresent) {
                        val startDate = model.startDate.get()
                        binding.dayButton.text = startDate.format(
                            shortDateFormat
                        )
                        binding.hourButton.text = context.getString(TextRes.hourLabel)
                        binding.rangeButton.text = context.getString(TextRes.rangeLabel)
                        // includeStart reopens the date picker positioned on the shown date.
                        if (model.includeStart) {
                            showDatePicker(
                                startDate.year,
                                startDate.monthValue,
                                startDate.dayOfMonth,
                            )
                        }
                    } else {
                        binding.dayButton.text = context.getString(TextRes.dayLabel)
                    }
                } else {
                    if (model.endDate.isPresent) {
                        val endDate = model.endDate.get()
                        binding.dayButton.text = endDate.format(shortDateFormat)
                        binding.hourButton.text = context.getString(TextRes.hourLabel)
                        binding.rangeButton.text = context.getString(TextRes.rangeLabel)
                        if (model.includeStart) {
                            showDatePicker(
                                endDate.year,
                                endDate.monthValue,
                                endDate.dayOfMonth,
                            )
                        }
                    } else {
                        binding.dayButton.text = context.getString(TextRes.dayLabel)
                    }
                }
            }
            is DateRange.FlaggedRange -> {
                // The hour button shows the start hour in dateTimeFormat, and includeStart reopens
                // the hour picker on that hour.
                if (model.startDate.isPresent) {
                    val startHour = model.startDate.get()
                    binding.hourButton.text = dateTimeFormat.format(
                        startHour
                    )
                    binding.dayButton.text = context.getString(TextRes.dayLabel)
                    binding.rangeButton.text = context.getString(TextRes.rangeLabel)
                    if (model.includeStart) {
                        showHourPicker(startHour)
                    }
                } else {
                    binding.hourButton.text = context.getString(TextRes.hourLabel)
                }
                binding.rangeButton.isSelected = false
                binding.dayButton.isSelected = false
                binding.hourButton.isSelected = true
            }
            is DateRange.PartialRange -> {
                // The end date is read whenever a start date is present, and both go into
                // dateRangeFormat, for example "03.05" and "03.09".
                if (model.startDate.isPresent) {
                    val startDate = model.startDate.get()
                    val endDate = model.endDate.get()
                    binding.rangeButton.text = context.getString(
                        TextRes.dateRangeFormat,
                        monthDayFormat.format(
                            startDate
                        ),
                        monthDayFormat.format(
                            endDate
                        ),
                    )
                    // For PartialRange it is includeEnd, not includeStart, that reopens the range
                    // picker with the current range preselected.
                    if (model.includeEnd) {
                        showRangePicker(
                            startDate, endDate,
                        )
                    }
                } else {
                    binding.rangeButton.text = context.getString(TextRes.rangeLabel)
                }
                binding.rangeButton.isSelected = true
                binding.dayButton.isSelected = false
                binding.hourButton.isSelected = false
                binding.dayButton.text = context.getString(TextRes.dayLabel)
                binding.hourButton.text = context.getString(TextRes.hourLabel)
            }
        }
    }

    private fun onRangeClick(view: View) {
        // Passing no bounds opens the range picker with no preselection, at the current date.
        showRangePicker(null, null)
    }

    private fun onDayClick(view: View) {
        // monthValue is 1-based, which is what showDatePicker expects.
        val year = NowProvider.now().year
        val month = NowProvider.now().monthValue
        val day = NowProvider.now().dayOfMonth
        showDatePicker(year, month, day)
    }

    private fun onHourClick(view: View) {
        // Opens the hour picker positioned on the current local hour.
        showHourPicker(ZonedDateTime.now())
    }
}
