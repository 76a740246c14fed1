/*
 * Runs the onboarding pager and ends the activity with a result. Back presses and view-model
 * events move between pages, and both view-model streams feed into one event handler. Passing the
 * last page asks the view model to complete onboarding. The preference listener registered in
 * onCreate then finishes with RESULT_OK once the "did_see_onboarding" key changes. Backing out of
 * the first page instead finishes with RESULT_CANCELED.
 */
package com.telrarel.downdetector.onboarding

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ui.binding.ActivityOnboardingBinding
import com.telrarel.downdetector.R
import app.data.crash.OneShot
import login.LoginViewModel
import pager.OnboardingPagerAdapter

class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Both view models come from the base activity's factory and are created on first use.
     */
    private val onboardingViewModel: OnboardingViewModel by lazy { ViewModelProvider.create(this, getViewModelFactory()).get(OnboardingViewModel::class.java) }
    private val loginViewModel: LoginViewModel by lazy { ViewModelProvider.create(this, getViewModelFactory()).get(LoginViewModel::class.java) }

    /** The pages (OnboardingPageFragment) get this activity's view models through this factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = getViewModelFactory()

    override fun getLayoutId(): Int {
        return R.layout.activity_onboarding
    }

    private fun goToNextPage() {
        val currentItem = getBinding().viewPager.getCurrentItem()
        val adapter = getBinding().viewPager.getAdapter()
        // With three pages, index 2 fails 2 < 2, so onboarding completes instead of paging. With
        // no adapter the bound is -1, so completion is always taken.
        if (currentItem < (adapter?.count ?: 0) - 1) {
            getBinding().viewPager.setCurrentItem(currentItem + 1, true)
        } else {
            onboardingViewModel.completeOnboarding()
        }
    }

    private fun goToPreviousPage() {
        val currentItem = getBinding().viewPager.getCurrentItem()
        if (currentItem > 0) {
            getBinding().viewPager.setCurrentItem(currentItem - 1, true)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun onViewModelEvent(event: OneShot<OnboardingViewModel.OnboardingEvent>) {
        // A consumed value that is neither Content nor Navigate matches no branch and is ignored.
        when (event.consume()) {
            OnboardingViewModel.OnboardingEvent.Content.INSTANCE -> goToNextPage()
            OnboardingViewModel.OnboardingEvent.Navigate.INSTANCE -> loginViewModel.login(this, true)
        }
    }

    /**
     * System back steps one page backwards instead of closing the screen, except on the first
     * page.
     */
    override fun onBackPressed() = goToPreviousPage()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().viewPager.adapter = OnboardingPagerAdapter(supportFragmentManager)
        getBinding().pageIndicator.setViewPager(getBinding().viewPager)
        // Registering the listener here is what lets a completion write end the activity through
        // onSharedPreferenceChanged.
        onboardingViewModel.registerPreferenceListener(this)
        onboardingViewModel.state.observe(this) { onViewModelEvent(it as OneShot<OnboardingViewModel.OnboardingEvent>) }
        // Login from onboarding; a completed login marks onboarding as completed.
        onboardingViewModel.navigation.observe(this) { onViewModelEvent(it as OneShot<OnboardingViewModel.OnboardingEvent>) }
    }
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "did_see_onboarding" -> {
                // Only a completed onboarding returns RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
