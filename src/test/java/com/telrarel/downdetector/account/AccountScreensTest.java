package com.telrarel.downdetector.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;

import com.telrarel.downdetector.R;
import com.telrarel.downdetector.onboarding.NonSwipeableViewPager;
import com.telrarel.downdetector.onboarding.OnboardingActivity;
import com.telrarel.downdetector.settings.FaqActivity;
import com.telrarel.downdetector.settings.SettingsActivity;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.crash.CrashCollectionSettings;
import app.settings.SettingsRepository;
import authserver.AuthServer;
import server.BackendServer;

/**
 * The account screens as the app starts them (App and its graph), against the backend replacement
 * and the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static BackendServer backend;
    private static AuthServer auth;

    @BeforeClass
    public static void servers() {
        // Port 0 lets each server take any free port.
        backend = new BackendServer(0).start();
        auth = new AuthServer(0).start().trustInJvm();
        String url = "http://127.0.0.1:" + backend.getPort() + "/";
        // Set during class setup, so they are in place before App is created for each test.
        System.setProperty("environment.apiUrl", url + "api/");
        System.setProperty("environment.dashboardUrl", url + "dashboard/");
        System.setProperty("environment.ipApiUrl", url + "ip/");
        System.setProperty("environment.domain", auth.getDomain());
    }

    @AfterClass
    public static void stop() {
        backend.stop();
        auth.stop();
    }

    @Test
    public void onboardingPagesThroughToCompletionAndReturnsOk() throws Exception {
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        NonSwipeableViewPager pager = activity.findViewById(R.id.pageContainer);
        // The adapter has exactly three pages, the ones tapped through below.
        assertEquals(3, pager.getAdapter().getCount());

        tapButton(pager, 0, 0);                    // welcome: next
        assertEquals(1, pager.getCurrentItem());
        tapButton(pager, 1, 0);                    // privacy notice: next
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        tapButton(pager, 2, 0);                    // help us improve: the first button
        idle();
        assertTrue(activity.isFinishing());
        // The shadow keeps the code passed to setResult; RESULT_OK marks the completed onboarding.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backOnTheFirstPageCancelsOnboarding() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // On the first page, back ends onboarding with RESULT_CANCELED instead of going to a
        // previous page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void settingsStoreTheSwitchesAndTheOrder() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        SwitchCompat autoRefresh = activity.findViewById(R.id.enable_switch);
        SwitchCompat crash = activity.findViewById(R.id.switch_secondary);
        // Read before the click, so the assertion holds whichever value was stored at the start.
        boolean wasAutoRefresh = new SettingsRepository(context).isAutoRefreshEnabled();
        autoRefresh.performClick();
        crash.performClick();
        idle();
        assertEquals(!wasAutoRefresh, new SettingsRepository(context).isAutoRefreshEnabled());
        // Compared with the switch's state after the click, so the check does not depend on the
        // stored starting value.
        assertEquals(crash.isChecked(), new CrashCollectionSettings(context).isCrashCollectionEnabled());

        // Index 1 is the second visible spinner in tree order; adding or reordering spinners in
        // the layout changes which one this is.
        Spinner order = findSpinners(activity.getWindow().getDecorView())[1];
        order.setSelection(2);
        idle();
        // Selecting position 2 must store the order "status".
        assertEquals("status", new SettingsRepository(context).getOrderBy());
    }

    @Test
    public void faqShowsTheUrlOfTheIntent() {
        // The FAQ URL is passed as the intent's data; the shadow WebView records the last URL
        // loaded without fetching it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqActivity.class)
                .setData(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.faq_url)));
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.faq_url), shadowOf(webView).getLastLoadedUrl());
    }

    // ---------- helpers ----------

    private static void tapButton(NonSwipeableViewPager pager, int page, int index) throws Exception {
        // Idles first so the pager has created and laid out the page before it is searched.
        idle();
        // ViewPager also keeps neighbouring pages as children, so the child index does not give
        // the page. The package-private position field in each child's layout params holds its
        // adapter position and is read by reflection.
        java.lang.reflect.Field position = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // If several children matched, the last one would win.
            if (position.getInt(child.getLayoutParams()) == page) {
                current = child;
            }
        }
        // Fails with the page number when that page is not among the pager's children.
        assertNotNull("page " + page, current);
        java.util.List<Button> buttons = new java.util.ArrayList<>();
        collect(current, Button.class, buttons);
        // index counts only visible buttons in tree order; fewer buttons than index + 1 throws
        // IndexOutOfBoundsException.
        buttons.get(index).performClick();
        idle();
    }

    /**
     * Pre-order walk: a view is added before its children. Visibility only decides whether the
     * view itself is added, so the children of an invisible group are still searched.
     */
    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Spinners are returned in tree order, which is what the index used by the caller relies on.
     */
    private static Spinner[] findSpinners(View root) {
        java.util.List<Spinner> out = new java.util.ArrayList<>();
        collect(root, Spinner.class, out);
        return out.toArray(new Spinner[0]);
    }

    /**
     * Runs the tasks queued on the main looper, including those they queue in turn.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
