package com.telrarel.downdetector.company.map

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.binding.FrameBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.api.models.GeoDataExtract

/**
 * Standalone full screen map activity. This activity accepts two parcelables in its intent extra:
 *
 *  - A [CompanyBasicInfo] instance
 *  - A [GeoDataExtract] instance
 *
 * It can be started from [CompanyHeatMapFragment].
 * It creates a new [CompanyHeatMapFragment] passing these objects as arguments.
 */
class FullscreenHeatMapActivity : AppCompatActivity() {

    private val layoutId = R.layout.activity_heat_map

    private lateinit var binding: FrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        // A recreated activity gets its map fragment back from the fragment manager.
        if (savedInstanceState != null) return

        val ft = supportFragmentManager.beginTransaction()

        // These keys must match those used by CompanyHeatMapFragment.create and by the intent the
        // fragment builds. An absent extra comes back as null, and create() then leaves it out of
        // the arguments.
        val geoData = intent.getParcelableExtra<GeoDataExtract>("heatmap_geo_data")
        val companyInfo = intent.getParcelableExtra<CompanyBasicInfo>("com.telrarel.downdetector.intent.extra.company.basics")

        // Passing geo data makes the fragment enable gestures and show that data instead of
        // loading the activity's company.
        val fragment = CompanyHeatMapFragment.create(companyInfo, geoData)
        ft.add(R.id.fragment_container, fragment)
        ft.commit()
    }
}
