/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the complain
 * email held in its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ComplainEmailSelector extends Lambda implements Function1 {
    public static final ComplainEmailSelector INSTANCE = new ComplainEmailSelector();

    ComplainEmailSelector() {
        super(1);
    }

    public final String getComplainEmail(Company it) {
        return it.getContact().getComplainEmail();
    }

    @Override
    public Object invoke(Object o) {
        return getComplainEmail((Company) o);
    }
}
