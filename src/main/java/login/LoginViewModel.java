/*
 * Drives sign-in for the login screens, either through the hosted web login or a direct e-mail and
 * password call, and publishes the outcome through LiveData. Both paths build an Auth0 account
 * from the current Environment and save the returned Credentials through a CredentialsManager
 * backed by SharedPreferencesStorage. They then run userRepository.completeLogin on RxUtils
 * schedulers and keep that subscription in the base class's disposables. Observers receive
 * OneShot-wrapped LoginState values on loginResult: LoginSuccess, a LoginError saying whether the
 * credentials were invalid, or ForgotPasswordState. Every failure branch clears the loading flag.
 */
package login;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.Auth0;
import com.auth0.android.Auth0Exception;
import base.BaseViewModel;
import com.auth0.android.callback.Callback;
import config.Environment;
import config.EnvironmentProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.data.crash.DefaultLiveData;
import app.data.crash.LiveDataUtils;
import app.data.crash.OneShot;
import logging.Logger;
import app.onboarding.OnboardingRepository;
import session.UserSession;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import app.util.extensions.ErrorPresenter;
import util.RxUtils;

import androidx.lifecycle.MutableLiveData;

import android.app.Activity;

import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.telrarel.downdetector.login.UserRepository;

import java.util.Date;

public final class LoginViewModel extends BaseViewModel {
    private final UserRepository userRepository;
    private final OnboardingRepository onboarding;
    /**
     * Raw-typed holder of OneShot<LoginState> events; it starts with no value, so nothing is
     * posted until a login or forgotPassword call.
     */
    private final MutableLiveData loginResult;
    /**
     * Starts as false and is set to true only by loginWithPassword.
     */
    private final MutableLiveData loading;
    /**
     * Both fields start as empty strings, and loginWithPassword reads them only when it is called.
     */
    private final DefaultLiveData email;
    private final DefaultLiveData password;

    public final MutableLiveData getLoginResult() {
        return this.loginResult;
    }

    public final MutableLiveData getLoading() {
        return this.loading;
    }

    /** The login result under the name the password sign-in screen reads. */
    public final MutableLiveData<OneShot<LoginViewModel.LoginState>> getState() {
        // Unchecked cast of the raw field; every value this class posts is a OneShot wrapping a
        // LoginState.
        return (MutableLiveData<OneShot<LoginViewModel.LoginState>>) this.loginResult;
    }

    public final DefaultLiveData getEmail() {
        return this.email;
    }

    public final DefaultLiveData getPassword() {
        return this.password;
    }

    /** Opens the forgot-password screen from the password sign-in screen. */
    public final void forgotPassword() {
        this.loginResult.setValue(new OneShot(LoginViewModel.LoginState.ForgotPasswordState));
    }

    /**
     * Signs in with the e-mail and password entered on the password sign-in screen (the database
     * connection of the environment); then the same steps as after web login.
     */
    public final void loginWithPassword(final Activity activity) {
        // Throws at once on a null activity, before any network work starts.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The environment is read on every call, so the client id, domain and connection follow
        // whichever environment is current at that moment.
        Environment env = EnvironmentProvider.Companion.current();
        // The same account builds both the login client and the CredentialsManager's client in
        // onSuccess.
        final Auth0 account = new Auth0(env.getClientId(), env.getDomain());
        // Set before the asynchronous request; the failure callback and both outcomes of
        // completeLogin set it back to false.
        this.loading.setValue(true);
        // Password grant against the environment's database connection, with the same scope as web
        // login; offline_access asks for a refresh token.
        new AuthenticationAPIClient(account)
                .login(String.valueOf(this.email.getValue()), String.valueOf(this.password.getValue()), env.getConnection())
                .setScope("openid profile email address phone offline_access")
                .start(new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException error) {
                        Logger.error("exception " + error.getMessage());
                        LoginViewModel.this.getLoading().setValue(false);
                        // isInvalidCredentials lets the screen tell a wrong e-mail or password
                        // apart from other failures.
                        LoginViewModel.this.getLoginResult().setValue(new OneShot(new LoginViewModel.LoginState.LoginError(error.isInvalidCredentials())));
                    }

                    @Override
                    public void onSuccess(Credentials result) {
                        // Credentials are stored before completeLogin runs, so they stay saved
                        // even when completeLogin fails.
                        new CredentialsManager(new AuthenticationAPIClient(account), new SharedPreferencesStorage(activity)).saveCredentials(result);
                        LoginViewModel.this.getDisposables().add(RxUtils.applySchedulers(LoginViewModel.this.userRepository.completeLogin(result.getAccessToken(), result))
                                .subscribe(session -> {
                                    LoginViewModel.this.getLoading().setValue(false);
                                    LoginViewModel.this.getLoginResult().setValue(new OneShot(LoginViewModel.LoginState.LoginSuccess.instance));
                                }, error -> {
                                    Logger.logError(error, "Error logging in!");
                                    LoginViewModel.this.getLoading().setValue(false);
                                    // Errors that are not an AuthenticationException, such as
                                    // repository failures, are reported with wrongCredentials
                                    // false.
                                    boolean wrongCredentials = error instanceof AuthenticationException && ((AuthenticationException) error).isInvalidCredentials();
                                    LoginViewModel.this.getLoginResult().setValue(new OneShot(new LoginViewModel.LoginState.LoginError(wrongCredentials)));
                                }));
                    }
                });
    }

    /**
     * Builds the account from the current environment and hands off to loginWithAccount, which
     * lets a caller supply its own Auth0 instead.
     */
    public final void login(Activity activity, boolean loginFromOnboarding) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Environment env = EnvironmentProvider.Companion.current();
        Auth0 config = new Auth0(env.getClientId(), env.getDomain());
        this.loginWithAccount(config, activity, loginFromOnboarding);
    }

    public final void loginWithAccount(final Auth0 account, final Activity activity, final boolean loginFromOnboarding) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Opens the hosted login page; the scheme names the redirect that returns to the app. The
        // callback is raw, so both overrides receive erased types and cast them.
        WebAuthProvider.login(account).withScheme("downdetector").withScope("openid profile email address phone offline_access").start(activity, new Callback() {
            @Override
            public void onFailure(Auth0Exception error) {
                // Precondition: every failure passed here is an AuthenticationException; any other
                // Auth0Exception subtype throws ClassCastException.
                handleFailure((AuthenticationException) error);
            }

            // Same handling as the password path's failure: it logs the message, clears loading
            // and posts a LoginError.
            public void handleFailure(AuthenticationException error) {
                Intrinsics.checkNotNullParameter(error, "error");

                AuthenticationException errorValue = error;
                Logger.error("exception " + errorValue.getMessage());
                // A failure clears loading and posts a LoginError.
                LoginViewModel.this.getLoading().setValue(false);
                LoginViewModel.this.getLoginResult().setValue(new OneShot(new LoginViewModel.LoginState.LoginError(errorValue.isInvalidCredentials())));
            }

            // Saves the credentials, then finishes the session through
            // userRepository.completeLogin, mirroring the password path.
            public void handleCredentials(Credentials result) {
                Intrinsics.checkNotNullParameter(result, "result");

                AuthenticationAPIClient client = new AuthenticationAPIClient(account);
                SharedPreferencesStorage storage = new SharedPreferencesStorage(activity);

                CredentialsManager manager = new CredentialsManager(client, storage);

                Date expirationTime = result.getExpiresAt();
                // True when no refresh token came back; like expirationTime, it is only logged and
                // does not change the flow.
                boolean shouldRefresh = result.getRefreshToken() == null;

                Logger.debug("Received credentials after login. Is expired? " + expirationTime + " is refresh token null? " + shouldRefresh);

                // Saved before completeLogin, so a later repository error does not undo storage.
                manager.saveCredentials(result);

                // subscribeBy gets the error handler first and the UserSession handler second, as
                // their typed invoke overloads show.
                io.reactivex.rxkotlin.DisposableKt.plusAssign(LoginViewModel.this.getDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(
                        RxUtils.applySchedulers(LoginViewModel.this.userRepository.completeLogin(result.getAccessToken(), result)),

                        new Function1() {
                            public final void invoke(Throwable error) {
                                Intrinsics.checkNotNullParameter(error, "error");

                                Logger.logError(error, "Error logging in!");

                                LoginViewModel.this.getLoading().setValue(false);

                                boolean wrongCredentials;
                                // Only an AuthenticationException can report invalid credentials;
                                // for any other error the flag is false.
                                if (error instanceof AuthenticationException) {
                                    AuthenticationException ex = (AuthenticationException) error;
                                    wrongCredentials = ex.isInvalidCredentials();
                                } else {
                                    wrongCredentials = false;
                                }

                                LoginViewModel.this.getLoginResult().setValue(new OneShot(new LoginViewModel.LoginState.LoginError(wrongCredentials)));
                            }

                            // Raw Function1 entry point: casts, delegates to the typed overload
                            // and returns Unit because that overload returns void.
                            public Object invoke(Object value) {
                                invoke((Throwable) value);
                                return Unit.INSTANCE;
                            }
                        }, new Function1() {
                            public final void invoke(UserSession it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // The onboarding step is marked complete only when login started
                                // from onboarding, and only after completeLogin succeeds.
                                if (loginFromOnboarding) {
                                    LoginViewModel.this.onboarding.setCompleted(true);
                                }

                                LoginViewModel.this.getLoginResult().setValue(new OneShot(LoginViewModel.LoginState.LoginSuccess.instance));
                            }

                            // Raw Function1 entry point: casts, delegates to the typed overload
                            // and returns Unit because that overload returns void.
                            public Object invoke(Object value) {
                                invoke((UserSession) value);
                                return Unit.INSTANCE;
                            }
                        }));
            }

            @Override
            public void onSuccess(Object result) {
                // Precondition: a successful web login delivers Credentials; any other type throws
                // ClassCastException.
                handleCredentials((Credentials) result);
            }
        });
    }

    /**
     * Closed set of outcomes: the ForgotPasswordState singleton, LoginError and the LoginSuccess
     * singleton. Only nested code can reach the private constructor.
     */
    public abstract static class LoginState {
        /**
         * Lets nested subclasses reach the private constructor; the marker is ignored and they
         * pass null.
         */
        public LoginState(DefaultConstructorMarker marker) {
            this();
        }

        private LoginState() {
        }

        /**
         * The states under the names the password sign-in screen compares with. SuccessState is set
         * by LoginSuccess's initialiser: read from here, LoginSuccess.instance would still be null
         * whenever LoginSuccess is initialised first (its superclass is initialised before it).
         */
        public static LoginViewModel.LoginState SuccessState;

        /**
         * Anonymous singleton, so screens compare it by identity; toString gives it a readable
         * name.
         */
        public static final LoginViewModel.LoginState ForgotPasswordState = new LoginViewModel.LoginState() {
            public String toString() {
                return "ForgotPasswordState";
            }
        };

        /**
         * Value class: equals and hashCode depend only on wrongCredentials, so new
         * LoginError(true) equals another new LoginError(true).
         */
        public static final class LoginError extends LoginViewModel.LoginState {
            private final boolean wrongCredentials;

            public LoginError(boolean wrongCredentials) {
                super((DefaultConstructorMarker) null);
                this.wrongCredentials = wrongCredentials;
            }

            public boolean getWrongCredentials() {
                return this.wrongCredentials;
            }

            /**
             * Same reference is equal; otherwise only another LoginError with the same flag is
             * equal, and null or other types give false.
             */
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof LoginViewModel.LoginState.LoginError) {
                        final LoginViewModel.LoginState.LoginError other = (LoginViewModel.LoginState.LoginError) o;
                        if (this.wrongCredentials == other.wrongCredentials) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                // Consistent with equals: true hashes to 1231 and false to 1237, so equal errors
                // share a hash.
                return Boolean.hashCode(this.wrongCredentials);
            }

            public String toString() {
                return "LoginError(wrongCredentials=" + this.wrongCredentials + ")";
            }
        }

        /**
         * Singleton outcome with a private constructor; compare it by identity with instance or
         * SuccessState.
         */
        public static final class LoginSuccess extends LoginViewModel.LoginState {
            public static final LoginViewModel.LoginState.LoginSuccess instance;

            private LoginSuccess() {
                super((DefaultConstructorMarker) null);
            }

            static {
                // Runs once when LoginSuccess is initialised and publishes the same object under
                // both names.
                LoginViewModel.LoginState.LoginSuccess success = new LoginViewModel.LoginState.LoginSuccess();
                instance = success;
                SuccessState = success;
            }
        }
    }

    /**
     * Static accessor that reads the private field for code outside the class; it does no null
     * check on viewModel.
     */
    public static final UserRepository getUserRepository(LoginViewModel viewModel) {
        return viewModel.userRepository;
    }

    public static final OnboardingRepository getOnboarding(LoginViewModel viewModel) {
        return viewModel.onboarding;
    }

    /**
     * Both repositories must be non-null. The constructor sets up loginResult with no value,
     * loading as false, and email and password as empty strings.
     */
    public LoginViewModel(UserRepository userRepository, OnboardingRepository onboardingRepository) {
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(onboardingRepository, "onboardingRepository");
        this.userRepository = userRepository;
        this.onboarding = onboardingRepository;
        this.loginResult = new MutableLiveData();
        this.loading = ErrorPresenter.withDefault(new MutableLiveData(), false);
        this.email = LiveDataUtils.observeWithDefault(new MutableLiveData(), "");
        this.password = LiveDataUtils.observeWithDefault(new MutableLiveData(), "");
    }
}
