/*
 * Draws a line chart of report counts over time for one company, with an optional threshold line.
 * onCreateView injects dependencies, reads the company from the arguments, sets the activity
 * title, configures the chart in setupChart and then subscribes to the activity-wide view model. A
 * new time selection is stored in the stats view model and triggers loadStats; the resulting
 * statistics reach populateChart together with that stored range. Loading state, bounds and
 * threshold are copied or drawn as they arrive. The x axis formatter reads the chart's current
 * data and the stored range each time a label is drawn, so it depends on populateChart having run.
 */
package app.company.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import app.ui.binding.ChartBaseBinding
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.gms.maps.model.LatLngBounds
import com.telrarel.downdetector.App
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.api.models.CompanyStatus
import com.telrarel.downdetector.api.models.Statistic
import com.telrarel.downdetector.company.details.DateRange
import app.companydetail.CompanyViewModel
import app.data.crash.Result
import java.util.Locale
import kotlin.jvm.optionals.getOrNull
import kotlin.math.abs
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.Period
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import util.asObservable
import app.util.extensions.localizedFormatter
import app.util.extensions.roundOffTo
import app.util.extensions.showError

class CompanyStatsFragment : BaseBindingFragment<ChartBaseBinding>() {
	override fun getLayoutId(): Int = R.layout.fragment_problems

	/**
	 * Set in onCreateView from the arguments; the class reads its id, name and status, so the
	 * fragment must be created through newInstance.
	 */
	private lateinit var companyInfo: CompanyBasicInfo

	/**
	 * Both view models are scoped to the activity, so other fragments of that activity share the
	 * same instances.
	 */
	private val statsViewModel: CompanyStatsViewModel by lazy {
		ViewModelProvider.create(requireActivity(), dataSource).get(CompanyStatsViewModel::class.java)
	}

	private val sharedViewModel: CompanyViewModel by lazy {
		ViewModelProvider.create(requireActivity(), dataSource).get(CompanyViewModel::class.java)
	}

	private fun onRequestStateChanged(state: Result) {
		statsViewModel.state.value = state
		if (state is Result.Error) {
			// requireContext throws if the fragment is detached; the observers stop with the view
			// lifecycle, so errors arrive only while a view exists.
			showError(state, requireContext())
		}
	}

	private fun onBoundsChanged(bounds: LatLngBounds?) {
		// Only stores the bounds; this method starts no reload.
		statsViewModel.bounds.value = bounds
	}

	private fun onTimeChoiceChanged(timeRange: DateRange) {
		statsViewModel.timeRange.value = timeRange

		// The range is stored before loadStats so that onStatisticsChanged and the axis formatter
		// read the new range when stats arrive.
		statsViewModel.loadStats(companyInfo.id)
	}

	/**
	 * A null threshold draws nothing; a non-null value replaces the line drawn for an earlier one.
	 */
	private fun onThresholdChanged(value: Double?) {
		if (value != null) {
			// A threshold of 12.0 becomes a horizontal line at 12 on the left axis, the axis the
			// report counts are plotted against.
			val threshold = value.toFloat()
			val leftAxis = binding.lineChart.axisLeft
			leftAxis.removeAllLimitLines()
			val thresholdLine = LimitLine(threshold)
			thresholdLine.setLineColor(ContextCompat.getColor(context!!, R.color.threshold_line))
			thresholdLine.lineWidth = 1.5f
			leftAxis.addLimitLine(thresholdLine)
		}
	}

	private fun onStatisticsChanged(statistics: List<Statistic>) {
		// The `!!` relies on onTimeChoiceChanged having set timeRange before any stats load, and it
		// throws otherwise.
		populateChart(statistics, statsViewModel.timeRange.value!!)
	}

	private fun populateChart(statistics: List<Statistic>, currentTimeChoice: DateRange) {
		val context = context!!
		val lineColor =
			ContextCompat.getColor(context, when (companyInfo.companyStatus) {
				CompanyStatus.OK -> R.color.ok
				CompanyStatus.WARNING -> R.color.warning
				CompanyStatus.DANGER -> R.color.danger
			})

		// Returning on an empty list leaves the chart's previous data in place and keeps
		// statistics[0] from being read below.
		if (statistics.isEmpty()) {
			return
		}

		// A missing start or end counts as the current moment.
		val startDate = currentTimeChoice.startDate.getOrNull() ?: ZonedDateTime.now()
		val endDate = currentTimeChoice.endDate.getOrNull() ?: ZonedDateTime.now()

		val chartData = statistics.map {
			// x is the epoch second of the report time and y its count; the date itself is kept on
			// the entry as data, so code holding the entry can read the exact ZonedDateTime.
			val p = Entry(it.date.toEpochSecond().toFloat(), it.reportCount.toFloat())
			p.data = it.date
			return@map p
		}

		// The spacing of the first two points is taken as the interval for all of them, e.g. epoch
		// values 900 apart give 900 / 60 = 15.
		val intervalMinutes: Long = if (statistics.count() > 1) {
			val second = statistics[1]
			val first = statistics[0]
			(second.date.toEpochSecond() - first.date.toEpochSecond()) / 60
		} else {
			// fall back to an interval calculated from the selected time range
			val e = endDate.toEpochSecond()
			val s = startDate.toEpochSecond()
			val timeInMins = e - s

			// Here statistics.size is always 1, so this is the range difference divided by 60.
			timeInMins / statistics.size / 60
		}

		(binding.lineChart.marker as ChartMarkerView).setIntervalMinutes(intervalMinutes)

		(binding.lineChart.marker as ChartMarkerView).setAddDateToMarker(currentTimeChoice is DateRange.PartialRange)

		// the computed period is not used
		if (Duration.between(startDate, endDate).toHours() > 4) {
			Period.between(
				startDate.toLocalDate(),
				endDate.toLocalDate()
			).days
		}

		// Six labels, evenly spaced because of the force flag, are set again on every draw as well
		// as in setupChart.
		binding.lineChart.xAxis.setLabelCount(6, true)
		binding.lineChart.xAxis.setAvoidFirstLastClipping(true)
		val dataSet = LineDataSet(chartData, null)

		dataSet.setColor(lineColor)
		dataSet.setDrawValues(false)
		dataSet.setDrawCircles(false)
		// Smoothed curve with a low intensity of 0.05, so the line stays close to the points.
		dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
		dataSet.setCubicIntensity(0.05f)
		dataSet.setLineWidth(3f)

		binding.lineChart.setExtraBottomOffset(8f)
		binding.lineChart.setExtraRightOffset(0f)
		binding.lineChart.setMinOffset(0f)

		// The data set is replaced as a whole, and invalidate below redraws the chart with it.
		binding.lineChart.setData(LineData(dataSet))
		binding.lineChart.axisLeft.setDrawLimitLinesBehindData(true)
		binding.lineChart.invalidate()
	}

	private fun setupChart() {
		// context is null when the fragment is not attached
		context?.let { context: Context ->
			val chart = binding.lineChart

			chart.isDragEnabled = true
			// Dragging stays enabled for highlighting while every kind of zoom is turned off.
			chart.setScaleEnabled(false)
			chart.setPinchZoom(false)
			chart.setDoubleTapToZoomEnabled(false)
			// The left axis rescales to the visible values, starting from the zero minimum set
			// below.
			chart.setAutoScaleMinMaxEnabled(true)
			chart.isHighlightPerDragEnabled = true
			chart.isHighlightPerTapEnabled = true
			chart.marker = ChartMarkerView(context)
			chart.setDrawMarkers(true)
			chart.setNoDataText(null)
			chart.legend.isEnabled = false
			chart.description = null
			chart.axisLeft.apply {
				setLabelCount(3, false)
				setDrawLabels(true)
				setDrawAxisLine(false)
				setDrawGridLines(true)
				setDrawZeroLine(false)
				textColor = ContextCompat.getColor(context, R.color.primary_dark)
				typeface = ResourcesCompat.getFont(context, R.font.roboto_v18_latin_regular)
				axisMinimum = 0f
			}

			chart.axisRight.axisMinimum = 0f
			chart.axisRight.isEnabled = false

			chart.xAxis.apply {
				setAvoidFirstLastClipping(true)
				position = XAxis.XAxisPosition.BOTTOM

				setLabelCount(6, true)

				setDrawAxisLine(true)
				setDrawGridLines(false)
				setAxisLineColor(ContextCompat.getColor(context, R.color.divider))
				axisLineWidth = 1f
				setDrawLabels(true)
				textColor = ContextCompat.getColor(context, R.color.primary_dark)
				textSize = 14f
				typeface = ResourcesCompat.getFont(context, R.font.roboto_v18_latin_regular)

				valueFormatter = object : ValueFormatter() {

					override fun getFormattedValue(value: Float): String {
						// Only the first data set exists, the one populateChart builds.
						val dataSet = binding.lineChart.data.getDataSetByIndex(0)

						// This reads the last entry of the first data set, so it assumes
						// populateChart has already set data.
						val maxDate = dataSet.getEntryForIndex(dataSet.entryCount - 1).x

						val endDate =
							statsViewModel.timeRange.value?.endDate?.getOrNull() ?: ZonedDateTime.now()
						val startDate =
							statsViewModel.timeRange.value?.startDate?.getOrNull() ?: ZonedDateTime.now()

						val instant = Instant
							.ofEpochSecond(value.toLong())
							.atZone(ZoneId.systemDefault())
						val string: String
						// Four cases in order: a value within 60 seconds of the last point shows
						// the now text if the range ended under 5 minutes ago; a range of at most
						// 4 hours shows HH:mm; a range whose days differ by at most 2, e.g. from
						// the 1st to the 3rd, shows the hour with minutes zeroed, like 14:00;
						// anything longer uses the locale's short format.
						string = if (
							abs(maxDate - value) < 60f &&
							Duration.between(endDate, ZonedDateTime.now()).toMinutes() < 5
						) {
							getString(R.string.now)
						} else if (Duration.between(startDate, endDate).toHours() <= 4) {
							// show local time rounded to 5 minutes; use the next full hour if rounding reaches 60
							val roundedMinute = instant.minute.roundOffTo(5)
							TIME_FORMAT.format(
								when {
									// next full hour
									roundedMinute >= 60 -> instant.plusHours(1).withMinute(0)
									// use the (rounded) minute of the hour
									else -> instant.withMinute(roundedMinute)
								}
							).lowercase(Locale.ROOT)
						} else if (Period.between(startDate.toLocalDate(), endDate.toLocalDate()).days <= 2) {
							// use the full hour
							TIME_FORMAT.format(instant.withMinute(0)).lowercase(Locale.ROOT)
						} else {
							timeFormat().format(instant)
						}

						return string
					}
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)

		// Injection must run before binding.viewModel first touches the lazy view models built
		// from dataSource.
		App.component.inject(this)
		binding.viewModel = statsViewModel
		// Throws if the arguments or the company entry are missing.
		companyInfo =
			arguments?.getParcelable<CompanyBasicInfo>("com.telrarel.downdetector.intent.extra.company.basics")!!

		requireActivity().setTitle(companyInfo.name)

		// The chart and its marker are set up before the observers below can deliver data into
		// them.
		setupChart()

		sharedViewModel.loadingState.observe(viewLifecycleOwner, this::onRequestStateChanged)
		sharedViewModel.boundsLiveData.observe(viewLifecycleOwner, this::onBoundsChanged)

		sharedViewModel.timeSelection.asObservable().observe(viewLifecycleOwner, this::onTimeChoiceChanged)
		sharedViewModel.thresholdLiveData.observe(viewLifecycleOwner, this::onThresholdChanged)
		// The value is cast to a list of Statistic without a check of its elements.
		statsViewModel.stats.observe(viewLifecycleOwner) { onStatisticsChanged(it as List<Statistic>) }

		return view
	}

	companion object {
		fun newInstance(companyInfo: CompanyBasicInfo): CompanyStatsFragment {
			val fragment = CompanyStatsFragment()
			val args = Bundle()
			args.putParcelable(
				"com.telrarel.downdetector.intent.extra.company.basics",
				companyInfo
			)
			fragment.arguments = args
			return fragment
		}

		/**
		 * Always 24-hour hours and minutes, regardless of locale.
		 */
		private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

		private fun timeFormat(): DateTimeFormatter {
			val locale = Locale.getDefault()
			// Built for the current default locale on every call, so a changed device locale shows
			// up on the next label.
			return localizedFormatter(locale, FormatStyle.SHORT)
		}
	}
}
