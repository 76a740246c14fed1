/*
 * Builds the onboarding activity under Robolectric, turns its pager to the second page, and clicks
 * the only link in that page's privacy text. It then checks that the next activity started carries
 * the Auth0 SDK's authorize URI, which shows that web sign-in began.
 */
package com.telrarel.downdetector.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrarel.downdetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import login.SignInTest;

/** The onboarding screen as the app starts it: the privacy page's link signs in on the web. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @Test
    public void theLinkOnThePrivacyPageStartsTheWebSignIn() {
        // Web sign-in needs an activity for browsable http(s) links, so the browser is registered
        // before the activity is built.
        SignInTest.addBrowser(RuntimeEnvironment.getApplication());
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        ((ViewPager) activity.findViewById(R.id.pageContainer)).setCurrentItem(1, false);
        // Runs the work that the page switch posted to the main looper, so the second page's views
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = activity.findViewById(R.id.onboarding_privacy_part_1);
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(notice);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI"));
    }
}
