/*
 * Assigns a CountryRepository straight to the receiver's field, so it must run before the receiver
 * reads that field.
 */
package app.data.country;

import com.telrarel.downdetector.country.LocaleChangedReceiver;

/**
 * Static setter that writes straight into the injected field of LocaleChangedReceiver.
 */
public abstract class LocaleReceiverInjector {
    public static void injectCountryRepository(final LocaleChangedReceiver receiver, final CountryRepository countryRepository) {
        receiver.countryRepository = countryRepository;
    }
}
