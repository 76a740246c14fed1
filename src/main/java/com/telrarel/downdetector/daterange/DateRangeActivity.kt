/*
 * Lets the user pick a time window, either one of four preset ranges or a custom calendar range,
 * and hands it back to the caller as an activity result. The caller builds the launch intent with
 * buildIntent and can decode the returned range with readDateRange, because the same extra key
 * carries both the initial value and the result. onCreate reads the extras, initializes the view
 * model, then wires the calendar picker, the observers and the buttons. All of these read or write
 * the view model's selectedRange, whose observer redraws the check mark and refreshes the alerts
 * count. Cancel finishes without setting a result.
 */
package com.telrarel.downdetector.daterange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.google.android.material.datepicker.RangeCalendarFragment
import app.ui.binding.DateRangeBinding
import com.telrarel.downdetector.R
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneOffset
import androidx.core.util.Pair

class DateRangeActivity : BaseActivity<DateRangeBinding>() {

	companion object DateRangeArgs {
		// Intent extra key for the date range, used both for the initial value
		// passed to this Activity and for the result returned to the caller
		private const val EXTRA_DATE_RANGE = "date_range"

		// This constant key is used to pass Selected Company Ids as Extra Value to this Activity
		private const val EXTRA_SELECTED_COMPANY_IDS = "selected_company_ids"

		/**
		 * dateRange may be null and is stored as is, so readDateRange then falls back to the last
		 * 24 hours. Company ids travel as an IntArray and are turned back into a Set by
		 * readCompanyIds.
		 */
		fun buildIntent(
			context: Context,
			dateRange: DateRange?,
			selectedCompanyIds: Set<Int>
		): Intent {
			return Intent(
				context,
				DateRangeActivity::class.java
			).apply {
				putExtra(EXTRA_DATE_RANGE, dateRange)
				putExtra(EXTRA_SELECTED_COMPANY_IDS, selectedCompanyIds.toIntArray())
			}
		}

		/**
		 * Returns Last24Hours when the intent has no extras or no range under the key. For
		 * example, this happens when buildIntent got null or the result intent carried a null
		 * range.
		 */
		fun readDateRange(
			intent: Intent
		): DateRange {
			return intent.extras?.getParcelable<DateRange>(
				EXTRA_DATE_RANGE
			) ?: DateRange.Last24Hours.INSTANCE
		}

		/**
		 * An absent array yields an empty set, never null.
		 */
		fun readCompanyIds(intent: Intent): Set<Int> {
			return intent.extras?.getIntArray(EXTRA_SELECTED_COMPANY_IDS)
				?.toSet()
				?: emptySet()
		}
	}

	override fun getLayoutId(): Int = R.layout.activity_daterange

	/**
	 * Created lazily, so the factory is first read when onCreate touches the view model rather
	 * than at construction.
	 */
	private val viewModel: DateRangeViewModel by lazy {
		ViewModelProvider.create(
			this,
			viewModelFactory
		).get(DateRangeViewModel::class.java)
	}

	// Do everything that needs to be done when creating the Activity
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Both readers tolerate missing extras, so an intent not built by buildIntent still starts
		// on the last 24 hours with no companies.
		val dateRange = DateRangeArgs.readDateRange(intent)
		val selectedIds = DateRangeArgs.readCompanyIds(intent)

		// The view model is initialized before any observer or listener below reads it.
		viewModel.initialize(dateRange, selectedIds)

		getBinding().setDateRange(viewModel)

		setupDatePicker()

		observeDateRange()

		viewModel.selectionMode.observe(this) { status ->
			renderStatus(status)
		}

		// Preset range options, custom range, confirm and cancel buttons
		getBinding().lastHour.setOnClickListener { onFirstOptionClicked() }
		getBinding().last24Hours.setOnClickListener { onSecondOptionClicked() }
		getBinding().last7Days.setOnClickListener { onThirdOptionClicked() }
		getBinding().last30Days.setOnClickListener { onFourthOptionClicked() }
		// The custom range button goes through onTodayClicked, which selects a range that starts
		// and ends now.
		getBinding().customRange.setOnClickListener { onTodayClicked() }
		getBinding().showResults.setOnClickListener { returnResult() }
		getBinding().cancel.setOnClickListener { onCancelClicked() }

		// Keep the results button above the system bars
		ViewCompat.setOnApplyWindowInsetsListener(getBinding().showResults, ::applyWindowInsets)
	}

	private fun setupDatePicker() {
		// The listener forwards each range picked in the calendar to applySelection, which turns
		// it into a CustomRange.
		val picker = RangeCalendarFragment.newInstance(object : RangeCalendarFragment.OnRangeSelectedListener {
			override fun onRangeSelected(selection: Pair<Long, Long>) {
				applySelection(selection)
			}
		})

		// When custom mode turns on, the calendar's current selection, if any, is applied at once,
		// so the chosen range matches what the calendar shows. A null selection leaves the range
		// untouched.
		viewModel.isCustomRange.observe(this) { isCustom ->
			if (isCustom) {
				picker.calendarSelection
					?.selection
					?.let(::applySelection)
			}
		}

		// The container height comes from the fragment's own measurement and is set before the
		// fragment is attached.
		getBinding().calendarContainer.layoutParams.height =
			RangeCalendarFragment.getCalendarHeight(this)

		// replace is used rather than add, so a recreated activity swaps the calendar in the
		// container instead of stacking a second one.
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.calendar_fragment_container, picker)
			.commit()
	}

	private fun observeDateRange() {
		// Every new range first triggers refreshAlertsCount. Then exactly one of the five options
		// gets the ic_selected end drawable and the other four are cleared. For example, Last7Days
		// clears lastHour, last24Hours, last30Days and customRange.
		viewModel.selectedRange.observe(this) { range ->
			viewModel.refreshAlertsCount(range)

			when (range) {
				DateRange.LastHour.INSTANCE -> {
					getBinding().lastHour.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						R.drawable.ic_selected,
						0
					)
					getBinding().last24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().customRange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
				}

				DateRange.Last24Hours.INSTANCE -> {
					getBinding().lastHour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						R.drawable.ic_selected,
						0
					)
					getBinding().last7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().customRange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
				}

				DateRange.Last7Days.INSTANCE -> {
					getBinding().lastHour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						R.drawable.ic_selected,
						0
					)
					getBinding().last30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().customRange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
				}

				DateRange.Last30Days.INSTANCE -> {
					getBinding().lastHour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						R.drawable.ic_selected,
						0
					)
					getBinding().customRange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
				}

				is DateRange.CustomRange -> {
					getBinding().lastHour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().last30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
					getBinding().customRange.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						R.drawable.ic_selected,
						0
					)
				}
			}
		}
	}

	private fun renderStatus(status: RangeSelectionState) {
		when (status) {
			RangeSelectionState.PresetSelection.INSTANCE -> {
				getBinding().customRange
					.setText(R.string.custom_range)
			}

			RangeSelectionState.UnselectedState.INSTANCE,
			RangeSelectionState.CustomSelection.INSTANCE -> {
				getBinding().customRange
					.setText(R.string.custom_range)
			}
		}
	}

	private fun onFirstOptionClicked() {
		viewModel.selectedRange.value =
			DateRange.LastHour.INSTANCE
	}

	private fun onSecondOptionClicked() {
		viewModel.selectedRange.value =
			DateRange.Last24Hours.INSTANCE
	}

	private fun onThirdOptionClicked() {
		viewModel.selectedRange.value =
			DateRange.Last7Days.INSTANCE
	}

	private fun onFourthOptionClicked() {
		viewModel.selectedRange.value =
			DateRange.Last30Days.INSTANCE
	}

	/**
	 * Both ends are the current moment, but ZonedDateTime.now() is called twice, so the end can
	 * trail the start by the time between the calls.
	 */
	private fun onTodayClicked() {
		viewModel.selectedRange.value =
			DateRange.CustomRange(
				ZonedDateTime.now(),
				ZonedDateTime.now()
			)
	}

	/**
	 * No setResult call is made, so the caller receives the default canceled result.
	 */
	private fun onCancelClicked() {
		finish()
	}

	/**
	 * Only the bottom margin changes, and it replaces whatever margin the layout set. For example,
	 * a 48 px navigation bar gives the button a 48 px bottom margin. The insets are returned
	 * unchanged.
	 */
	private fun applyWindowInsets(
		v: View,
		insets: WindowInsetsCompat
	): WindowInsetsCompat {

		val bottomContainer = getBinding().showResults

		val bottomLayoutParams = bottomContainer.layoutParams as ViewGroup.MarginLayoutParams

		val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

		bottomLayoutParams.bottomMargin =
			systemBarInsets.bottom

		// Reassigning layoutParams requests a new layout; changing the object alone would not.
		bottomContainer.layoutParams = bottomLayoutParams

		return insets
	}

	/**
	 * The range is written under the key readDateRange reads, so the caller can decode it with
	 * that helper. A null value falls back to Last24Hours there.
	 */
	private fun returnResult() {
		val resultIntent = Intent().apply {
			putExtra(
				EXTRA_DATE_RANGE,
				viewModel.selectedRange.value as Parcelable?
			)
		}
		setResult(RESULT_OK, resultIntent)
		finish()
	}

	/**
	 * Calendar values are epoch milliseconds read in UTC, so the resulting times carry a UTC
	 * offset rather than the device zone. For example, 86400000 becomes midnight one day after the
	 * epoch. When the start is null, nothing changes.
	 */
	private fun applySelection(selection: Pair<Long, Long>) {
		val start = selection.startMillis
		val end = selection.endMillis

		when {
			start != null && end != null -> {
				val zoneId = ZoneOffset.UTC

				val startTime = Instant.ofEpochMilli(start)
					.atZone(zoneId)

				val endTime = Instant.ofEpochMilli(end)
					.atZone(zoneId)

				viewModel.selectedRange.value =
					DateRange.CustomRange(
						startTime,
						endTime
					)
			}

			// Only a start date picked: use it as a single-day range
			start != null -> {
				val zoneId = ZoneOffset.UTC

				val time = Instant.ofEpochMilli(start)
					.atZone(zoneId)

				viewModel.selectedRange.value =
					DateRange.CustomRange(
						time,
						time
					)
			}
		}
	}
}
