/*
 * A real Retrofit stack talks over HTTP to a local BackendServer, started on a free port for each
 * test instance, and every request carries a fixed bearer header. Main-thread delivery runs on the
 * trampoline scheduler, so blockingGet and blockingAwait take the results on the test thread;
 * tearDown restores the plugin and stops the server.
 */
package app.company.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telrarel.downdetector.api.models.Company;
import com.telrarel.downdetector.api.models.Indicator;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.company.ContactViewModel;
import server.BackendServer;

/**
 * The details screen's requests against the backend stand-in: a reported problem is counted in the
 * next problem-type answer, and a contact field the company leaves empty does nothing when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompanyDetailsRepositoryTest {
    private final BackendServer server = new BackendServer(0).start();
    private CompanyDetailsRepository repository;

    @Before
    public void setUp() {
        // Results are handed over on the calling thread at once, not posted to the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build()))
                .build();
        // Retrofit needs a base URL that ends in a slash; the port is read back because 0 asked
        // for any free one.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getPort() + "/api/").client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        repository = new CompanyDetailsRepository(retrofit.create(CompanyApiService.class));
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
        server.stop();
    }

    private int count(String name) {
        // Loads company 101's problem types with every optional argument null. A missing name
        // counts as 0, so the first test holds even before that type has reports.
        List<?> indicators = (List<?>) repository.loadIndicators(101, null, null, null, null).blockingGet();
        for (Object o : indicators) {
            Indicator indicator = (Indicator) o;
            if (indicator.getName().equals(name)) return indicator.getCount();
        }
        return 0;
    }

    @Test
    public void aReportIsCountedInTheNextProblemTypes() {
        int before = count("Internet");
        // A report posted as "Internet/Cable" must raise the "Internet" entry by one, for example
        // from 3 to 4.
        repository.postIndicator(101, "Internet/Cable").blockingAwait();
        assertEquals(before + 1, count("Internet"));
    }

    @Test
    public void anEmptyContactFieldDoesNothingWhenTapped() {
        Company company = repository.loadCompany(104).blockingGet();
        assertNull(company.getContact().getPhone());
        ContactViewModel contact = new ContactViewModel();
        // An observer keeps the phone LiveData active, so it follows the company set next.
        contact.getPhone().observeForever(value -> { });
        contact.getCompany().setValue(company);
        // The click passes a null view, so the listener must not use it; a null event means
        // tapping the missing phone number did nothing.
        contact.getPhoneClickListener().onClick(null);
        assertNull(contact.getEvents().getValue());
    }
}
