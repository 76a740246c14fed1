/*
 * Shows a heat map in a child SupportMapFragment, while the view model owns the map's ready
 * callback and its data. onCreateView reads the company and optional geo data that Factory.create
 * packed into the arguments. It draws the company boundary when the company has a dashboard id,
 * then either shows the passed geo data with gestures on or reloads the heat map for each company
 * the activity-scoped view model emits. onViewCreated reacts to navigation states: Data opens
 * FullscreenHeatMapActivity with the same two extras, which builds another instance of this
 * fragment from them, and Empty finishes the host activity.
 */
package com.telrarel.downdetector.company.map

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.SupportMapFragment
import com.telrarel.downdetector.App
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.api.models.GeoDataExtract
import app.base.BaseBindingFragment
import app.common.CompanyItemCallback
import app.companydetail.CompanyViewModel
import app.ui.binding.CompanyHeatMapBinding

class CompanyHeatMapFragment : BaseBindingFragment<CompanyHeatMapBinding>() {

    private val layoutId = R.layout.fragment_heat_map
    /**
     * Set from the arguments in onCreateView. It stays null when create got no info, in which case
     * no boundary is drawn and the fullscreen intent carries a null company extra.
     */
    private var companyInfo: CompanyBasicInfo? = null
    lateinit var helper : CompanyItemCallback

    /**
     * Created on first access and scoped to this fragment, whereas activityViewModel below is
     * scoped to the host activity and so is the instance other parts of that activity get.
     */
    private val mapViewModel: CompanyMapViewModel by lazy {
        ViewModelProvider.create(this, dataSource)[CompanyMapViewModel::class.java]
    }

    private val activityViewModel: CompanyViewModel by lazy {
        ViewModelProvider.create(requireActivity(), dataSource)[CompanyViewModel::class.java]
    }

    companion object Factory {

        /**
         * Each value is stored under its key only when not null, so a reader gets null for a
         * missing one. These are the same keys the fullscreen intent in onViewCreated uses.
         */
        fun create(info: CompanyBasicInfo?=null, data: GeoDataExtract?=null): CompanyHeatMapFragment {
            val fragment = CompanyHeatMapFragment()
            val bundle = Bundle()
            if(data!=null)
                bundle.putParcelable("heatmap_geo_data", data)
            if(info!=null)
                bundle.putParcelable("com.telrarel.downdetector.intent.extra.company.basics", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = layoutId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Injection runs before the next line, which is the first access to mapViewModel and so
        // creates it lazily.
        App.component.inject(this)
        binding.viewModel = mapViewModel

        // Throws if arguments were never set; create always sets a bundle, though it may be empty.
        val args = arguments!!
        companyInfo = args.getParcelable("com.telrarel.downdetector.intent.extra.company.basics")

        (childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync(mapViewModel.mapReadyCallback)

        // Draw the company boundary when the company has a dashboard id.
        if(companyInfo!=null)
            if(companyInfo!!.hasDashboardId)
                mapViewModel.drawCompanyBoundary(companyInfo!!.dashboardApiId)

        // Geo data may have been provided as an argument.
        val data = arguments?.getParcelable<GeoDataExtract>("heatmap_geo_data")

        // Without geo data, load the company selected in the activity.
        if(data==null) {
            // Runs again each time the activity's company changes, reloading by its slug and
            // country id. Being tied to viewLifecycleOwner, it stops when this view is destroyed.
            activityViewModel.companyLiveData.observe(viewLifecycleOwner) {
                mapViewModel.loadHeatMap(it.slug, it.countryId)
            }
        }
        else {
            // Geo data was provided, so enable gestures and show it.
            mapViewModel.enableGestures()
            mapViewModel.setGeoData(data)
        }

        return view
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Pass the low memory signal on to the map.
        (childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment)
            .onLowMemory()
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Binds the same lazy instance already set in onCreateView.
        binding.viewModel = mapViewModel

        mapViewModel.navigation.observe(viewLifecycleOwner) {
            // The state is taken out with consume(); any value other than Data or Empty matches no
            // branch and is ignored.
            when(val state = it.consume()) {
                is MapState.Data -> {
                    // Only open the fullscreen map once loading has finished.
                    if(mapViewModel.loading.value==false) {
                        // The extras use the keys FullscreenHeatMapActivity reads before passing
                        // them back into create.
                        val intent =
                            Intent(requireContext(), FullscreenHeatMapActivity::class.java)

                        intent.putExtra("heatmap_geo_data", state.data)
                        intent.putExtra("com.telrarel.downdetector.intent.extra.company.basics", getCompanyInfo())

                        startActivity(intent)
                    }
                }
                is MapState.Empty -> {
                    // Nothing to show, so close the activity.
                    requireActivity().finish()
                }
            }
        }

        mapViewModel.screen.observe(viewLifecycleOwner) {
            if(it == ResultState.Failure.INSTANCE) {
                // Failures are not handled here.
            }
        }
    }

    /**
     * The bitmap comes from two asynchronous steps, first resolving the map and then taking its
     * snapshot, so the callback may run after this method has returned.
     */
    fun captureSnapshot(snapshotCallback: (Bitmap) -> Unit) {
        (childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync { googleMap ->
                googleMap.apply {
                    // A map that cannot take a snapshot hands over null, and nothing is called back.
                    snapshot { bitmap ->
                        bitmap?.let(snapshotCallback)
                    }
                }
            }
    }

    /**
     * Null before onCreateView has run or when no company was passed.
     */
    fun getCompanyInfo() : CompanyBasicInfo? = companyInfo

}
