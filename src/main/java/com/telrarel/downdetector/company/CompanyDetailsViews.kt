/*
 * Gives the details screen its own names for views of the bindings. Row frames that lack the
 * container ids get them here. Anything that looks the containers up by id needs nameContainers to
 * have run first.
 */
package com.telrarel.downdetector.company

import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.IdRes
import app.ui.binding.ActivityCompanyDetailsBinding
import app.ui.binding.RadioGroupBinding

// Views of activity_company_details and dialog_report_problem under the names the details screen
// gives them: the scrolled content (charts, map, feed, contact) that the screenshot draws, the
// bottom bar with the "report a problem" button, and the dialog's radio group.
internal val ActivityCompanyDetailsBinding.content: ConstraintLayout get() = mContainer
internal val ActivityCompanyDetailsBinding.reportContainer: FrameLayout get() = mFrameEight
internal val RadioGroupBinding.mIndicatorList: RadioGroup get() = radioGroup

/**
 * The screen adds its parts to the containers company_info_container ... company_page_container.
 * Where the layout does not name its rows so, the rows' frames take these names, in the rows'
 * order: reports over time, heat map, problem types, locations, providers, tweets, contact, and
 * the comments page.
 */
internal fun ActivityCompanyDetailsBinding.nameContainers() {
    // When the layout already has a company_info_container, it is taken to name all its rows and
    // the frames keep their ids. After one call, mFrameNine carries that id, so a second call also
    // returns here and changes nothing.
    if (root.findViewById<android.view.View>(IdRes.company_info_container) != null) return
    mFrameNine.id = IdRes.company_info_container
    mFrameThree.id = IdRes.heat_map_container
    mFrameFour.id = IdRes.report_type_chart_container
    mFrameSix.id = IdRes.report_locations_chart_container
    mFrameSeven.id = IdRes.reports_by_provider_chart_container
    mFrameTen.id = IdRes.feed_container
    mFrameOne.id = IdRes.contact_container
    mFrameTwo.id = IdRes.company_page_container
}
