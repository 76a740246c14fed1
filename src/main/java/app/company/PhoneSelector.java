/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the phone of
 * its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class PhoneSelector extends Lambda implements Function1 {
    public static final PhoneSelector INSTANCE = new PhoneSelector();

    PhoneSelector() {
        super(1);
    }

    public final String getPhone(Company it) {
        return it.getContact().getPhone();
    }

    @Override
    public Object invoke(Object o) {
        return getPhone((Company) o);
    }
}
