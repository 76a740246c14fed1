/*
 * The view model is wired to real repositories over the app's preferences, with country data
 * served by a local BackendServer. Each step makes a choice through the view model, then reads it
 * back from the view model's LiveData and from a newly built repository, which shows the choice
 * reached storage and not only memory.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telrarel.downdetector.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.country.CountryRepository;
import app.data.country.IpApi;
import app.data.country.SitesApi;
import app.data.crash.CrashCollectionSettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/**
 * The settings screen's spinners and switches store each choice where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsViewModelTest {
    private final BackendServer backend = new BackendServer(0).start();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void eachChoiceIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        Retrofit api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + backend.getPort() + "/api/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                        chain.request().newBuilder().header("Authorization", "Bearer test").build())).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        CountryRepository countries = new CountryRepository(context, api.create(IpApi.class), api.create(SitesApi.class));
        SettingsRepository settings = new SettingsRepository(context);
        CrashCollectionSettings crash = new CrashCollectionSettings(context);
        SettingsViewModel viewModel = new SettingsViewModel(context.getResources(), settings, null, countries, crash);

        String[] names = context.getResources().getStringArray(R.array.country_names);
        // The primary list has one entry more than the country names, with the extra one at index
        // 0, which is also the initial selection.
        assertEquals(names.length + 1, viewModel.getPrimaryItems().length);
        assertEquals(viewModel.getPrimaryItems()[0], viewModel.getPrimarySelection().getValue());
        // Position names.length is the last country, because names are shifted by one; the test
        // expects "7" to be stored and the name to be shown.
        viewModel.onPrimaryItemSelected(names.length, names[names.length - 1]);
        assertEquals("7", countries.getSelectedCountry());
        assertEquals(names[names.length - 1], viewModel.getPrimarySelection().getValue());

        // Index 1 of the tertiary list stores the order "reports", which observeSettings also
        // emits at once.
        viewModel.onTertiaryItemSelected(1, viewModel.getTertiaryItems()[1]);
        assertEquals("reports", new SettingsRepository(context).getOrderBy());
        assertEquals("reports", settings.observeSettings().blockingFirst());

        // The enable switch drives auto-refresh; turning it off stores false.
        viewModel.onEnableSwitchChanged(false);
        assertFalse(new SettingsRepository(context).isAutoRefreshEnabled());
        assertFalse(viewModel.getSettings().getValue().isEnabled());

        // The secondary switch drives crash collection in CrashCollectionSettings, and afterwards
        // the input value has the switch type.
        viewModel.onSecondarySwitchChanged(true);
        assertTrue(new CrashCollectionSettings(context).isCrashCollectionEnabled());
        assertTrue(viewModel.getSettings().getValue().isSecondaryEnabled());
        assertEquals(SettingsTypes.SettingsType.SWITCH, viewModel.getInputValue().getValue().getType());
    }
}
