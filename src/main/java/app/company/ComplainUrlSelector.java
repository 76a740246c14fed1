/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the complain
 * URL held in its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ComplainUrlSelector extends Lambda implements Function1 {
    public static final ComplainUrlSelector INSTANCE = new ComplainUrlSelector();

    ComplainUrlSelector() {
        super(1);
    }

    public final String getComplainUrl(Company it) {
        return it.getContact().getComplainUrl();
    }

    @Override
    public Object invoke(Object o) {
        return getComplainUrl((Company) o);
    }
}
