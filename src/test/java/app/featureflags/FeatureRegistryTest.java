/*
 * A value stored in the runtime flag preferences before FeatureRegistry.initialize with
 * RuntimeOptions(true) overrides that flag. Flags with nothing stored keep their defaults, here
 * true for PRODUCTION_ENVIRONMENT and false for HAVE_IAP_FOR_ALERTS.
 */
package app.featureflags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureRegistryTest {
    @Test
    public void debugRunsReadRuntimeFlagsAndFallBackToDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before initialize reads it.
        context.getSharedPreferences("down_detectorruntime.featureflags", 0).edit()
                .putBoolean(TestSetting.BETA_ENVIRONMENT.getKey(), true).commit();
        FeatureRegistry.initialize(context, new RuntimeOptions(true));
        assertTrue(FeatureRegistry.isEnabled(TestSetting.BETA_ENVIRONMENT));
        assertTrue(FeatureRegistry.isEnabled(TestSetting.PRODUCTION_ENVIRONMENT));
        assertFalse(FeatureRegistry.isEnabled(TestSetting.HAVE_IAP_FOR_ALERTS));
    }
}
