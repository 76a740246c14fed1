/*
 * Checks the company picker for alerts from start to finish. Two company overviews are written to
 * the Room database file the screen reads, and the database is closed before the activity is
 * built, so the rows are there when the list loads. The screen opens with dashboard ids 9001 and
 * 9002 as the team's companies and 9001 already chosen. The row for 9002 is tapped, and the
 * confirming icon must return result code 20 with both ids.
 */
package com.telrarel.downdetector.alerts;

import static com.telrarel.downdetector.alerts.AlertsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.db.DownDetectorDb;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.CompanyListAdapter;

/**
 * The alert companies screen lists the team companies, a tap toggles one, and the icon hands the
 * choice back with result code 20.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCompaniesActivityTest {
    @Test
    public void togglesACompanyAndReturnsTheChoice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownDetectorDb db = Room.databaseBuilder(context, DownDetectorDb.class, "downdetector.db").allowMainThreadQueries().build();
        db.companyDao().saveOverviews(Arrays.asList(
                new CompanyOverview(101, "Nordnet Telecom", Collections.emptyList(), "danger", null, true, 9001, 0),
                new CompanyOverview(102, "PaySwift", Collections.emptyList(), "ok", null, true, 9002, 1)));
        db.close();

        SelectCompaniesActivity activity = Robolectric.buildActivity(SelectCompaniesActivity.class,
                SelectCompaniesActivity.Companion.createIntent(context, new HashSet<>(Arrays.asList(9001, 9002)), Collections.singleton(9001))).setup().get();
        RecyclerView list = activity.getBinding().list;
        CompanyListAdapter adapter = (CompanyListAdapter) list.getAdapter();
        // Waits until the second row holds an item, not only until two rows are counted, so both
        // rows can be read.
        waitFor(() -> adapter.getItemCount() == 2 && adapter.getCurrentList().get(1) != null);

        // The row order isn't fixed here, so the position is found by dashboard id: if position 0
        // holds 9001, the row for 9002 is at 1.
        int paySwift = adapter.getCurrentList().get(0).getDashboardApiId() == 9002 ? 0 : 1;
        CompanyListAdapter.ItemViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, paySwift);
        assertEquals("PaySwift", row.getBinding().nameText.getText().toString());
        row.itemView.performClick();

        activity.getBinding().executePendingBindings();
        activity.getBinding().icon.performClick();
        assertEquals(20, shadowOf(activity).getResultCode());
        // Collected into a set so the order of the returned array doesn't matter; 9001 came in
        // chosen and 9002 was toggled on.
        Set<Integer> chosen = new HashSet<>();
        for (int id : shadowOf(activity).getResultIntent().getIntArrayExtra("com.telrarel.downdetector.intent.extra.alert.selected.companies.result")) {
            chosen.add(id);
        }
        assertEquals(new HashSet<>(Arrays.asList(9001, 9002)), chosen);
    }
}
