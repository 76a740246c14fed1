/*
 * Holds the state of the forgot-password screen: the entered email, a loading flag, a dismissed
 * flag that doubles as success, and one-shot UI events. Whether submitting is allowed comes from
 * switchMap: each email value builds a new map over loading through SubmitEnabledMapper. submit
 * ignores taps while loading, closes the screen once a reset has succeeded, and otherwise starts a
 * request. The request's error and completion callbacks write back to loading, dismissed and
 * uiEvent. Subscriptions go into the base class's CompositeDisposable.
 */
package com.telrarel.downdetector.login.forgotpassword;

import timber.log.Timber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import com.telrarel.downdetector.login.UserRepository;

import app.data.crash.DefaultLiveData;
import app.data.crash.LiveDataUtils;
import app.data.crash.OneShot;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.extensions.ErrorPresenter;

public final class ForgotPasswordViewModel extends BaseViewModel {
   private final UserRepository userRepository;
   private final MutableLiveData loading;
   private final DefaultLiveData email;
   private final MutableLiveData uiEvent;
   private final LiveData canSubmit;
   private final MutableLiveData dismissed;

   public ForgotPasswordViewModel(UserRepository userRepository) {
      super();
      this.userRepository = userRepository;
      // Starts as FALSE, so the submit guard and the enabled mapping have a value before any
      // request.
      this.loading = ErrorPresenter.withDefault(new MutableLiveData(), Boolean.FALSE);
      this.email = LiveDataUtils.observeWithDefault(new MutableLiveData(), "");
      this.uiEvent = new MutableLiveData();
      // A new email replaces the inner source. For example, "a@b" with loading FALSE maps to true,
      // and with loading TRUE maps to false. An empty email maps to false either way.
      this.canSubmit = Transformations.switchMap(this.email, username -> canSubmitFor(this, (String) username));
      this.dismissed = ErrorPresenter.withDefault(new MutableLiveData(), Boolean.FALSE);
   }

   private static LiveData canSubmitFor(ForgotPasswordViewModel viewModel, String username) {
      return Transformations.map(viewModel.getLoading(), new SubmitEnabledMapper(username));
   }

   private void emitDismiss() {
      // Dismissed is a singleton, but each call wraps it in a new OneShot, so LiveData sees a new
      // value every time.
      this.uiEvent.setValue(new OneShot(ForgotPasswordViewModel.ForgotPasswordUiEvent.Dismissed.INSTANCE));
   }

   public final void clearDismissed() {
      // Turning dismissed back to FALSE makes the next submit send a request instead of closing
      // the screen.
      this.dismissed.setValue(Boolean.FALSE);
   }

   public final MutableLiveData getUiEvent() {
      return this.uiEvent;
   }

   public final LiveData getCanSubmit() {
      return this.canSubmit;
   }

   public final DefaultLiveData getEmail() {
      return this.email;
   }

   public final MutableLiveData getLoading() {
      return this.loading;
   }

   public final MutableLiveData getDismissed() {
      return this.dismissed;
   }

   /** The names the screen's binding reads: success is dismissed, submitEnabled is canSubmit. */
   public final MutableLiveData getSuccess() {
      // Same object as dismissed, so a success shown by the binding also makes the next submit
      // close the screen.
      return this.dismissed;
   }

   public final LiveData getSubmitEnabled() {
      return this.canSubmit;
   }

   public final void onSubmitClick() {
      this.submit();
   }

   /** The back link closes the screen. */
   public final void onBackClick() {
      this.emitDismiss();
   }

   // Ignored while loading; after a successful reset it dismisses instead.
   public final void submit() {
      // Objects.equals accepts null, so a missing loading value counts as not loading.
      if (!Objects.equals(this.loading.getValue(), Boolean.TRUE)) {
         if (Objects.equals(this.dismissed.getValue(), Boolean.TRUE)) {
            this.emitDismiss();
         } else {
            this.resetPassword();
         }

      }
   }

   private void resetPassword() {
      // Set before subscribing, so repeated taps hit the guard above and the submit button
      // disables at once.
      this.loading.setValue(Boolean.TRUE);
      CompositeDisposable disposables = this.getDisposables();
      UserRepository repository = this.userRepository;
      // The email is read once here, so edits made during the request do not change what was sent.
      Object currentEmail = this.email.getValue();
      DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(repository.loginWithDatabase((String) currentEmail), error -> {
         Timber.e(error, "Error resetting password!");
         ForgotPasswordViewModel.this.getLoading().setValue(Boolean.FALSE);
         // Clearing dismissed after an error means the next submit retries rather than closing the
         // screen.
         ForgotPasswordViewModel.this.getDismissed().setValue(Boolean.FALSE);
         // error.toString() gives the exception class name plus its message, and that text is what
         // the event carries.
         ForgotPasswordViewModel.this.getUiEvent().setValue(new OneShot(new ForgotPasswordViewModel.ForgotPasswordUiEvent.ShowError(error.toString())));
         return Unit.INSTANCE;
      }, () -> {
         ForgotPasswordViewModel.this.getLoading().setValue(Boolean.FALSE);
         // Success sets dismissed to TRUE, which the binding also reads through getSuccess.
         ForgotPasswordViewModel.this.getDismissed().setValue(Boolean.TRUE);
         return Unit.INSTANCE;
      }));
   }

   public abstract static class ForgotPasswordUiEvent {
      private ForgotPasswordUiEvent() {
      }

      /**
       * The nested event classes reach the private constructor through this one, passing null for
       * the marker.
       */
      public ForgotPasswordUiEvent(DefaultConstructorMarker marker) {
         this();
      }

      public static final class Dismissed extends ForgotPasswordViewModel.ForgotPasswordUiEvent {
         public static final ForgotPasswordViewModel.ForgotPasswordUiEvent.Dismissed INSTANCE = new ForgotPasswordViewModel.ForgotPasswordUiEvent.Dismissed();

         private Dismissed() {
            super(null);
         }
      }

      public static final class ShowError extends ForgotPasswordViewModel.ForgotPasswordUiEvent {
         private final String details;

         public ShowError(String details) {
            super(null);
            this.details = details;
         }

         public final String getDetails() {
            return this.details;
         }

         @Override
         public String toString() {
            return "ShowError(details=" + this.details + ")";
         }

         @Override
         public int hashCode() {
            // Hashes only details, in line with equals, which compares nothing else.
            return this.details.hashCode();
         }

         @Override
         public boolean equals(Object other) {
            // Equal when it is the same object, or another ShowError whose details match.
            // Objects.equals makes two null details count as equal.
            label15: {
               if (this != other) {
                  if (other instanceof ForgotPasswordViewModel.ForgotPasswordUiEvent.ShowError) {
                     ForgotPasswordViewModel.ForgotPasswordUiEvent.ShowError error = (ForgotPasswordViewModel.ForgotPasswordUiEvent.ShowError)other;
                     if (Objects.equals(this.details, error.details)) {
                        break label15;
                     }
                  }

                  return false;
               }
            }

            return true;
         }
      }
   }
}
