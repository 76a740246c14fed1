/*
 * Checks that a CompanyItemCallback reports enabled only once an alert subscription state is
 * stored in the alerts preferences.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompanyItemCallbackTest {
    @Test
    public void alertsAreSubscribedOnlyWhenAStateIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        CompanyItemCallback subscription = new CompanyItemCallback(context);
        assertFalse(subscription.isEnabled());

        // The stored value is 0, yet isEnabled turns true, so the key's presence and not its value
        // decides. The same instance answers differently before and after, so it reads the
        // preferences on each call and not at construction.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).edit()
                .putInt("com.telrarel.downdetector.prefs.alerts.subscription.state", 0).commit();

        assertTrue(subscription.isEnabled());
    }
}
