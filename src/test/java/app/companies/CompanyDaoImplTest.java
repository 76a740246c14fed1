/*
 * Each test runs against a new in-memory Room database that is closed afterwards, with main-thread
 * queries allowed so the DAO can be called directly on the test thread.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.db.DownDetectorDb;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The company cache: rows keyed by (id, dashboardApiId); saving again keeps a row's API order;
 * the favourite flag and the chart stats survive the round trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompanyDaoImplTest {
    private DownDetectorDb db;
    private CompanyOverviewStore dao;

    @Before
    public void openDb() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DownDetectorDb.class).allowMainThreadQueries().build();
        dao = db.companyDao();
    }

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * All test companies share chart stats, status and logo, start unfavoured, and carry -1, the
     * value passed with each id to findOverview and setVisibility.
     */
    private static CompanyOverview company(int id, String name, int apiOrder) {
        return new CompanyOverview(id, name, Arrays.asList(1, 5, 0), "ok", new CompanyOverview.Logo("logo.png"), false, -1, apiOrder);
    }

    @Test
    public void cachesCompaniesByIdAndKeepsTheirOrder() {
        dao.saveOverviews(Arrays.asList(company(1, "Mailbox", 0), company(2, "Streamly", 1)));
        // Saving id 2 again with a new name and order 7 updates the name, but the assertions
        // expect the stored order 1 to remain.
        dao.saveOverviews(Arrays.asList(company(2, "Streamly TV", 7)));
        // setVisibility with true is what makes isFavorite true on the reloaded row.
        dao.setVisibility(1, -1, true);

        CompanyOverview first = dao.findOverview(1, -1);
        CompanyOverview second = dao.findOverview(2, -1);
        assertTrue(first.isFavorite());
        assertEquals(Arrays.asList(1, 5, 0), first.getChartStats());
        assertEquals("logo.png", first.getLogo().getSmall());
        assertEquals("Streamly TV", second.getName());
        assertEquals(1, second.getApiOrder());

        // Two rows, not three, so the second save replaced the row for id 2 instead of adding one.
        List<CompanyOverview> both = dao.observeOverviewsByIds(new int[] {1, 2}).blockingGet();
        assertEquals(2, both.size());
    }
}
