/*
 * Holds the home screen's state in LiveData, fed by the user repository's session stream and by
 * the search field. Clicks from the app bar and the drawer become NavigationEvent values on
 * navigationEvents. HomeActivity calls attach in onCreate to hand over the activity and the
 * application context, which openUrl, refresh and the onboarding check need. It calls refresh on
 * each resume. A drawer click emits a close event and then its own event, back to back.
 */
package home

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.companies.NavigationEvent
import app.data.country.CountryRepository
import app.data.crash.DefaultLiveData
import app.data.crash.OneShot
import app.onboarding.OnboardingRepository
import base.BaseViewModel
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.UserTeam
import com.telrarel.downdetector.login.UserRepository
import util.toLiveData
import java.lang.ref.WeakReference

/**
 * State of the home screen: the app bar's search, the drawer with its team spinner, and the
 * navigation events that HomeActivity carries out (each one wrapped in a OneShot).
 */
class HomeViewModel(
    private val userRepository: UserRepository,
    private val countryRepository: CountryRepository,
    private val onboardingRepository: OnboardingRepository
) : BaseViewModel() {

    val navigationEvents = MutableLiveData<OneShot<NavigationEvent>>()

    /**
     * Mirrors the repository's login stream; liveStatus returns this same LiveData.
     */
    val loggedIn: LiveData<Boolean> = userRepository.loggedIn.toLiveData()

    /** True while logged in: the drawer then shows the team header and its logged-in rows. */
    val liveStatus: LiveData<Boolean> get() = loggedIn

    /** Set by HomeActivity for each tab; the alerts tab offers no search. */
    val searchAvailable = MutableLiveData(true)

    /** The text of the app bar's search field, bound both ways. */
    val searchText = DefaultLiveData("")

    /** The term the company lists are filtered by: the search field's text. */
    val searchTerm: LiveData<String> get() = searchText

    /** The clear button shows while the search field holds text. */
    val clearVisible = MediatorLiveData<Boolean>().apply {
        // For example, "" or null gives false and "a" gives true.
        addSource(searchText) { value = !it.isNullOrEmpty() }
    }

    /**
     * No session gives an empty list rather than no value.
     */
    val teamsLiveData: LiveData<List<UserTeam>> = userRepository.currentUserSubject
        .map { session -> session.map { it.teams }.orElse(emptyList()) }
        .toLiveData()

    /**
     * Without a session nothing is emitted, so the team keeps its last value.
     */
    val teamLiveData: LiveData<UserTeam> = userRepository.currentUserSubject
        .filter { it.isPresent }
        .map { it.get().currentTeam }
        .toLiveData()

    /**
     * No session gives an empty title.
     */
    val titleLiveData: LiveData<String> = userRepository.currentUserSubject
        .map { session -> session.map { it.currentTeam.name }.orElse("") }
        .toLiveData()

    /**
     * Weak, so the view model, which can outlive the activity, does not keep it alive; context
     * holds only the application context.
     */
    private var activity: WeakReference<Activity>? = null
    private var context: Context? = null
    /**
     * Stops a second onboarding request when attach runs again, for example after a rotation,
     * while onboarding is still not completed.
     */
    private var onboardingRequested = false

    /**
     * Called by HomeActivity in onCreate. On the first run (onboarding not completed) this asks
     * once for the onboarding screen.
     */
    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
        this.context = activity.applicationContext
        if (!onboardingRequested && !isOnboardingCompleted(activity)) {
            onboardingRequested = true
            emit(NavigationEvent.OnboardingEvent)
        }
    }

    /** Called on each resume: the country's site and, when logged in, the user's teams. */
    fun refresh() {
        countryRepository.refreshSites()
        // Refreshing teams needs the activity; once it is gone, only the sites are refreshed.
        activity?.get()?.let { userRepository.refreshTeams(it) }
    }

    /** Hands the current term to the lists again. */
    fun search() {
        // LiveData notifies on every set, so the lists filter again even with an unchanged term.
        searchText.value = searchText.value
    }

    fun closeDrawer() = emit(NavigationEvent.CloseDrawerEvent)

    // The app bar: the title starts the search mode, the cancel button ends it, the menu button
    // opens the drawer and the clear button empties the field.
    fun onTitleClick() {
        // Only when searchAvailable is true; on the alerts tab, a title click does nothing.
        if (searchAvailable.value == true) emit(NavigationEvent.StartSearchEvent)
    }

    fun onCancelClick() {
        // The text is cleared before the stop event, so the lists are unfiltered again when the
        // search closes.
        searchText.value = ""
        emit(NavigationEvent.StopSearchEvent)
    }

    fun onMenuClick() = emit(NavigationEvent.OpenDrawerEvent)

    fun onClearClick() {
        searchText.value = ""
    }

    /** The team spinner: a team other than the current one becomes the current team. */
    fun onTeamSelected(position: Int, item: Any?) {
        // With no session there is no team to switch, so the selection is ignored.
        val session = userRepository.currentUserSubject.value?.orElse(null) ?: return
        // Reselecting the current team, as a spinner does when it is first filled, does not switch
        // teams.
        if (item is UserTeam && item != session.currentTeam) {
            userRepository.switchTeam(session, item)
        }
    }

    // The drawer rows: each closes the drawer and emits its own event.
    fun onHomeClick() = emit(NavigationEvent.CloseDrawerEvent)

    fun onSettingsClick() = fromDrawer(NavigationEvent.OpenSettingsEvent)

    fun onSupportClick() = fromDrawer(NavigationEvent.ContactSupportEvent)

    /**
     * URL rows read their address from string resources; before attach there is no context and the
     * URL is empty.
     */
    fun onAboutClick() = fromDrawer(openUrl(R.string.about_url))

    fun onRateClick() = fromDrawer(openUrl(R.string.rate_url))

    fun onShareClick() = fromDrawer(openUrl(R.string.share_url))

    fun onFeedbackClick() = fromDrawer(NavigationEvent.SendFeedbackEvent)

    fun onLegalClick() = fromDrawer(openUrl(R.string.legal_url))

    /**
     * The FAQ event carries whether a user was signed in at the moment of the click.
     */
    fun onHelpClick() = fromDrawer(NavigationEvent.FaqOverviewEvent(isLoggedIn()))

    /** Logged in, the logout is confirmed first (onDialogConfirmed); logged out, this logs in. */
    @Suppress("UNUSED_PARAMETER")
    fun onLogoutClick(context: Context) =
        fromDrawer(if (isLoggedIn()) NavigationEvent.ConfirmDialogEvent else NavigationEvent.LoginEvent)

    /** The confirm dialog's yes: the web logout, which ends the session when it succeeds. */
    fun onDialogConfirmed(activity: Activity) {
        userRepository.launchWebLogin(activity)
    }

    /**
     * False both when no session has been emitted yet and when the session is empty.
     */
    private fun isLoggedIn(): Boolean = userRepository.currentUserSubject.value?.isPresent == true

    /**
     * A missing flag counts as not completed, so a fresh install asks for onboarding.
     */
    private fun isOnboardingCompleted(context: Context): Boolean =
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.onboarding", Context.MODE_PRIVATE)
            .getBoolean("did_see_onboarding", false)

    private fun openUrl(urlId: Int): NavigationEvent =
        NavigationEvent.OpenUrlEvent(context?.getString(urlId) ?: "")

    private fun fromDrawer(event: NavigationEvent) {
        // The close event goes first, so the drawer is shut when the next screen or dialog
        // appears.
        emit(NavigationEvent.CloseDrawerEvent)
        emit(event)
    }

    private fun emit(event: NavigationEvent) {
        // Each event gets a new OneShot. setValue must run on the main thread, so clicks must
        // arrive there.
        navigationEvents.value = OneShot(event)
    }
}
