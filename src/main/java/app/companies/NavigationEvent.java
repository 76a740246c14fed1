/*
 * Models the navigation requests a screen can send to its host as subclasses of one abstract type.
 * Three of them carry data and compare by value: a logged-in flag, a company overview or a URL.
 * The other ten hold no state and each exists as one shared INSTANCE, so the identity equality
 * inherited from Object is enough to tell them apart. Receivers branch on the runtime subclass,
 * and the static fields below only alias those singletons.
 */
package app.companies;

import com.telrarel.downdetector.api.models.CompanyOverview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationEvent {
	/**
	 * The nested subclasses reach this through the marker constructor by passing null; super(null)
	 * picks that overload because it is the only one with a parameter.
	 */
	private NavigationEvent() {
	}

	/**
	 * Two of these are equal exactly when their isLoggedIn values match, so by value only two
	 * distinct events exist; toString drops the Event suffix from the name.
	 */
	public static final class FaqOverviewEvent extends NavigationEvent {
		private final boolean isLoggedIn;

		public FaqOverviewEvent(boolean isLoggedIn) {
			super(null);
			this.isLoggedIn = isLoggedIn;
		}

		public final boolean isLoggedIn() {
			return isLoggedIn;
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof FaqOverviewEvent)) {
				return false;
			}
			return isLoggedIn == ((FaqOverviewEvent) obj).isLoggedIn;
		}

		public int hashCode() {
			return Boolean.hashCode(isLoggedIn);
		}

		public String toString() {
			return "FaqOverview(isLoggedIn=" + isLoggedIn + ")";
		}
	}

	public static final class OpenCompanyDetailsEvent extends NavigationEvent {
		private final CompanyOverview companyOverview;

		/**
		 * Rejects a null overview; equality and hash delegate to the overview's own equals and
		 * hashCode, so two events for equal overviews match.
		 */
		public OpenCompanyDetailsEvent(CompanyOverview companyOverview) {
			super(null);
			Intrinsics.checkNotNullParameter(companyOverview, "companyOverview");
			this.companyOverview = companyOverview;
		}

		public final CompanyOverview getCompanyOverview() {
			return companyOverview;
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof OpenCompanyDetailsEvent)) {
				return false;
			}
			return Intrinsics.areEqual(companyOverview, ((OpenCompanyDetailsEvent) obj).companyOverview);
		}

		public int hashCode() {
			return companyOverview.hashCode();
		}

		public String toString() {
			return "OpenCompanyDetails(companyOverview=" + companyOverview + ")";
		}
	}

	public static final class OpenUrlEvent extends NavigationEvent {
		private final String url;

		/**
		 * Rejects a null url; two events with equal url strings are equal and hash alike.
		 */
		public OpenUrlEvent(String url) {
			super(null);
			Intrinsics.checkNotNullParameter(url, "url");
			this.url = url;
		}

		public final String getUrl() {
			return url;
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof OpenUrlEvent)) {
				return false;
			}
			return Intrinsics.areEqual(url, ((OpenUrlEvent) obj).url);
		}

		public int hashCode() {
			return url.hashCode();
		}

		public String toString() {
			return "OpenUrl(url=" + url + ")";
		}
	}

	/**
	 * Takes no data from the marker and only runs the private constructor, so a null argument is
	 * fine.
	 */
	public NavigationEvent(DefaultConstructorMarker marker) {
		this();
	}

	/**
	 * The names HomeActivity and HomeViewModel use for the field-free events.
	 */
	public static final NavigationEvent StartSearchEvent = StartSearch.INSTANCE;
	/**
	 * These fields and the matching X.INSTANCE fields refer to the same objects, so either
	 * spelling passes an == check.
	 */
	public static final NavigationEvent StopSearchEvent = StopSearch.INSTANCE;
	public static final NavigationEvent CloseDrawerEvent = CloseDrawer.INSTANCE;
	public static final NavigationEvent OpenDrawerEvent = OpenDrawer.INSTANCE;
	public static final NavigationEvent LoginEvent = Login.INSTANCE;
	public static final NavigationEvent OpenSettingsEvent = OpenSettings.INSTANCE;
	public static final NavigationEvent ContactSupportEvent = ContactSupport.INSTANCE;
	public static final NavigationEvent SendFeedbackEvent = SendFeedback.INSTANCE;
	public static final NavigationEvent OnboardingEvent = Onboarding.INSTANCE;
	public static final NavigationEvent ConfirmDialogEvent = ConfirmDialog.INSTANCE;

	/**
	 * Each field-free subclass below follows one pattern: a private constructor and a single
	 * eagerly built INSTANCE, with no equals, hashCode or toString. Comparisons are therefore by
	 * reference, and printing one gives the default Object form.
	 */
	public static final class StartSearch extends NavigationEvent {
		public static final StartSearch INSTANCE = new StartSearch();

		private StartSearch() {
			super(null);
		}
	}

	public static final class StopSearch extends NavigationEvent {
		public static final StopSearch INSTANCE = new StopSearch();

		private StopSearch() {
			super(null);
		}
	}

	public static final class SendFeedback extends NavigationEvent {
		public static final SendFeedback INSTANCE = new SendFeedback();

		private SendFeedback() {
			super(null);
		}
	}

	public static final class ConfirmDialog extends NavigationEvent {
		public static final ConfirmDialog INSTANCE = new ConfirmDialog();

		private ConfirmDialog() {
			super(null);
		}
	}

	public static final class Onboarding extends NavigationEvent {
		public static final Onboarding INSTANCE = new Onboarding();

		private Onboarding() {
			super(null);
		}
	}

	public static final class OpenDrawer extends NavigationEvent {
		public static final OpenDrawer INSTANCE = new OpenDrawer();

		private OpenDrawer() {
			super(null);
		}
	}

	public static final class ContactSupport extends NavigationEvent {
		public static final ContactSupport INSTANCE = new ContactSupport();

		private ContactSupport() {
			super(null);
		}
	}

	public static final class OpenSettings extends NavigationEvent {
		public static final OpenSettings INSTANCE = new OpenSettings();

		private OpenSettings() {
			super(null);
		}
	}

	public static final class Login extends NavigationEvent {
		public static final Login INSTANCE = new Login();

		private Login() {
			super(null);
		}
	}

	public static final class CloseDrawer extends NavigationEvent {
		public static final CloseDrawer INSTANCE = new CloseDrawer();

		private CloseDrawer() {
			super(null);
		}
	}
}
