/*
 * Shows one company's details screen. onCreate reads the company id and an optional dashboard id
 * from the launching intent, wires the view model's live data and the time buttons, and then asks
 * the view model to load the company. When an overview arrives, showCompanyContent adds the stats,
 * heat map, chart, feed and contact fragments once; login state then decides which extra charts
 * and which company-page fragment are shown. Action events from the view model drive toasts,
 * closing the screen, the two-step report pickers and a shared screenshot. selectedIndex is shared
 * state: each picker resets it, Selected events set it, and the confirm buttons read it.
 */
package com.telrarel.downdetector.company

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.company.details.DateRange
import com.telrarel.downdetector.company.map.CompanyHeatMapFragment
import app.company.comments.CompanyCommentsFragment
import app.company.ContactFragment
import app.ui.binding.ActivityCompanyDetailsBinding
import app.ui.binding.RadioGroupBinding
import feed.FeedFragment
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.util.extensions.ErrorPresenter
import util.RxUtils
import logging.Logger
import app.company.details.CompanyChartViewModel
import app.company.details.CompanyChartFragment
import app.company.details.CompanyStatsFragment
import app.company.details.SelectionState
import app.core.IdRes
import app.core.StringRes
import app.core.TextRes
import org.threeten.bp.ZonedDateTime as Timestamp
import app.data.crash.OneShot
import app.data.crash.PathSegments
import app.companydetail.CompanyViewModel
import app.companypage.CompanyWebFragment
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class CompanyDetailsActivity : BaseActivity<ActivityCompanyDetailsBinding>() {
    override fun getLayoutId(): Int = StringRes.activity_company_details

    /**
     * Built on first access, which in onCreate comes after injector.inject(this).
     */
    private val viewModel by lazy {
        ViewModelProvider.create(this, factory).get(CompanyViewModel::class.java)
    }

    private var companyId: Int = 0
    /**
     * Stays null when the intent holds a negative value, including the -1 default for a missing
     * extra.
     */
    private var dashboardApiId: Int? = null
    /**
     * Index of the entry checked in whichever picker is open. populateIndicatorDialog resets it to
     * 0, Selected events overwrite it, and both confirm buttons index with it.
     */
    private var selectedIndex: Int = 0
    private var selectedIndicatorName = ""
    /**
     * Id of the company whose fragments were already added, checked before adding them again.
     */
    private var shownCompanyId: Int? = null

    private fun showCompanyContent(companyInfo: CompanyBasicInfo) {
        // The overview arrives from the cache and again from the network: the fragments are added
        // for the first of them only.
        if (shownCompanyId == companyInfo.id) return
        shownCompanyId = companyInfo.id
        val transaction = supportFragmentManager.beginTransaction()

        // Company Info
        val compFrag = CompanyStatsFragment.newInstance(companyInfo)
        transaction.add(IdRes.company_info_container, compFrag)

        // Heat Map
        val compHeatMapFrag = CompanyHeatMapFragment.Factory.create(companyInfo)
        transaction.add(IdRes.heat_map_container, compHeatMapFrag)

        // Report type chart
        val compChartFrag = CompanyChartFragment.newInstance(companyInfo, CompanyChartViewModel.GraphType.ReportType)
        transaction.add(IdRes.report_type_chart_container, compChartFrag)

        // Feed
        val twitterFrag = FeedFragment.newInstance(companyInfo)
        transaction.add(IdRes.feed_container, twitterFrag)
        val contactFrag = ContactFragment()
        transaction.add(IdRes.contact_container, contactFrag)

        // A single commit adds all five fragments together.
        transaction.commit()

        // Registered inside the guard, so once per shown company. Each login-state emission gets a
        // fresh transaction for onReportVisibilityChanged.
        viewModel.isLoggedIn.observe(this) { onReportVisibilityChanged(companyInfo, supportFragmentManager.beginTransaction(), it) }
    }

    private fun onReportVisibilityChanged(
        companyInfo: CompanyBasicInfo,
        transaction: FragmentTransaction,
        loggedIn: Boolean
    ) {
        // Logged-in sessions mark the window secure, which keeps its content out of system
        // screenshots and non-secure displays.
        if (loggedIn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // The two extra charts use replace, so a repeated true emission swaps in new instances
        // instead of stacking them. mGroup is visible only in this branch.
        if (loggedIn) {
            val compGraphFrag = CompanyChartFragment.newInstance(
                companyInfo,
                CompanyChartViewModel.GraphType.ReportLocations
            )
            transaction.replace(IdRes.report_locations_chart_container, compGraphFrag)

            val compGraphFrag1 = CompanyChartFragment.newInstance(
                companyInfo,
                CompanyChartViewModel.GraphType.ReportsByProvider
            )
            transaction.replace(IdRes.reports_by_provider_chart_container, compGraphFrag1)
            transaction.commit()
            binding.mGroup.visibility = View.VISIBLE
        } else {
            binding.mGroup.visibility = View.GONE
        }

        // Logged-in users get CompanyCommentsFragment and others get CompanyWebFragment. Either one
        // replaces whatever is in company_page_container.
        val fragment = if (loggedIn) {
            CompanyCommentsFragment.newInstance(companyInfo)
        } else {
            CompanyWebFragment.newInstance(companyInfo)
        }
        supportFragmentManager.beginTransaction()
            .replace(IdRes.company_page_container, fragment)
            .commit()
    }

    private fun showIndicatorPicker() {
        // Wraps the loaded company's indicators, which are null if nothing is loaded yet. The
        // dialog lists the first parts, and the confirm button asks the wrapper whether the chosen
        // entry has second parts.
        val wrapper = PathSegments(viewModel.companyLiveData.value?.indicators)
        val builder = androidx.appcompat.app.AlertDialog
            .Builder(this)
            .setTitle(TextRes.indicator_dialog_title)
            .setPositiveButton(TextRes.dialog_confirm) { dialogInterface: DialogInterface, i: Int ->
                if (wrapper.hasSecondPartsAt(selectedIndex)) {
                    // An indicator with parts opens a second picker instead of reporting right
                    // away.
                    showPartPicker(wrapper.getPathAt(selectedIndex) as Pair<String, List<String>>)
                } else {
                    // Otherwise the first part alone is sent as the report name.
                    viewModel.sendReport(companyId, wrapper.getFirstPartAt(selectedIndex))
                }
            }
            .setNegativeButton(TextRes.dialog_cancel, null)
        populateIndicatorDialog(builder, wrapper.firstParts as List<String>)
    }

    private fun showPartPicker(indicatorParts: Pair<String, List<String>>) {
        val builder = androidx.appcompat.app.AlertDialog
            .Builder(this)
            .setTitle(TextRes.indicator_part_dialog_title)
            .setPositiveButton(TextRes.dialog_confirm) { dialogInterface: DialogInterface, i: Int ->
                val item = indicatorParts.second[selectedIndex]
                // Joins indicator and part with a slash. For example, first "Internet" and part
                // "Slow" give "Internet/Slow".
                val name = "${indicatorParts.first}/${item}"
                viewModel.sendReport(companyId, name)
            }
            .setNegativeButton(TextRes.dialog_cancel, null)
        populateIndicatorDialog(builder, indicatorParts.second)
    }

    private fun populateIndicatorDialog(
        builder: androidx.appcompat.app.AlertDialog.Builder,
        indicators: List<String>
    ) {
        // The dialog is created before its view exists, so setView on the dialog, not the builder,
        // supplies the radio list.
        val dialog = builder.create()
        // Each picker starts at the first entry, not at the index chosen in the one before.
        selectedIndex = 0
        val indicatorsView = RadioGroupBinding.inflate(LayoutInflater.from(this))
        indicatorsView.setViewModel(viewModel)

        indicators.forEachIndexed { index, text ->
            val radioButton = android.widget.RadioButton(this)
            // Each button's id is its position in indicators, so an id of 2 names the third entry.
            radioButton.id = index
            radioButton.text = text
            indicatorsView.mIndicatorList.addView(radioButton)
        }
        dialog.setView(indicatorsView.root)
        dialog.show()
    }

    private fun handleUiEvent(event: OneShot<SelectionState>) {
        when (val state = event.getContent()) {
            is SelectionState.ReportSent -> Toast.makeText(this, com.telrarel.downdetector.R.string.report_sent, Toast.LENGTH_SHORT)
                .show()
            SelectionState.Dismiss.INSTANCE -> {finish()}
            is SelectionState.ReportFailed -> Toast.makeText(this, TextRes.save_failed, Toast.LENGTH_SHORT)
                .show()
            is SelectionState.Selected -> {
                // The index carried by Selected is the one the confirm buttons later read.
                selectedIndex = state.component1()
                selectedIndicatorName = state.component2()
            }
            // ReportProblem starts the report flow with the indicator picker.
            SelectionState.ReportProblem.INSTANCE -> showIndicatorPicker()
            is SelectionState.Share -> shareScreenshot()
            else -> {}
        }
    }

    private fun shareScreenshot() {
        val detailView = binding.mBanner!!.root
        val chartView = binding.content

        // Create canvas for the screenshot.
        val screenshotBitmap = Bitmap.createBitmap(detailView.width,
            detailView.height + chartView.height,
            Bitmap.Config.RGB_565)
        // The bitmap is as wide as the banner and as tall as the banner plus the content. For
        // example, a 1080x300 banner over 1600 of content gives 1080x1900. RGB_565 has no alpha,
        // so the white fill is the background.
        val canvas = Canvas(screenshotBitmap)

        // Add a white background to screenshot.
        canvas.drawColor(Color.WHITE)

        // Capture details page.
        detailView.draw(canvas)
        // Saves the untranslated state so that the restore after the map is drawn undoes the shift
        // below.
        canvas.save()

        // Capture content.
        canvas.translate(0F, detailView.height.toFloat())
        // After the shift, the content is drawn just under the banner, in its own coordinates.
        chartView.draw(canvas)

        // The heat map is looked up by container. If that container holds another fragment or
        // none, the let block is skipped and nothing is drawn or shared.
        val frag = supportFragmentManager.findFragmentById(IdRes.heat_map_container)

        val formatter = DateFormatter.ofPattern("yyyy-MM-dd")
        val document = viewModel.overviewLiveData.value
        val company = document?.name
        val range = viewModel.timeSelection.value
        // Start of the selected range, or null when no range or start is set.
        val date = range?.startDate?.getOrNull()

        // The file name holds the company name and the range start as year-month-day.
        val title = "downdetector-$company-${formatter.format(date)}.jpg"

        // Capture map image.
        val view = (frag as? CompanyHeatMapFragment)
        view?.let { heatMapFragment ->
            val loc = IntArray(2)
            // The map frame's screen position is made relative to the content view. Only y is
            // shifted because the canvas is already translated by the banner height; for example,
            // a frame at y 900 over content at y 400 gives 500.
            binding.mFrameThree.getLocationOnScreen(loc)
            val chartLoc = IntArray(2)
            chartView.getLocationOnScreen(chartLoc)
            loc[1] = loc[1] - chartLoc[1]

            // Drawing the map, restoring the canvas and sharing all wait for this callback.
            heatMapFragment.captureSnapshot {bitmap ->
                val idx = loc[0]
                // The source and destination rects are the same size, so the snapshot is drawn
                // unscaled at the frame's position.
                canvas.drawBitmap(bitmap,
                    Rect(0,0, bitmap.width, bitmap.height),
                    Rect(idx, loc[1], idx + bitmap.width, loc[1] + bitmap.height),
                    null)
                canvas.restore()

                // Shares the finished composite under title.
                ErrorPresenter.shareImage(this, title, screenshotBitmap)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the first use of viewModel.
        injector.inject(this)

        companyId =
            intent.getIntExtra(CompanyDetailsActivity.Keys.COMPANY_ID, -1)

        dashboardApiId = intent.getIntExtra(CompanyDetailsActivity.Keys.DASHBOARD_API_ID, -1)
        // getIntExtra returns a primitive, so the !! only unboxes. Any negative value means no
        // dashboard id.
        if (dashboardApiId!! < 0) {
            dashboardApiId = null
        }

        // Ids of zero or below, including the -1 default for a missing extra, close the screen
        // without loading anything.
        if (companyId <= 0) {
            finish()
            return
        }

        binding.setViewModel(viewModel)
        binding.nameContainers()

        // Define Actions
        viewModel.actionLiveData.observe(this) { handleUiEvent(it) }

        // Company
        viewModel.overviewLiveData.observe(this) {company ->
            company?.let { showCompanyContent(it) } }

        // Date Selection
        binding.mTimeButtons.onRangeSelected = { startDate: Timestamp, endDate: Timestamp ->
            viewModel.timeSelection.onNext(DateRange.PartialRange(Optional.of(startDate), Optional.of(endDate), false))
        }
        // Like range picks, day and hour picks push onto timeSelection, each as a different
        // DateRange subtype. The boolean flags are false for all three.
        binding.mTimeButtons.onDaySelected = { startDate: Timestamp, endDate: Timestamp ->
            viewModel.timeSelection.onNext(DateRange.ExtendedRange(Optional.of(startDate), Optional.of(endDate), false, false))
        }
        binding.mTimeButtons.onHourSelected = { startDate: Timestamp, endDate: Timestamp ->
            viewModel.timeSelection.onNext(DateRange.FlaggedRange(Optional.of(startDate), Optional.of(endDate), false))
        }

        // Google Play, etc.
        binding.mBanner!!.mBanner.mButton.setOnClickListener { _ ->
            try {
                // If starting the activity fails, for example because no app handles the link, the
                // error is logged and otherwise ignored.
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&referrer=[%E2%80%A6]%26utm_medium%3Dapp_banner%26utm_campaign%3Ddd_app_sunsetting")))
            } catch (exp: Exception) {
                Logger.error(exp, "Could not open Google Play store!")
            }
        }

        // Window Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.reportContainer)
        { v, insets ->
            // Bottom padding follows the window insets.
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Left, top and right keep their current padding and only the bottom is replaced, so
            // repeated inset passes do not add up.
            binding.reportContainer.setPadding(
                binding.reportContainer.paddingLeft,
                binding.reportContainer.paddingTop,
                binding.reportContainer.paddingRight,
                navBarHeight.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        // Date Selection
        RxUtils.toLiveData(viewModel.timeSelection)
            .observe(this) { binding.mTimeButtons.stateObserver.onChanged(it) }

        // Loading starts last, after every observer and callback is in place.
        viewModel.loadCompany(companyId, dashboardApiId)

    }

    /**
     * Extra keys shared by createIntent and onCreate.
     */
    private object Keys {
        const val COMPANY_ID = "com.telrarel.downdetector.intent.extra.company.id"
        const val DASHBOARD_API_ID = "com.telrarel.downdetector.intent.extra.company.dashboard_api_id"
    }

    companion object Factory {
        /**
         * Counterpart of onCreate's reads: a companyId of zero or below makes the screen close at
         * once.
         */
        fun createIntent(context: Context, companyId: Int, dashboardApiId: Int?): Intent {
            val intent = Intent(context, CompanyDetailsActivity::class.java)
            intent.putExtra(Keys.COMPANY_ID, companyId)
            intent.putExtra(Keys.DASHBOARD_API_ID, dashboardApiId)
            return intent
        }
    }
}
