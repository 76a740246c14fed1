/*
 * Drives the date range screen for company 101 against a backend server started once for the
 * class. It reads the alert count the view model loads for the last 24 hours, switches to a custom
 * range and checks that the calendar appears, then picks the first preset and confirms. The view
 * model is fetched from the activity with the activity's own factory, so it is the instance behind
 * the buttons.
 */
package com.telrarel.downdetector.daterange;

import static com.telrarel.downdetector.alerts.AlertsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.datepicker.RangeCalendarFragment;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendEnvironment;
import server.BackendServer;

/**
 * The date range screen counts the alerts of the chosen companies in the chosen range, shows the
 * calendar for a custom range, and returns the chosen range.
 */
@RunWith(RobolectricTestRunner.class)
public class DateRangeActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Started once before the class's test and stopped after it.
        server = BackendEnvironment.start("127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void countsTheRangesAlertsAndReturnsTheRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = DateRangeActivity.DateRangeArgs.buildIntent(context, DateRange.Last24Hours.INSTANCE, Collections.singleton(101));
        DateRangeActivity activity = Robolectric.buildActivity(DateRangeActivity.class, intent).setup().get();
        DateRangeViewModel viewModel = new ViewModelProvider(activity, activity.getViewModelFactory()).get(DateRangeViewModel.class);
        // Company 101 has an outage now: one event in the last 24 hours.
        waitFor(() -> viewModel.getAlertsCount().getValue() != null);
        assertEquals(1, viewModel.getAlertsCount().getValue());

        // Tapping the range text selects a custom range; pending bindings are then run so the
        // frame's visibility reflects that selection before it is read.
        activity.getBinding().rangeText.performClick();
        assertTrue(viewModel.getSelectedRange().getValue() instanceof DateRange.CustomRange);
        activity.getBinding().executePendingBindings();
        assertEquals(View.VISIBLE, activity.getBinding().customRangeFrame.getVisibility());
        RangeCalendarFragment calendar = (RangeCalendarFragment) activity.getSupportFragmentManager().findFragmentById(com.telrarel.downdetector.R.id.calendar_fragment_container);
        assertNotNull(calendar.getCalendarSelection());

        activity.getBinding().presetOneText.performClick();
        // Ranges such as LastHour are single INSTANCE objects, so identity is checked; the result
        // intent, read back through readDateRange, must give the same object.
        assertSame(DateRange.LastHour.INSTANCE, viewModel.getSelectedRange().getValue());
        // Waits until a count is present before the range is confirmed with the alerts button.
        waitFor(() -> viewModel.getAlertsCount().getValue() != null);
        activity.getBinding().alertsButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(DateRange.LastHour.INSTANCE, DateRangeActivity.DateRangeArgs.readDateRange(shadowOf(activity).getResultIntent()));
    }
}
