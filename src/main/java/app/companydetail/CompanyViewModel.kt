/*
 * Holds a company details screen's state as LiveData for data binding. loadCompany starts the
 * work: it reads the favourite flag, asks the overview repository for an overview, and subscribes
 * to the company details and the current messages, adding each subscription to
 * compositeDisposable. Most other fields derive by map or switchMap from overviewLiveData,
 * companyLiveData, the matching team company and the login state, so they emit only once their
 * inputs have values. User actions are not carried out here but emitted as OneShot SelectionState
 * values on actionLiveData for an observer to act on.
 */
package app.companydetail

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.telrarel.downdetector.R
import base.BaseViewModel
import app.companies.OverviewRepository
import app.company.details.CompanyDetailsRepository
import app.company.details.SelectionState
import app.data.crash.CustomTypefaceSpan
import app.data.crash.OneShot
import app.data.crash.Result
import app.data.favorites.FavoritesRepository
import util.toLiveData
import app.util.extensions.withValue
import logging.Logger
import com.google.android.gms.maps.model.LatLngBounds
import com.telrarel.downdetector.api.models.Company
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.api.models.CompanyOverview
import com.telrarel.downdetector.api.models.CompanyStatus
import com.telrarel.downdetector.company.details.DateRange
import com.telrarel.downdetector.company.details.TimeSelectionButtons
import com.telrarel.downdetector.login.UserRepository
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import org.threeten.bp.ZonedDateTime

class CompanyViewModel(
    private val context: Context,
    private val overviewRepository: OverviewRepository,
    private val detailsRepository: CompanyDetailsRepository,
    private val favoritesRepository: FavoritesRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Fed by the overview callback through postValue, so it may be called off the main thread, and
     * by a successful details load while still empty; both CompanyOverview and Company are stored
     * here as CompanyBasicInfo.
     */
    val overviewLiveData = MutableLiveData<CompanyBasicInfo>()
    val companyLiveData = MutableLiveData<Company>()

    val loadingState = MutableLiveData<Result>().withValue(Result.Idle)

    /**
     * Drops repeated equal values, so the switchMap in hasIndicators is not rebuilt when the login
     * state is re-sent unchanged.
     */
    val isLoggedIn = userRepository.loggedIn
        .toLiveData()
        .distinctUntilChanged()

    private val indicatorLiveData = MutableLiveData<String?>()

    /**
     * Each new message re-maps overviewLiveData; the result is null when the message or the
     * company name is null or blank, otherwise the formatted name in the title font followed by
     * the plain message.
     */
    @Suppress("CheckResult")
    val indicatorTitle = indicatorLiveData.switchMap { title: String? ->
        overviewLiveData.map { overview ->
            val companyName = overview?.name

            if (title.isNullOrBlank() || companyName.isNullOrBlank())
                null
            else {
                val spannable = SpannableStringBuilder()

                val name = context.getString(R.string.current_message_title, overview.name)
                // The !! throws NullPointerException if the font cannot be loaded and getFont
                // returns null.
                val typeface = ResourcesCompat.getFont(context, R.font.title_font)!!
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later,
                // so the message keeps the default typeface.
                spannable.append(name, CustomTypefaceSpan(typeface), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // append the message after the styled company name
                spannable.append(title)

                return@map spannable
            }
        }
    }

    /**
     * Starts with a range from one day before TimeSelectionButtons.now() to now(); as a
     * BehaviorSubject it hands the latest range to each new subscriber.
     */
    val timeSelection = BehaviorSubject.createDefault<DateRange>(
        DateRange.ExtendedRange(
            Optional.of(TimeSelectionButtons.now()
                .minusDays(1)),
            Optional.of(TimeSelectionButtons.now()),
            false,
            true
        )
    )

    val favoriteToggle = MutableLiveData<Boolean>()

    val nameLiveData = overviewLiveData.map { overview -> overview.name }

    val actionLiveData = MutableLiveData<OneShot<SelectionState>>()

    /**
     * Searches the team companies present when each overview arrives for an id equal to its
     * dashboardApiId; null when the list is absent or nothing matches, and a later change to the
     * list is not picked up until the next overview.
     */
    private val selectedCompanyLiveData = overviewLiveData.map { overview ->
        userRepository.teamCompaniesSubject.value?.find { company ->
            company.id == overview.dashboardApiId
        }
    }

    /**
     * A team custom threshold wins as a Double (50 becomes 50.0); otherwise the company's
     * currentBaseline is used, and nothing is emitted until company details are loaded.
     */
    @Suppress("CheckResult")
    val thresholdLiveData = selectedCompanyLiveData.switchMap { teamCompany ->
        companyLiveData.map { company ->
            teamCompany?.customThreshold?.toDouble() ?: company?.currentBaseline
        }
    }

    /**
     * Null without a matching team company or with no or an empty bounding box.
     * LatLngBounds.Builder.build() needs at least one included point.
     */
    val boundsLiveData = selectedCompanyLiveData.map { teamCompany ->
        val coordinates = teamCompany?.boundingBoxAsLatLngList()?.takeIf { it.isNotEmpty() } ?: return@map null

        val builder = LatLngBounds.builder()
        // Each coordinate widens the builder, so the result is the smallest box covering all of
        // them.
        coordinates.forEach(builder::include)

        return@map builder.build()
    }

    val dangerLiveData = overviewLiveData.map { overview ->
        overview.companyStatus == CompanyStatus.DANGER
    }

    /**
     * For WARNING both this and dangerLiveData are false.
     */
    val okLiveData = overviewLiveData.map { overview ->
        overview.companyStatus == CompanyStatus.OK
    }

    /**
     * True only when the user is logged out and the company has at least one indicator.
     */
    @Suppress("CheckResult")
    val hasIndicators = isLoggedIn.switchMap { isLoggedIn ->
        companyLiveData.map { company ->
            isLoggedIn.not() && company.indicators.isNotEmpty()
        }
    }

    /**
     * The company name fills the message for WARNING and DANGER; every other status gives an empty
     * string.
     */
    @Suppress("CheckResult")
    val statusText = overviewLiveData.map { overview ->
        when (overview.companyStatus) {
            CompanyStatus.WARNING -> context.getString(R.string.company_status_warning, overview.name)
            CompanyStatus.DANGER -> context.getString(R.string.company_status_danger, overview.name)
            else -> ""
        }
    }

    /**
     * Turns the checked button into Selected with its id and label text, sent once through
     * actionLiveData.
     */
    val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        group.checkedRadioButtonId
        val checkedRadioButton = ViewCompat.requireViewById<RadioButton>(group!!, checkedId)
        val optionText = checkedRadioButton.text.toString()

        val selectionState = SelectionState.Selected(checkedId, optionText)
        actionLiveData.value = OneShot(selectionState)
    }

    /**
     * The overview, details and message loads run independently and may finish in any order; only
     * the favourite flag is set before this returns.
     */
    fun loadCompany(companyId: Int, dashboardApiId: Int?) {

        // initialize favorites button
        favoriteToggle.value = favoritesRepository.isFavorite(companyId)

        // load company overview
        overviewRepository.getOverviewsAsync(companyId, dashboardApiId) { overview: CompanyOverview ->
            overviewLiveData.postValue(overview)
        }

        // load company detail
        loadingState.value = Result.Idle

        // On success, the company is also used as the overview only if no overview has arrived
        // yet; a later posted overview replaces it. A missing dashboardApiId is stored as -1.
        compositeDisposable += detailsRepository.loadCompany(companyId)
            .subscribeBy(
                onError = { throwable ->
                    Logger.error(throwable, "Unable to get company details.")
                    loadingState.value = Result.Error(throwable)
                },
                onSuccess = { company ->

                    // apply the given dashboardApiId, or -1 when there is none
                    val company = company.copy(
                        dashboardApiId = dashboardApiId ?: -1
                    )

                    // notify observers
                    if (overviewLiveData.value == null) overviewLiveData.value = company

                    companyLiveData.value = company

                    // set loading state
                    loadingState.value = Result.Loading
                }
            )

        // load current message
        compositeDisposable += detailsRepository.loadCurrentMessages(companyId)
            .subscribeBy(
                onError = { e ->
                    Logger.warn(e, "Unable to determine current message!")

                    indicatorLiveData.value = null
                },
                onSuccess = { messages ->

                    // we're only interested in the currently valid message
                    val validStatus = messages.firstOrNull { status ->
                        status.message.isNullOrBlank().not() &&
                        status.expireAt?.isAfter(ZonedDateTime.now()) ?: true
                    }

                    if (validStatus != null)
                        indicatorLiveData.value = validStatus.message
                    else {
                        // Reached when no entry has a non-blank message with expireAt missing or
                        // after now; for entries (blank, expired, no expiry) the third would have
                        // been chosen instead.
                        Logger.info("Current message is not valid (anymore).")
                        indicatorLiveData.value = null
                    }
                }
            )
    }

    fun emitDismiss() {
        actionLiveData.value = OneShot(SelectionState.Dismiss.INSTANCE)
    }

    /**
     * Does nothing until company details are loaded; a missing flag counts as false, so the first
     * toggle sets it to true after updating the repository.
     */
    fun toggleFavorite() {
        val favorite = favoriteToggle.value ?: false
        companyLiveData.value?.let { company ->

            // toggle state in the favorites repository
            favoritesRepository.updateFavorite(company)

            // toggle favorite state
            favoriteToggle.value = favorite.not()
        }
    }

    fun emitShare() {
        actionLiveData.value = OneShot(SelectionState.Share.INSTANCE)
    }

    /**
     * The outcome goes to actionLiveData as ReportSent on completion or ReportFailed on error.
     */
    fun sendReport(companyId: Int, indicator: String) {
        compositeDisposable += detailsRepository.postIndicator(companyId, indicator)
            .subscribeBy(
                onError = {
                    Logger.error(it, "Sending report failed for companyId:$companyId")
                    actionLiveData.value = OneShot(SelectionState.ReportFailed.INSTANCE)
                },
                onComplete = {
                    actionLiveData.value = OneShot(SelectionState.ReportSent.INSTANCE)
                }
            )
    }

    fun emitReportProblem() {
        actionLiveData.value = OneShot(SelectionState.ReportProblem.INSTANCE)
    }


    // The names the details bindings read: the toolbar (title, status line, favourite and share
    // buttons, back) and the "report a problem" button.
    fun getTitle() = nameLiveData

    /**
     * Empty for OK, so it pairs with getSubtitleHidden, which is true only for OK.
     */
    fun getSubtitle() = statusText

    fun getSubtitleHidden() = okLiveData

    fun getHasProblem() = dangerLiveData

    fun getIsFavorite() = favoriteToggle

    /** The share button shows while the company has a problem (warning or danger). */
    val actionVisible = okLiveData.map { ok -> !ok }

    /**
     * Click handlers for the bindings; each one only emits the matching action event.
     */
    fun onBackClicked() = emitDismiss()

    fun onFavoriteClicked() = toggleFavorite()

    fun onActionClicked() = emitShare()

    fun onButtonClick() = emitReportProblem()

    fun getIsLoggedIn() = isLoggedIn
}
