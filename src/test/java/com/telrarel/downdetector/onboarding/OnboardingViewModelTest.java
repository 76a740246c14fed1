/*
 * Drives OnboardingViewModel over a real OnboardingRepository and CrashCollectionSettings that use
 * the Robolectric application's preferences, and reads its LiveData values directly, unwrapping
 * each OneShot with consume(). One test answers the crash-reporting question both ways and applies
 * each stored answer through a fresh settings object. The other checks the navigation event and
 * that finishing onboarding writes its preference key.
 */
package com.telrarel.downdetector.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.crash.CrashCollectionSettings;
import app.data.crash.OneShot;
import app.onboarding.OnboardingRepository;

/**
 * The onboarding pages' answers: the crash-reporting choice is stored and applied at the next
 * start, each answer moves on, login is requested on its own channel, and completion is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnboardingViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CrashCollectionSettings crash = new CrashCollectionSettings(context);
    /**
     * The view model is given this same crash settings object, so the test can read back what each
     * answer stored.
     */
    private final OnboardingViewModel viewModel = new OnboardingViewModel(new OnboardingRepository(context), crash);

    @Test
    public void theCrashReportingChoiceIsStoredAndAppliedAtTheNextStart() {
        viewModel.acceptCrashReporting();
        assertSame(OnboardingViewModel.OnboardingEvent.Content.INSTANCE, ((OneShot<?>) viewModel.getState().getValue()).consume());
        assertTrue(crash.isCrashCollectionEnabled());
        // A fresh settings object, as the next app start would build, reads the stored choice and
        // applies it to Crashlytics; the assert then reads Crashlytics' own flag, not the
        // preference.
        new CrashCollectionSettings(context).applyCrashCollectionSetting();
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        viewModel.declineCrashReporting();
        assertFalse(crash.isCrashCollectionEnabled());
        new CrashCollectionSettings(context).applyCrashCollectionSetting();
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void loginIsRequestedThroughTheNavigationAndCompletionIsStored() {
        viewModel.requestNavigation();
        assertSame(OnboardingViewModel.OnboardingEvent.Navigate.INSTANCE, ((OneShot<?>) viewModel.getNavigation().getValue()).consume());

        List<String> keys = new ArrayList<>();
        // Collects the key of every preference change; keys.get(0) throws if completing onboarding
        // changed nothing.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> keys.add(key);
        viewModel.registerPreferenceListener(listener);
        viewModel.completeOnboarding();
        assertEquals("did_see_onboarding", keys.get(0));
    }
}
