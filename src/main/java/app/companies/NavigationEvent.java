package app.companies;

import com.telrarel.downdetector.api.models.CompanyOverview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Closed set of navigation targets, since the private constructor keeps subclasses nested here.
 * Events carrying data compare by value, while the field-free ones are single instances.
 */
public abstract class NavigationEvent {
	private NavigationEvent() {
	}

	/**
	 * Equality and hash depend only on the login flag.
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

	/**
	 * Carries the company to open; null is rejected.
	 */
	public static final class OpenCompanyDetailsEvent extends NavigationEvent {
		private final CompanyOverview companyOverview;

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

	/**
	 * The URL must be non-null; no other check is made on it.
	 */
	public static final class OpenUrlEvent extends NavigationEvent {
		private final String url;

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
	 * Delegates to the private constructor; the argument is ignored, which is why subclasses pass
	 * null.
	 */
	public NavigationEvent(DefaultConstructorMarker marker) {
		this();
	}

	/**
	 * The names HomeActivity and HomeViewModel use for the field-free events.
	 */
	public static final NavigationEvent StartSearchEvent = SimpleEventA.INSTANCE;
	public static final NavigationEvent StopSearchEvent = SimpleEventB.INSTANCE;
	public static final NavigationEvent CloseDrawerEvent = SimpleEventE.INSTANCE;
	public static final NavigationEvent OpenDrawerEvent = SimpleEventF.INSTANCE;
	public static final NavigationEvent LoginEvent = SimpleEventG.INSTANCE;
	public static final NavigationEvent OpenSettingsEvent = SimpleEventH.INSTANCE;
	public static final NavigationEvent ContactSupportEvent = SimpleEventI.INSTANCE;
	public static final NavigationEvent SendFeedbackEvent = SimpleEventK.INSTANCE;
	public static final NavigationEvent OnboardingEvent = SimpleEventL.INSTANCE;
	public static final NavigationEvent ConfirmDialogEvent = SimpleEventM.INSTANCE;

	/**
	 * The private constructor allows only INSTANCE, so comparing by identity is enough for these
	 * field-free events.
	 */
	public static final class SimpleEventA extends NavigationEvent {
		public static final SimpleEventA INSTANCE = new SimpleEventA();

		private SimpleEventA() {
			super(null);
		}
	}

	public static final class SimpleEventB extends NavigationEvent {
		public static final SimpleEventB INSTANCE = new SimpleEventB();

		private SimpleEventB() {
			super(null);
		}
	}

	public static final class SimpleEventK extends NavigationEvent {
		public static final SimpleEventK INSTANCE = new SimpleEventK();

		private SimpleEventK() {
			super(null);
		}
	}

	public static final class SimpleEventM extends NavigationEvent {
		public static final SimpleEventM INSTANCE = new SimpleEventM();

		private SimpleEventM() {
			super(null);
		}
	}

	public static final class SimpleEventL extends NavigationEvent {
		public static final SimpleEventL INSTANCE = new SimpleEventL();

		private SimpleEventL() {
			super(null);
		}
	}

	public static final class SimpleEventF extends NavigationEvent {
		public static final SimpleEventF INSTANCE = new SimpleEventF();

		private SimpleEventF() {
			super(null);
		}
	}

	public static final class SimpleEventI extends NavigationEvent {
		public static final SimpleEventI INSTANCE = new SimpleEventI();

		private SimpleEventI() {
			super(null);
		}
	}

	public static final class SimpleEventH extends NavigationEvent {
		public static final SimpleEventH INSTANCE = new SimpleEventH();

		private SimpleEventH() {
			super(null);
		}
	}

	public static final class SimpleEventG extends NavigationEvent {
		public static final SimpleEventG INSTANCE = new SimpleEventG();

		private SimpleEventG() {
			super(null);
		}
	}

	public static final class SimpleEventE extends NavigationEvent {
		public static final SimpleEventE INSTANCE = new SimpleEventE();

		private SimpleEventE() {
			super(null);
		}
	}
}
