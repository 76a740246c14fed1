package app.contact;

import util.ContactUtils;

import android.content.Context;

/**
 * Provides contact information for the application.
 * Contact information is retrieved from a utility class and cached for subsequent calls.
 */
public class ContactProvider implements ContactSource {
    private boolean loaded = false;
    private final Context context;
    private String cachedContact;

    public ContactProvider(Context context) {
        this.context = context;
    }

    /**
     * Retrieves the contact information as a String.
     * If the contact information has not been loaded yet, it will be fetched from
     * the utility class and cached for future calls.
     *
     * @return The contact information as a String, or null if not available.
     */
    @Override
    public String getContact() {
        // The loaded flag, not cachedContact, marks the fetch as done, so a null result is kept
        // too and readContact runs at most once per instance.
        if (!loaded) {
            cachedContact = ContactUtils.readContact(context);
            loaded = true;
        }
        return cachedContact != null ? cachedContact : null;
    }
}
