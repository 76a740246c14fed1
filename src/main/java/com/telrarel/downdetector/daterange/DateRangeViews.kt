/*
 * Plain getters over the binding and the androidx Pair, so the date-range screen can read its
 * views and a calendar selection's ends by name.
 */
package com.telrarel.downdetector.daterange

import androidx.core.util.Pair
import app.ui.binding.DateRangeBinding

/*
 * The names DateRangeActivity gives the views of activity_daterange, for the fields of its
 * binding, and the two ends of a calendar selection (start and end day, UTC epoch milliseconds;
 * either may still be null).
 */
internal val DateRangeBinding.lastHour get() = presetOneText
internal val DateRangeBinding.last24Hours get() = presetTwoText
internal val DateRangeBinding.last7Days get() = presetThreeText
internal val DateRangeBinding.last30Days get() = presetFourText
internal val DateRangeBinding.customRange get() = rangeText
internal val DateRangeBinding.showResults get() = alertsButton
internal val DateRangeBinding.cancel get() = icon
internal val DateRangeBinding.calendarContainer get() = customRangeFrame

/**
 * Typed Long? so that Kotlin makes the caller check for a missing end before using it.
 */
internal val Pair<Long, Long>.startMillis: Long? get() = first
internal val Pair<Long, Long>.endMillis: Long? get() = second
