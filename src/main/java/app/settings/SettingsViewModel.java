/*
 * Backs the settings screen with spinner lists built from resources and with LiveData for the
 * current selections and switch states. The constructor adds an extra first country item for the
 * automatic choice. It then selects the stored country and order by finding their ids, falling
 * back to item 0 when a stored value is not in the list. Spinner and switch callbacks write the
 * choice to its store and then republish the affected LiveData.
 */
package app.settings;

import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.country.CountryRepository;
import app.data.crash.CrashCollectionSettings;

import com.telrarel.downdetector.R;
import com.telrarel.downdetector.login.UserRepository;

import java.util.Arrays;

/**
 * The settings screen: the country spinner (primary; the first item follows the detected country),
 * the order of the companies list (tertiary), the auto-refresh switch and the crash-reporting
 * switch. Each choice is stored at once by SettingsRepository, CountryRepository or
 * CrashCollectionSettings.
 */
public final class SettingsViewModel extends base.BaseViewModel {
    private final Resources resources;
    private final SettingsRepository settingsRepository;
    private final UserRepository userRepository;
    private final CountryRepository countryRepository;
    private final CrashCollectionSettings crashCollectionSettings;

    /**
     * Index i here matches index i in primaryItems, both shifted by one for the automatic item.
     * This relies on country_ids and country_names having the same length and order.
     */
    private final String[] countryIds;
    private final String[] primaryItems;
    /**
     * Matches tertiaryItems index for index: a stored order value and its label share a position.
     */
    private final String[] orderValues;
    private final String[] tertiaryItems;
    private final MutableLiveData<String> primarySelection = new MutableLiveData<>();
    private final MutableLiveData<String> tertiarySelection = new MutableLiveData<>();
    private final MutableLiveData<SettingsItem> settings = new MutableLiveData<>();

    public SettingsViewModel(Resources resources, SettingsRepository settingsRepository, UserRepository userRepository,
                             CountryRepository countryRepository, CrashCollectionSettings crashCollectionSettings) {
        this.resources = resources;
        this.settingsRepository = settingsRepository;
        this.userRepository = userRepository;
        this.countryRepository = countryRepository;
        this.crashCollectionSettings = crashCollectionSettings;

        String[] ids = resources.getStringArray(R.array.country_ids);
        String[] names = resources.getStringArray(R.array.country_names);
        // Item 0 is the automatic choice, stored as country "0".
        this.countryIds = new String[ids.length + 1];
        this.countryIds[0] = "0";
        System.arraycopy(ids, 0, this.countryIds, 1, ids.length);
        this.primaryItems = new String[names.length + 1];
        // The automatic item's label is formatted once, with the country name known at
        // construction, and is not refreshed afterwards.
        this.primaryItems[0] = resources.getString(R.string.settings_country_auto, countryRepository.getAutoCountryName());
        System.arraycopy(names, 0, this.primaryItems, 1, names.length);
        this.orderValues = resources.getStringArray(R.array.settings_order_values);
        this.tertiaryItems = resources.getStringArray(R.array.settings_order_names);

        int country = Arrays.asList(countryIds).indexOf(countryRepository.getStoredCountry());
        // indexOf gives -1 for an unknown or null stored country, and Math.max maps that to item
        // 0, the automatic item. A stored "0" is also found at index 0.
        primarySelection.setValue(primaryItems[Math.max(country, 0)]);
        int order = Arrays.asList(orderValues).indexOf(settingsRepository.getOrderBy());
        // Same fallback for the order: an unknown stored value shows the first label, and nothing
        // is written back.
        tertiarySelection.setValue(tertiaryItems[Math.max(order, 0)]);
        publishSettings();
    }

    private void publishSettings() {
        // Both switches are read again from their stores each time, so one item always carries
        // both current values.
        settings.setValue(new SettingsItem(SettingsTypes.SettingsType.SWITCH,
                settingsRepository.isAutoRefreshEnabled(), crashCollectionSettings.isCrashCollectionEnabled()));
    }

    public String[] getPrimaryItems() {
        return primaryItems;
    }

    public String[] getTertiaryItems() {
        return tertiaryItems;
    }

    public LiveData<String> getPrimarySelection() {
        return primarySelection;
    }

    public LiveData<String> getTertiarySelection() {
        return tertiarySelection;
    }

    public LiveData<SettingsItem> getSettings() {
        return settings;
    }

    public LiveData<SettingsItem> getInputValue() {
        return settings;
    }

    /** The country spinner: item 0 is the automatic country, the others the countries in order. */
    public void onPrimaryItemSelected(int position, Object item) {
        // Rejects positions outside the list, including -1, the position a spinner reports when
        // nothing is selected.
        if (position < 0 || position >= countryIds.length) {
            return;
        }
        // Writes only on a real change, so the spinner reporting its current item again does not
        // touch CountryRepository.
        if (!countryIds[position].equals(countryRepository.getStoredCountry())) {
            countryRepository.setUserCountry(countryIds[position]);
        }
        // Only a change is published: each publication rebinds the spinner, which reports its selection again.
        if (!primaryItems[position].equals(primarySelection.getValue())) {
            primarySelection.setValue(primaryItems[position]);
        }
    }

    /** The order of the companies list. */
    public void onTertiaryItemSelected(int position, Object item) {
        if (position < 0 || position >= orderValues.length) {
            return;
        }
        // Unlike the country, the order is written on every call; observeSettings drops repeats on
        // the reading side.
        settingsRepository.setOrderBy(orderValues[position]);
        if (!tertiaryItems[position].equals(tertiarySelection.getValue())) {
            tertiarySelection.setValue(tertiaryItems[position]);
        }
    }

    /** Auto-refresh of the companies list. */
    public void onEnableSwitchChanged(boolean enabled) {
        settingsRepository.setAutoRefreshEnabled(enabled);
        // Because apply() updates memory at once, publishSettings already reads the value just
        // written.
        publishSettings();
    }

    /** Crash reporting; App applies it at the next start. */
    public void onSecondarySwitchChanged(boolean enabled) {
        crashCollectionSettings.setCrashCollectionEnabled(enabled);
        // publishSettings reads the flag back, so the switch shows what CrashCollectionSettings
        // reports after the write.
        publishSettings();
    }
}
