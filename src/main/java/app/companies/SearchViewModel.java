/*
 * Drives a searchable company list. Typed text, the selected country and the team's company list
 * merge into one SearchQuery, which together with the settings value selects a Listing from the
 * overview repository. QueryCombiner joins the country and team streams, QueryMerger adds the text
 * from queryInput, and the resulting LiveData is switch-mapped into a Listing and then into the
 * paged list and refresh state. A timer triggers refresh when auto-refresh is on and the cache has
 * expired, and company taps go out as one-shot navigation events.
 */
package app.companies;

import util.RxUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;
import app.data.country.CountryRepository;
import app.data.crash.OneShot;
import app.data.favorites.FavoritesRepository;

import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.login.UserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.settings.SettingsRepository;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchViewModel extends BaseViewModel {

	/**
	 * Starts with empty text so that the merged query can emit as soon as the country and team
	 * streams have each produced a value; combineLatest waits for one value from every source.
	 */
	private final BehaviorSubject<String> queryInput;

	/**
	 * These track the paged list and refresh state of whichever Listing is current, and a new
	 * query swaps the underlying source.
	 */
	private final LiveData pagedList;
	private final LiveData refreshState;
	private final LiveData settings;
	/**
	 * Filled with setValue, so openCompanyDetails must be called on the main thread.
	 */
	private final MutableLiveData detailsEvents;

	private final OverviewRepository companyOverviewRepository;
	private final SettingsRepository settingsRepository;
	private final FavoritesRepository favoritesRepository;

	private final Observable countryQuery, alternativeQuery;
	private final Observable combinedQuery;
	/**
	 * searchResults holds the merged SearchQuery; listing holds the Listing built for it and is
	 * read by refresh.
	 */
	private final LiveData searchResults, listing;

	/**
	 * Wall-clock milliseconds of the latest fetch, written by QueryFetcher through
	 * setLastRefreshTime.
	 */
	private long lastRefreshTime; 

	public SearchViewModel(UserRepository userRepository, CountryRepository countryRepository, FavoritesRepository favoritesRepository, OverviewRepository companyOverviewRepository, SettingsRepository settingsRepository) {
		Intrinsics.checkNotNullParameter(userRepository, "userRepository");
		Intrinsics.checkNotNullParameter(countryRepository, "countryRepository");
		Intrinsics.checkNotNullParameter(favoritesRepository, "favoritesRepository");
		Intrinsics.checkNotNullParameter(companyOverviewRepository, "companyOverviewRepository");
		Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
		this.favoritesRepository = favoritesRepository;
		this.companyOverviewRepository = companyOverviewRepository;
		this.settingsRepository = settingsRepository;

		BehaviorSubject<String> initialQuery = BehaviorSubject.createDefault("");
		Intrinsics.checkNotNullExpressionValue(initialQuery, "createDefault(...)");
		queryInput = initialQuery;

		settings = RxUtils.toLiveData(settingsRepository.observeSettings());

		// distinctUntilChanged keeps repeated equal values from re-running the combine and
		// rebuilding the listing.
		countryQuery = countryRepository.getCountrySubject().distinctUntilChanged();
		alternativeQuery = userRepository.getTeamCompaniesSubject().distinctUntilChanged();

		Intrinsics.checkNotNullExpressionValue(countryQuery, "countryQuery");
		Intrinsics.checkNotNullExpressionValue(alternativeQuery, "alternativeQuery");
		// An empty or null team list yields CountryQuery(country id); a non-empty list yields
		// TeamQuery, and the country is ignored.
		combinedQuery = Observable.combineLatest(countryQuery, alternativeQuery, new QueryCombiner());
		Intrinsics.checkNotNullExpressionValue(combinedQuery, "combineLatest(...)");

		// Each new text value is re-merged with the latest base query; for example, text "a" over
		// TeamQuery(companies) gives SearchTeamQuery("a", companies).
		Observable searchQuery = Observable.combineLatest(queryInput, combinedQuery, new QueryMerger());
		Intrinsics.checkNotNullExpressionValue(searchQuery, "combineLatest(...)");
		searchResults = RxUtils.asLiveData(searchQuery);

		// Builds the Listing LiveData for one query by mapping distinct settings values through a
		// QueryFetcher bound to that query, so a settings change refetches for the current query.
		class ListingFactory extends Lambda implements Function1 {
			ListingFactory() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				return create((SearchQuery) obj);
			}

			public final LiveData create(SearchQuery query) {
				LiveData facade = SearchViewModel.getSettings(SearchViewModel.this);
				return Transformations.map(Transformations.distinctUntilChanged(facade), new QueryFetcher(SearchViewModel.this, query));
			}
		};
		// distinctUntilChanged relies on SearchQuery value equality, so re-emitting an equal query
		// keeps the existing Listing instead of fetching again. switchMap drops the previous
		// query's source when a new query arrives.
		LiveData listingData = Transformations.switchMap(Transformations.distinctUntilChanged(searchResults), new ListingFactory());
		listing = listingData;
		pagedList = Transformations.switchMap(listingData, PagedListSelector.INSTANCE);
		refreshState = Transformations.switchMap(listingData, RefreshStateSelector.INSTANCE);
		detailsEvents = new MutableLiveData();
		CompositeDisposable disposables = getDisposables();
		// Ticks every 181000 ms, which is 3 minutes 1 second; the first tick comes after one full
		// period, not at subscription.
		Observable interval = Observable.interval(181000L, TimeUnit.MILLISECONDS);
		Intrinsics.checkNotNullExpressionValue(interval, "interval(...)");
		// Periodically refreshes the listing once the overview cache has expired.
		class RefreshTimer extends Lambda implements Function1 {
			RefreshTimer() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				onTick((Long) obj);
				return Unit.INSTANCE;
			}

			public final void onTick(Long l) {
				// Both checks are read on each tick, so toggling auto-refresh takes effect on the
				// next tick without resubscribing.
				if (getSettingsRepository(SearchViewModel.this).isAutoRefreshEnabled() && getCompanyOverviewRepository(SearchViewModel.this).isCacheExpired()) {
					SearchViewModel.this.refresh();
				}
			}
		};
		// Ticks pass through RxUtils.applySchedulers before they reach the timer, and the
		// subscription is added to the base class's disposables.
		DisposableKt.plusAssign(disposables, RxUtils.applySchedulers(interval).subscribe(new RefreshTimer()::invoke));
	}

	/**
	 * These static accessors let QueryFetcher and the local classes reach private state.
	 */
	public static final OverviewRepository getCompanyOverviewRepository(SearchViewModel viewModel) {
		return viewModel.companyOverviewRepository;
	}

	public static final LiveData getSettings(SearchViewModel viewModel) {
		return viewModel.settings;
	}

	public static final SettingsRepository getSettingsRepository(SearchViewModel viewModel) {
		return viewModel.settingsRepository;
	}

	public static final void setLastRefreshTime(SearchViewModel viewModel, long time) {
		viewModel.lastRefreshTime = time;
	}

	public final LiveData getPagedList() {
		return pagedList;
	}

	public final MutableLiveData getDetailsEvents() {
		return detailsEvents;
	}

	public final LiveData getRefreshState() {
		return refreshState;
	}

	public final BehaviorSubject<String> getQueryInput() {
		return queryInput;
	}

	public final void openCompanyDetails(CompanyOverview companyDetails) {
		Intrinsics.checkNotNullParameter(companyDetails, "companyDetails");
		// Each call replaces the previous value of detailsEvents with a new OneShot.
		detailsEvents.setValue(new OneShot(new NavigationEvent.OpenCompanyDetailsEvent(companyDetails)));
	}

	/**
	 * Does nothing before any Listing exists or when the current Listing has no refresh action;
	 * otherwise it runs that action synchronously on the caller's thread.
	 */
	public final void refresh() {
		Listing current = (Listing) listing.getValue();
		Function0 refreshAction = current != null ? current.getRefresh() : null;
		if (refreshAction != null) {
			refreshAction.invoke();
		}
	}

	public final void toggleFavorite(CompanyOverview companyDetails) {
		Intrinsics.checkNotNullParameter(companyDetails, "companyDetails");
		// Hands the overview straight to the favorites repository, which decides what toggling
		// means.
		favoritesRepository.updateFavorite(companyDetails);
	}

	/**
	 * The four query shapes: CountryQuery and TeamQuery are base queries with no text, while
	 * SearchCountryQuery and SearchTeamQuery add the typed text. All four compare by value, which
	 * the distinctUntilChanged above depends on.
	 */
	public static abstract class SearchQuery {
		private SearchQuery() {
		}

		public static final class TeamQuery extends SearchViewModel.SearchQuery {
			private final List companies;

			public TeamQuery(List companies) {
				Intrinsics.checkNotNullParameter(companies, "companies");
				this.companies = companies;
			}

			public final List getCompanies() {
				return companies;
			}

			public boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof TeamQuery)) {
					return false;
				}
				TeamQuery teamQuery = (TeamQuery) obj;
				return Intrinsics.areEqual(companies, teamQuery.companies);
			}

			public int hashCode() {
				return companies.hashCode();
			}

			public String toString() {
				return "TeamCompanies(companies=" + companies + ")";
			}
		}

		public static final class SearchTeamQuery extends SearchViewModel.SearchQuery {
			private final List companies;
			private final String query;

			public SearchTeamQuery(String query, List companies) {
				Intrinsics.checkNotNullParameter(query, "query");
				Intrinsics.checkNotNullParameter(companies, "companies");
				this.query = query;
				this.companies = companies;
			}

			public final List getCompanies() {
				return companies;
			}

			public final String getQuery() {
				return query;
			}

			public boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof SearchTeamQuery)) {
					return false;
				}
				SearchTeamQuery searchTeamQuery = (SearchTeamQuery) obj;
				return Intrinsics.areEqual(query, searchTeamQuery.query) && Intrinsics.areEqual(companies, searchTeamQuery.companies);
			}

			public int hashCode() {
				// The hash is 31 times the query hash plus the companies hash, which matches
				// equals over both fields.
				return (query.hashCode() * 31) + companies.hashCode();
			}

			public String toString() {
				return "SearchTeamCompanies(query=" + query + ", companies=" + companies + ")";
			}
		}

		public static final class SearchCountryQuery extends SearchViewModel.SearchQuery {
			private final String id;
			private final String query;

			public SearchCountryQuery(String query, String id) {
				Intrinsics.checkNotNullParameter(query, "query");
				Intrinsics.checkNotNullParameter(id, "id");
				this.query = query;
				this.id = id;
			}

			public final String getId() {
				return id;
			}

			public final String getQuery() {
				return query;
			}

			public boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof SearchCountryQuery)) {
					return false;
				}
				SearchCountryQuery searchCountryQuery = (SearchCountryQuery) obj;
				return Intrinsics.areEqual(query, searchCountryQuery.query) && Intrinsics.areEqual(id, searchCountryQuery.id);
			}

			public int hashCode() {
				return (query.hashCode() * 31) + id.hashCode();
			}

			public String toString() {
				return "SearchCountryIds(query=" + query + ", id=" + id + ")";
			}
		}

		public static final class CountryQuery extends SearchViewModel.SearchQuery {
			private final String id;

			public CountryQuery(String id) {
				Intrinsics.checkNotNullParameter(id, "id");
				this.id = id;
			}

			public final String getCountryId() {
				return id;
			}

			public boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof CountryQuery)) {
					return false;
				}
				return Intrinsics.areEqual(id, ((CountryQuery) obj).id);
			}

			public int hashCode() {
				return id.hashCode();
			}

			public String toString() {
				return "CountryId(id=" + id + ")";
			}
		}

		public SearchQuery(DefaultConstructorMarker marker) {
			this();
		}
	}
}
