/*
 * Drives the onboarding screen. A crash-reporting choice is saved through CrashCollectionSettings
 * and then posts a Content event. Navigation is a separate LiveData of Navigate events.
 * OnboardingRepository stores the completed flag and receives a preference listener. Every event
 * is wrapped in a new OneShot around a singleton.
 */
package com.telrarel.downdetector.onboarding;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.crash.CrashCollectionSettings;
import app.data.crash.OneShot;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.onboarding.OnboardingRepository;

public final class OnboardingViewModel extends ViewModel {
   private final OnboardingRepository onboardingRepository;
   private final CrashCollectionSettings crashCollectorRepository;
   /**
    * state carries Content events and navigation carries Navigate events. Both start with no
    * value.
    */
   private final MutableLiveData state;
   private final MutableLiveData navigation;

   public OnboardingViewModel(OnboardingRepository onboardingRepository, CrashCollectionSettings crashCollectorRepository) {
      super();
      this.onboardingRepository = onboardingRepository;
      this.crashCollectorRepository = crashCollectorRepository;
      this.state = new MutableLiveData();
      this.navigation = new MutableLiveData();
   }

   public final void declineCrashReporting() {
      // The choice is saved before Content is posted. Accept and decline differ only in the flag
      // they write.
      this.crashCollectorRepository.setCrashCollectionEnabled(false);
      this.showContent();
   }

   public final void acceptCrashReporting() {
      this.crashCollectorRepository.setCrashCollectionEnabled(true);
      this.showContent();
   }

   public final MutableLiveData getState() {
      return this.state;
   }

   /** Navigation events (login from onboarding), observed by the activity. */
   public final MutableLiveData getNavigation() {
      return this.navigation;
   }

   public final void showContent() {
      // LiveData.setValue must be called on the main thread, so showContent and requestNavigation
      // have to run there.
      this.state.setValue(new OneShot(OnboardingViewModel.OnboardingEvent.Content.INSTANCE));
   }

   public final void requestNavigation() {
      this.navigation.setValue(new OneShot(OnboardingViewModel.OnboardingEvent.Navigate.INSTANCE));
   }

   public final void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
      // The listener goes straight to the repository, which holds the registration.
      this.onboardingRepository.registerListener(listener);
   }

   public final void completeOnboarding() {
      // Only writes the flag. Nothing is posted to state or navigation here.
      this.onboardingRepository.setOnboardingCompleted(true);
   }

   public abstract static class OnboardingEvent {
      private OnboardingEvent() {
      }

      /**
       * The Content and Navigate singletons reach the private constructor through this one,
       * passing null.
       */
      public OnboardingEvent(DefaultConstructorMarker marker) {
         this();
      }

      public static final class Content extends OnboardingViewModel.OnboardingEvent {
         public static final OnboardingViewModel.OnboardingEvent.Content INSTANCE = new OnboardingViewModel.OnboardingEvent.Content();

         private Content() {
            super(null);
         }
      }

      public static final class Navigate extends OnboardingViewModel.OnboardingEvent {
         public static final OnboardingViewModel.OnboardingEvent.Navigate INSTANCE = new OnboardingViewModel.OnboardingEvent.Navigate();

         private Navigate() {
            super(null);
         }
      }
   }
}
