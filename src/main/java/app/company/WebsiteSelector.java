/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the website of
 * its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class WebsiteSelector extends Lambda implements Function1 {
    public static final WebsiteSelector INSTANCE = new WebsiteSelector();

    WebsiteSelector() {
        super(1);
    }

    public final String getWebsite(Company it) {
        return it.getContact().getWebsite();
    }

    @Override
    public Object invoke(Object o) {
        return getWebsite((Company) o);
    }
}
