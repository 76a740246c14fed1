/*
 * Stateless one-argument function, shared through INSTANCE, that maps a Company to the Twitter
 * entry of its contact.
 */
package app.company;

import com.telrarel.downdetector.api.models.Company;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class TwitterSelector extends Lambda implements Function1 {
    public static final TwitterSelector INSTANCE = new TwitterSelector();

    TwitterSelector() {
        super(1);
    }

    public final String getTwitter(Company it) {
        return it.getContact().getTwitter();
    }

    @Override
    public Object invoke(Object o) {
        return getTwitter((Company) o);
    }
}
