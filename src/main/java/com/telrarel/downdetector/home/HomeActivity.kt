/*
 * Hosts the main screen: a drawer layout with a bottom navigation bar that swaps the companies,
 * overview and alerts fragments into contentFrame. HomeViewModel sends one-shot navigation events,
 * which this activity turns into drawer moves, animated toolbar search mode, dialogs, mail and
 * browser intents and activity launches. onCreate injects dependencies and binds the view model,
 * then stops early if the blocked dialog is shown. Otherwise it installs the tab listener, selects
 * the companies tab and observes events and login state. Login state hides or shows the alerts tab
 * and sets or clears FLAG_SECURE on the window. onResume refreshes data and re-runs any pending
 * search.
 */
package com.telrarel.downdetector.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.common.AppBanner
import app.common.CompanyItemCallback
import app.companies.CompanyListHolder
import app.companies.NavigationEvent
import com.telrarel.downdetector.R
import app.data.crash.ConnectivityChecker
import app.data.crash.OneShot
import home.HomeViewModel
import logging.Logger
import app.overview.OverviewFragment
import app.ui.binding.DrawerActivityBinding
import app.util.KeyboardUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrarel.downdetector.alerts.AlertsFragment
import com.telrarel.downdetector.onboarding.OnboardingActivity
import com.telrarel.downdetector.settings.FaqActivity
import com.telrarel.downdetector.settings.SettingsActivity
import login.LoginViewModel
import androidx.transition.TransitionManager

class HomeActivity : BaseActivity<DrawerActivityBinding>() {
    /**
     * Both injected fields are lateinit, so nothing may read them before
     * getActivityComponent().inject(this) runs in onCreate.
     */
    @javax.inject.Inject
    lateinit var bannerLoader: AppBanner

    @javax.inject.Inject
    lateinit var loadingController: CompanyItemCallback

    override val contentLayoutId: Int = R.layout.activity_home

    /**
     * Both view models come lazily from the same activity factory; homeViewModel is first created
     * when onCreate binds it to the layout.
     */
    private val homeViewModel: HomeViewModel by viewModels { getViewModelFactory() }
    private val loginViewModel: LoginViewModel by viewModels { getViewModelFactory() }

    /**
     * Any other result, including a completed onboarding, falls through to the default handling
     * and leaves this activity open with the tabs that onCreate already set up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 200 is the onboarding launch below. A result code of RESULT_CANCELED
        // finishes this activity instead of showing the tabs.
        if (requestCode == 200 && resultCode == RESULT_CANCELED) { finish(); return }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // With the drawer open, back only closes it, and it goes through the view model rather
        // than the layout; the activity is left only when the drawer is shut.
        if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            homeViewModel.closeDrawer()
            return
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first because later steps and callbacks may use the injected
        // fields.
        getActivityComponent().inject(this)

        this.binding.setViewModel(this.homeViewModel)
        this.homeViewModel.attach(this)

        // When the app or device is blocked, setup stops here: no tab listener, banner click or
        // observers are installed, and the dialog's only button finishes the activity.
        if (this.showRequiredDialog()) return

        this.binding.bottomNavigation.setOnNavigationItemSelectedListener(this.navigationListener)
        // Assigning selectedItemId after the listener is attached runs navigationListener;
        // contentFrame is still empty then, so getCurrentFragment() is null and CompanyListHolder
        // is shown.
        this.binding.bottomNavigation.selectedItemId = R.id.navigation_companies

        // Open the Play Store from the banner
        this.binding.appBar.appBanner.openButton.setOnClickListener(::openPlayStore)

        // Both observers follow this activity's lifecycle and only receive values once it is
        // started, so the call below sets the alerts item before the first login value arrives.
        this.homeViewModel.navigationEvents.observe(this, ::onNavigationEvent)
        this.homeViewModel.loggedIn.observe(this, ::onLoggedInChanged)

        // Set initial visibility of the alerts menu item
        this.updateMenuItemVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Refresh is skipped when finish() has already been called, for example after a cancelled
        // onboarding result, which is delivered before onResume.
        if (!isFinishing) this.homeViewModel.refresh()
        val searchTerm = this.homeViewModel.searchTerm.value
        // A search term that is still set is searched again so results match the refreshed data;
        // null and empty terms skip it.
        if (!searchTerm.isNullOrEmpty()) this.homeViewModel.search()
    }

    /**
     * Works on a copy of the toolbar's constraints. Search mode unpins the search container from
     * the end, pins it to the parent start at 80% width, hides the title and menu button and shows
     * cancel. Leaving search mode reverses each step and uses full width.
     */
    private fun setSearchMode(isSearchMode: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.appBar.toolbarLayout)

        if (isSearchMode) {
            constraintSet.clear(binding.appBar.searchContainer.id, ConstraintSet.END)
            constraintSet.connect(binding.appBar.searchContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.setVisibility(binding.appBar.toolbarTitle.id, View.GONE)
            constraintSet.setVisibility(binding.appBar.menuButton.id, View.GONE)
            constraintSet.setVisibility(binding.appBar.cancelButton.id, View.VISIBLE)
            constraintSet.constrainPercentWidth(binding.appBar.searchContainer.id, 0.8f)
            // Focus and keyboard wait 600 ms so they come after the layout change has begun;
            // hiding the keyboard on exit waits 650 ms.
            binding.appBar.searchQuery.postDelayed({
                this.binding.appBar.searchQuery.requestFocus()
                KeyboardUtils.showKeyboard(this, this.binding.appBar.searchQuery)
            }, 600)

        } else {
            constraintSet.clear(binding.appBar.searchContainer.id, ConstraintSet.START)
            constraintSet.connect(binding.appBar.searchContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.setVisibility(binding.appBar.toolbarTitle.id, View.VISIBLE)
            constraintSet.setVisibility(binding.appBar.menuButton.id, View.VISIBLE)
            constraintSet.setVisibility(binding.appBar.cancelButton.id, View.GONE)
            constraintSet.constrainPercentWidth(binding.appBar.searchContainer.id, 1f)
            binding.appBar.searchQuery.postDelayed({ KeyboardUtils.hideKeyboard(this, this.binding.appBar.searchQuery) }, 650)
        }

        // beginDelayedTransition must run before applyTo so the constraint change is captured and
        // animated; in the other order the toolbar would jump.
        TransitionManager.beginDelayedTransition(binding.appBar.toolbarLayout)
        constraintSet.applyTo(binding.appBar.toolbarLayout)
    }

    private fun onNavigationEvent(event: OneShot<NavigationEvent>) {
        // getContentIfNotHandled lets each event act once; a null result matches no branch and
        // falls to else.
        val navigationEvent = event.getContentIfNotHandled()
        when (navigationEvent) {
            NavigationEvent.StartSearchEvent -> this.setSearchMode(true)
            NavigationEvent.StopSearchEvent -> this.setSearchMode(false)
            NavigationEvent.CloseDrawerEvent -> binding.drawerLayout.closeDrawer(Gravity.START)
            NavigationEvent.OpenDrawerEvent -> binding.drawerLayout.openDrawer(Gravity.START)
            NavigationEvent.LoginEvent -> loginViewModel.login(this, false)
            NavigationEvent.OpenSettingsEvent -> startActivity(Intent(this, SettingsActivity::class.java))
            NavigationEvent.ContactSupportEvent -> {
                // The support address goes both into the mailto URI and EXTRA_EMAIL, with subject
                // and body; the feedback mail below has a subject but no body.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${getString(R.string.support_email)}"))
                intent.putExtra(Intent.EXTRA_EMAIL, getString(R.string.support_email))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject))
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_email_body))
                startMailActivity(intent)
            }
            NavigationEvent.SendFeedbackEvent -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${getString(R.string.feedback_email)}"))
                intent.putExtra(Intent.EXTRA_EMAIL, getString(R.string.feedback_email))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject))
                startMailActivity(intent)
            }
            is NavigationEvent.FaqOverviewEvent -> {
                val faqIntent = Intent(this, FaqActivity::class.java)
                // Logged-in users get a different FAQ address from logged-out ones, and
                // FaqActivity receives it as the intent data.
                if (navigationEvent.isLoggedIn)
                    faqIntent.data = Uri.parse(getString(R.string.faq_url_logged_in))
                else
                    faqIntent.data = Uri.parse(getString(R.string.faq_url))
                startActivity(faqIntent)
            }
            is NavigationEvent.OpenUrlEvent -> {
                // Only ActivityNotFoundException is caught, so a URL that no installed app can
                // open shows a toast instead of crashing.
                try {
                    val url = Uri.parse(navigationEvent.url)
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, R.string.no_browser_found, Toast.LENGTH_LONG).show()
                }
            }
            // Request code 200 links this launch to onActivityResult, where a cancelled onboarding
            // finishes HomeActivity.
            NavigationEvent.OnboardingEvent -> startActivityForResult(Intent(this, OnboardingActivity::class.java), 200)
            NavigationEvent.ConfirmDialogEvent -> AlertDialog.Builder(this)
                .setTitle(R.string.confirm_dialog_title)
                .setMessage(R.string.confirm_dialog_message)
                .setPositiveButton(R.string.confirm_dialog_positive) { dialog, _ ->
                    dialog.dismiss()
                    // Only the positive button hands the activity to the view model; the negative
                    // button just dismisses.
                    homeViewModel.onDialogConfirmed(this)
                    }
                .setNegativeButton(R.string.confirm_dialog_negative) { dialog, _ -> dialog.dismiss() }
                .show()
            else -> {}
        }
    }

    // With no e-mail app, a toast is shown instead of crashing.
    private fun startMailActivity(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.intent_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun updateMenuItemVisibility() {
        // A null login value counts as logged out, so the alerts item stays hidden until true
        // arrives.
        val loggedIn = homeViewModel.loggedIn.value ?: false
        val menuItem = binding.bottomNavigation.menu.findItem(R.id.navigation_alerts)
        // The safe call leaves a menu without an alerts item unchanged.
        menuItem?.isVisible = loggedIn
    }

    private fun onLoggedInChanged(loggedIn: Boolean?) {
        // FLAG_SECURE while logged in keeps the window out of screenshots and the recent-apps
        // preview; logging out removes it.
        if (loggedIn!!) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // If the alerts tab is currently selected, switch to companies
            if (binding.bottomNavigation.selectedItemId == R.id.navigation_alerts) {
                // Reassigning selectedItemId goes through navigationListener, which swaps in
                // CompanyListHolder before updateMenuItemVisibility hides the alerts item.
                binding.bottomNavigation.selectedItemId = R.id.navigation_companies
            }
            // Close drawer if it was opened
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                homeViewModel.closeDrawer()
            }
        }
        updateMenuItemVisibility()
    }

    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        if (item.itemId == binding.bottomNavigation.selectedItemId && getCurrentFragment() != null) return@OnNavigationItemSelectedListener false

        when (item.itemId) {
            R.id.navigation_companies -> {
                // Search is offered on the companies and overview tabs and turned off on alerts.
                this.homeViewModel.searchAvailable.value = true
                this.showFragment(CompanyListHolder())
            }
            R.id.navigation_overview -> {
                this.homeViewModel.searchAvailable.value = true
                this.showFragment(OverviewFragment())
            }
            R.id.navigation_alerts -> {
                this.homeViewModel.searchAvailable.value = false
                this.showFragment(AlertsFragment())
            }
            else -> return@OnNavigationItemSelectedListener false
        }

        true
    }

    /**
     * Returns true when the blocking dialog was shown. setCancelable(false) means back or an
     * outside tap cannot dismiss it, so its button is the only way out.
     */
    private fun showRequiredDialog(): Boolean {
        if (ConnectivityChecker.isAppBlocked() || ConnectivityChecker.isDeviceBlocked()) {
            AlertDialog.Builder(this)
                .setTitle(R.string.blocked_dialog_title)
                .setMessage(R.string.blocked_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.blocked_dialog_button) { di, _ -> this.finish() }
                .show()

            return true
        }
        return false
    }

    private fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.contentFrame)

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment sits in contentFrame, and nothing goes on the back
        // stack, so back does not step through earlier tabs; commit runs asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragment).commit()
    }

    /**
     * Any exception from the launch, not only a missing handler, is logged at debug level and
     * otherwise ignored, so the banner click then does nothing visible.
     */
    private fun openPlayStore(view: View) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=org.zwanoo.android.speedtest&referrer=[%E2%80%A6]%26utm_medium%3Dapp_banner%26utm_campaign%3Ddd_app_sunsetting")
                )
            )
        } catch (e: Exception) {
            Logger.d(e, "Could not open Google Play store!")
        }
    }

    companion object
}
