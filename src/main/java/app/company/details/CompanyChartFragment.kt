/*
 * Shows a pie chart of a distribution for one company and reloads it whenever the shared date
 * range changes. onCreateView injects dependencies, reads the company and graph type from the
 * arguments, styles the chart and then observes three streams: the distribution from the
 * fragment's own chart view model, and the bounds and time selection from the activity-wide view
 * model. A new time selection stores the range and calls loadChart, and the distribution it
 * produces comes back through onDistributionLoaded to drawDistribution. Bounds are only copied
 * into the chart view model. graphType and companyInfo are set before the observers are
 * registered, so every callback can read them.
 */
package app.company.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import app.companydetail.CompanyViewModel
import com.telrarel.downdetector.R
import app.ui.binding.SummaryBaseBinding
import util.toLiveData
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.gms.maps.model.LatLngBounds
import com.telrarel.downdetector.App
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.company.details.DateRange

class CompanyChartFragment : BaseBindingFragment<SummaryBaseBinding>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_reports

    /**
     * Scoped to the activity, so it is shared with the other fragments there. The chart view model
     * below is scoped to this fragment only.
     */
    private val sharedViewModel: CompanyViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(CompanyViewModel::class.java)
    }

    private val graphViewModel: CompanyChartViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(CompanyChartViewModel::class.java)
    }

    private var contentLayout: ConstraintLayout? = null
    /**
     * Null when newInstance was given no info; onDetailsChanged then asks for the chart of id 0.
     */
    private var companyInfo: CompanyBasicInfo? = null
    /**
     * Set in onCreateView before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException, which onDetailsChanged would do if it ran first.
     */
    private lateinit var graphType: CompanyChartViewModel.GraphType

    private fun onDistributionLoaded(distribution: List<Pair<*, Number>>) {
        drawDistribution(distribution)
    }

    private fun onBoundsChanged(bounds: LatLngBounds?) {
        // Only stores the bounds; this method starts no reload, and onDetailsChanged is the only
        // caller of loadChart in this class.
        graphViewModel.bounds.value = bounds
    }

    // Stores the selected range and reloads the graph for it
    private fun onDetailsChanged(dateRange: DateRange) {
        graphViewModel.timeRange.value = dateRange
        // With no company this loads for id 0, using the graph type read from the arguments.
        graphViewModel.loadChart(companyInfo?.id ?: 0, graphType)
    }

    /**
     * Only the number of each pair is drawn. The first element is ignored and labels are empty.
     */
    private fun drawDistribution(distribution: List<Pair<*, Number>>) {
        val entries = mutableListOf<PieEntry>().also {
            for (s in distribution.indices) {
                it.add(PieEntry(distribution[s].second.toDouble().toFloat(), ""))
            }
        }

        // The entries are built first, but nothing is drawn once the fragment is detached.
        val context = context ?: return
        PieDataSet(entries, null).apply {
            // MPAndroidChart reuses these eight colours in turn when there are more slices.
            setColors(
                *intArrayOf(
                    ContextCompat.getColor(context, R.color.o),
                    ContextCompat.getColor(context, R.color.m),
                    ContextCompat.getColor(context, R.color.l),
                    ContextCompat.getColor(context, R.color.s),
                    ContextCompat.getColor(context, R.color.q),
                    ContextCompat.getColor(context, R.color.r),
                    ContextCompat.getColor(context, R.color.p),
                    ContextCompat.getColor(context, R.color.n)
                )
            )
            // Hides the numbers on the slices; with the empty entry labels, the slices carry no
            // text at all.
            setDrawValues(false)
        }.also { dataSet ->
            PieData(dataSet).also {
                binding.pieChart.data = it
                // Setting data alone does not redraw the chart.
                binding.pieChart.invalidate()
            }
        }

        with(binding.pieChart) {
            // Both axes animate over 350 ms, and this runs again on every new distribution.
            animateXY(350, 350, Easing.EaseInOutQuad, Easing.EaseInOutQuad)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The base class creates binding here, so binding must not be touched before this call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Injection must come before setViewModel, because that first access to the lazy
        // graphViewModel reads viewModelFactory.
        App.component.inject(this)
        binding.setViewModel(graphViewModel)

        // This throws if the fragment was built without arguments, so create it through
        // newInstance. Without a graph type, ReportType is used.
        arguments!!.let {
            companyInfo = it.getParcelable("com.telrarel.downdetector.intent.extra.company.basics")
            graphType = it.getParcelable("com.telrarel.downdetector.intent.extra.graph.type")
                ?: CompanyChartViewModel.GraphType.ReportType
        }

        with(binding.pieChart) pieChart@{
            isRotationEnabled = false
            isHighlightPerTapEnabled = true
            legend.isEnabled = false
            description = null
            // Together with a zero transparent circle, this draws a full pie instead of a ring.
            holeRadius = 0f
            // The font and colour set here style the text shown while the chart has no data, e.g.
            // before the first distribution arrives.
            setNoDataTextTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.b
                )
            )
            this@pieChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.y))
            setDrawEntryLabels(true)
            transparentCircleRadius = 0f
            // Slices are laid out starting at 90 degrees, and since rotation is disabled the user
            // cannot turn them.
            rotationAngle = 90f
        }

        contentLayout = binding.rootLayout

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered anew with each new view.
        graphViewModel.distribution.observe(viewLifecycleOwner, ::onDistributionLoaded)
        sharedViewModel.boundsLiveData.observe(viewLifecycleOwner, ::onBoundsChanged)
        // Each time selection reloads the graph for that range.
        sharedViewModel.timeSelection.toLiveData().observe(viewLifecycleOwner, ::onDetailsChanged)

        return view
    }

    companion object {
        /**
         * Both arguments may be null; onCreateView then falls back to id 0 and ReportType.
         */
        fun newInstance(
            info: CompanyBasicInfo?,
            graphType: CompanyChartViewModel.GraphType?
        ): CompanyChartFragment = CompanyChartFragment().apply {
            arguments = Bundle().apply {
                // Null arguments are left out of the bundle. The keys must match the ones read in
                // onCreateView.
                info?.let {
                    putParcelable(
                        "com.telrarel.downdetector.intent.extra.company.basics",
                        it
                    )
                }
                graphType?.let {
                    putParcelable(
                        "com.telrarel.downdetector.intent.extra.graph.type",
                        it
                    )
                }
            }
        }
    }
}
