/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the Facebook
 * entry of its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class FacebookSelector extends Lambda implements Function1 {
    public static final FacebookSelector INSTANCE = new FacebookSelector();

    FacebookSelector() {
        super(1);
    }

    public final String getFacebook(Company it) {
        return it.getContact().getFacebook();
    }

    @Override
    public Object invoke(Object o) {
        return getFacebook((Company) o);
    }
}
