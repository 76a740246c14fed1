package com.telrarel.downdetector.login.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrarel.downdetector.R;
import com.telrarel.downdetector.login.UserRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings.SettingsRepository;
import authserver.AuthServer;
import config.Environment;
import config.EnvironmentProvider;
import io.reactivex.subjects.BehaviorSubject;
import login.UserApi;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The forgot-password screen: submit is enabled only with an address, the reset goes to the
 * sign-in stand-in, and after the success state the button closes the screen. The application
 * hands the screen its view model as the app's graph does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ForgotPasswordActivityTest.TestApp.class)
public class ForgotPasswordActivityTest {
    /**
     * A field initializer, and JUnit creates a new instance for every test method, so each test
     * gets its own server.
     */
    private final AuthServer auth = new AuthServer(0).start().trustInJvm();

    /**
     * Robolectric uses this class as the Application. It exposes the static factory set in setUp
     * as its default view-model factory.
     */
    public static final class TestApp extends Application implements HasDefaultViewModelProviderFactory {
        /**
         * Static so that setUp can replace it before each test.
         */
        static ViewModelProvider.Factory factory;

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return factory;
        }
    }

    @Before
    public void setUp() throws Exception {
        EnvironmentProvider.setEnvironment(new Environment("http://127.0.0.1:1/", "http://127.0.0.1:1/", "http://127.0.0.1:1/",
                "statuswatch-android", auth.getDomain(), "Username-Password-Authentication"));
        Context context = RuntimeEnvironment.getApplication();
        UserApi userApi = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(UserApi.class);
        // The repository starts with no signed-in user: an empty Optional held in the
        // BehaviorSubject.
        UserRepository users = new UserRepository(userApi, BehaviorSubject.createDefault(Optional.empty()), new SettingsRepository(context), context);
        TestApp.factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Any requested class gets a ForgotPasswordViewModel, so this factory serves only
                // this screen.
                return (T) new ForgotPasswordViewModel(users);
            }
        };
    }

    @After
    public void tearDown() {
        auth.stop();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void sendsTheResetAndThenCloses() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Views are found by type in tree order, and the test takes the first EditText and the
        // first Button rather than looking up ids.
        EditText email = find(root, EditText.class).get(0);
        Button submit = find(root, Button.class).get(0);
        idle();
        // Submit starts out disabled while the address is empty.
        assertFalse(submit.isEnabled());

        email.setText("bob@example.com");
        idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Waits until the auth server records a reset for this address.
        waitFor(() -> auth.getPasswordResets().contains("bob@example.com"));
        android.widget.ProgressBar progress = find(root, android.widget.ProgressBar.class).get(0);
        // The success state: neither the form nor the progress shows.
        waitFor(() -> email.getVisibility() != View.VISIBLE && progress.getVisibility() != View.VISIBLE);
        // The success state has been reached, but the screen stays open until the button is
        // pressed again.
        assertFalse(activity.isFinishing());

        submit.performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Exactly one reset: the second click closes the screen instead of sending another
        // request.
        assertEquals(1, auth.getPasswordResets().size());
    }

    /**
     * Depth-first, pre-order search, which includes the root itself when it matches.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        // Runs for up to 20 seconds of wall time, running the main looper and sleeping 20 ms each
        // round. The final assert fails with "timed out".
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
