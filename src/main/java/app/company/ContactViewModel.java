/*
 * Six selector mappings derive the contact fields from company. Six listeners, one per field, read
 * those fields at click time. A listener that finds a value emits a CompanyEvent. Phone and
 * twitter values get a scheme or host prefix, while website and complain URL go out as they are.
 * Facebook and complain email get their own event types. Every event is set on events as a new
 * OneShot, for an observer of events to act on.
 */
package app.company;

import app.data.crash.OneShot;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes a company's contact fields as derived LiveData, plus click listeners that turn the
 * current field value into an event wrapped in OneShot and passed to events.
 */
public final class ContactViewModel extends ViewModel {
    /**
     * Holds the last emitted OneShot. LiveData hands that same value again to each new observer,
     * so readers depend on OneShot to act on it once.
     */
    private final MutableLiveData events = new MutableLiveData();
    /**
     * A raw MutableLiveData, so the compiler checks nothing about what is set here.
     */
    private final MutableLiveData company = new MutableLiveData();
    /**
     * The derived fields are plain LiveData, so only company can change them. Setting company to
     * null passes null to each selector.
     */
    private final LiveData facebook;
    private final LiveData twitter;
    private final LiveData phone;
    private final LiveData website;
    private final LiveData complainUrl;
    private final LiveData complainEmail;
    /**
     * Each listener is created once per view model and reads the derived value at click time, not
     * at creation, so it follows later changes to company.
     */
    private final View.OnClickListener facebookClickListener = view -> openFacebook(ContactViewModel.this, view);
    /**
     * Field initialisers run before the constructor body assigns the derived fields. These lambdas
     * read those fields only on click, after construction has finished.
     */
    private final View.OnClickListener twitterClickListener = view -> ContactViewModel.openTwitter(ContactViewModel.this, view);
    private final View.OnClickListener phoneClickListener = view -> ContactViewModel.openPhone(ContactViewModel.this, view);
    private final View.OnClickListener complainUrlClickListener = view -> ContactViewModel.openComplainUrl(ContactViewModel.this, view);
    private final View.OnClickListener websiteClickListener = view -> ContactViewModel.openWebsite(ContactViewModel.this, view);
    private final View.OnClickListener complainEmailClickListener = view -> ContactViewModel.openComplainEmail(ContactViewModel.this, view);

    public ContactViewModel() {
        // All six fields map from this one source, so setting company updates them together. The
        // selectors hold no state and are shared singletons.
        MutableLiveData source = this.company;
        // A LiveData from Transformations.map only computes its value while it has an active
        // observer. The click handlers read getValue, so the matching field must be observed or
        // the value stays null.
        this.facebook = Transformations.map(source, FacebookSelector.INSTANCE);
        this.twitter = Transformations.map(source, TwitterSelector.INSTANCE);
        this.phone = Transformations.map(source, PhoneSelector.INSTANCE);
        this.website = Transformations.map(source, WebsiteSelector.INSTANCE);
        this.complainUrl = Transformations.map(source, ComplainUrlSelector.INSTANCE);
        this.complainEmail = Transformations.map(source, ComplainEmailSelector.INSTANCE);
    }

    /**
     * Static, so each listener field calls it with the view model passed explicitly.
     */
    private static final void openFacebook(ContactViewModel this$0, View it) {
        // Fails at once on a null view model. The listener fields always pass their own.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.facebook.getValue();
        // The handler assumes the field already has a value; a click before company is set, or
        // with a null contact field, stops here before any event is built.
        if (value == null) return;
        // Facebook gets its own event type instead of OpenUrl, and the value is passed without any
        // prefix.
        String facebook = (String) value;
        CompanyEvent.OpenFacebook openFacebook = new CompanyEvent.OpenFacebook(facebook);
        // Each click builds a fresh OneShot, so two clicks on the same url give two distinct
        // values even though OpenFacebook compares equal by url.
        events.setValue(new OneShot(openFacebook));
    }

    private static final void openPhone(ContactViewModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.phone.getValue();
        if (value == null) return;
        String url = "tel://" + value;
        // OpenUrl rejects null, but value is already known to be non-null here.
        CompanyEvent.OpenUrl openUrl = new CompanyEvent.OpenUrl(url);
        events.setValue(new OneShot(openUrl));
    }

    private static final void openTwitter(ContactViewModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.twitter.getValue();
        if (value == null) return;
        String url = "https://twitter.com/" + value;
        CompanyEvent.OpenUrl openUrl = new CompanyEvent.OpenUrl(url);
        events.setValue(new OneShot(openUrl));
    }

    private static final void openWebsite(ContactViewModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.website.getValue();
        if (value == null) return;
        // No prefix is added, so the website value must already be a complete URL.
        String website = (String) value;
        CompanyEvent.OpenUrl openUrl = new CompanyEvent.OpenUrl(website);
        events.setValue(new OneShot(openUrl));
    }

    private static final void openComplainUrl(ContactViewModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.complainUrl.getValue();
        if (value == null) return;
        // Like the website, the complain URL is passed through unchanged and must already be
        // complete.
        String complainUrl = (String) value;
        CompanyEvent.OpenUrl openUrl = new CompanyEvent.OpenUrl(complainUrl);
        events.setValue(new OneShot(openUrl));
    }

    private static final void openComplainEmail(ContactViewModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MutableLiveData events = this$0.events;
        Object value = this$0.complainEmail.getValue();
        if (value == null) return;
        // The cast expects the selector to yield a String. Any other type throws
        // ClassCastException at click time.
        String complainEmail = (String) value;
        // The address goes out as OpenEmail with its raw value, not as a mailto URL in OpenUrl.
        CompanyEvent.OpenEmail openEmail = new CompanyEvent.OpenEmail(complainEmail);
        // setValue runs synchronously on the calling thread, which for a click is the main thread,
        // as setValue requires.
        events.setValue(new OneShot(openEmail));
    }

    /**
     * This is the source all derived fields map from; whatever it holds drives every getter below.
     */
    public final MutableLiveData getCompany() {
        return this.company;
    }

    public final LiveData getComplainEmail() {
        return this.complainEmail;
    }

    public final LiveData getComplainUrl() {
        return this.complainUrl;
    }

    public final LiveData getFacebook() {
        return this.facebook;
    }

    /**
     * Each getter returns the same listener instance on every call, so binding a listener again
     * does not create a new one.
     */
    public final View.OnClickListener getComplainEmailClickListener() {
        return this.complainEmailClickListener;
    }

    public final View.OnClickListener getComplainUrlClickListener() {
        return this.complainUrlClickListener;
    }

    public final View.OnClickListener getFacebookClickListener() {
        return this.facebookClickListener;
    }

    public final View.OnClickListener getPhoneClickListener() {
        return this.phoneClickListener;
    }

    public final View.OnClickListener getTwitterClickListener() {
        return this.twitterClickListener;
    }

    public final View.OnClickListener getWebsiteClickListener() {
        return this.websiteClickListener;
    }

    /**
     * The only typed getter. The events field itself is raw, so this return type is what gives
     * observers OneShot<CompanyEvent>.
     */
    public final MutableLiveData<OneShot<CompanyEvent>> getEvents() {
        return this.events;
    }

    public final LiveData getPhone() {
        return this.phone;
    }

    public final LiveData getTwitter() {
        return this.twitter;
    }

    public final LiveData getWebsite() {
        return this.website;
    }

    /**
     * Base of the events emitted on events; each subclass compares and hashes by its single string
     * field only.
     */
    public static abstract class CompanyEvent {
        // Used by the subclasses, which pass null as the marker
        public CompanyEvent(DefaultConstructorMarker marker) {
            this();
        }

        private CompanyEvent() {
        }

        public static final class OpenUrl extends CompanyEvent {
            private final String url;

            public OpenUrl(String url) {
                // An event always holds a non-null url, because a null url fails here at
                // construction.
                Intrinsics.checkNotNullParameter(url, "url");
                this.url = url;
            }

            public final String getUrl() {
                return this.url;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OpenUrl)) {
                    return false;
                }
                // Intrinsics.areEqual treats two nulls as equal, although url is never null after
                // the constructor check.
                if (!Intrinsics.areEqual(this.url, ((OpenUrl) obj).url)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Uses only url, matching equals, so equal events hash alike.
                return this.url.hashCode();
            }

            @Override
            public String toString() {
                return "OpenUrl(url=" + this.url + ')';
            }
        }

        public static final class OpenFacebook extends CompanyEvent {
            private final String url;

            public OpenFacebook(String url) {
                // Same non-null rule as OpenUrl.
                Intrinsics.checkNotNullParameter(url, "url");
                this.url = url;
            }

            public final String getUrl() {
                return this.url;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OpenFacebook)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.url, ((OpenFacebook) obj).url)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Hashes only url, like OpenUrl. An OpenUrl and an OpenFacebook with the same url
                // hash alike but are not equal, because equals also checks the class.
                return this.url.hashCode();
            }

            @Override
            public String toString() {
                // The printed name differs from the class name, so logs show
                // OpenInFacebookIfPossible for this event.
                return "OpenInFacebookIfPossible(url=" + this.url + ')';
            }
        }

        public static final class OpenEmail extends CompanyEvent {
            private final String email;

            public OpenEmail(String email) {
                Intrinsics.checkNotNullParameter(email, "email");
                this.email = email;
            }

            public final String getEmail() {
                return this.email;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OpenEmail)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.email, ((OpenEmail) obj).email)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Only the address counts for equality and hashing, so two OpenEmail events for
                // one address are interchangeable.
                return this.email.hashCode();
            }

            @Override
            public String toString() {
                return "OpenEmail(email=" + this.email + ')';
            }
        }
    }
}
