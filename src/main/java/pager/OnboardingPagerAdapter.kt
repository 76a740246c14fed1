/*
 * Each position maps to a new OnboardingPageFragment for the layout at that index of PAGES, so the
 * array's order is the page order and its size the page count; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telrarel.downdetector.R

/**
 * The onboarding pages in order: welcome, privacy notice, help us improve (the crash-reporting
 * opt-in).
 */
class OnboardingPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGES.size

    override fun getItem(position: Int): Fragment = OnboardingPageFragment.newInstance(PAGES[position])

    companion object {
        val PAGES = intArrayOf(
            R.layout.fragment_onboarding_welcome,
            R.layout.fragment_onboarding_privacy_notice,
            R.layout.fragment_onboarding_help_us_improve
        )
    }
}
