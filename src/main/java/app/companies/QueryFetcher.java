/*
 * Turns one SearchQuery into a Listing by calling the matching OverviewRepository method, passing
 * along the settings value it receives as the last argument. SearchViewModel creates one of these
 * per query and maps its settings LiveData through it. Each distinct settings value for that query
 * therefore yields a fresh Listing.
 */
package app.companies;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class QueryFetcher extends Lambda implements Function1 {
	final SearchViewModel searchViewModel;
	final SearchViewModel.SearchQuery query;

	QueryFetcher(SearchViewModel searchViewModel, SearchViewModel.SearchQuery query) {
		super(1);
		this.searchViewModel = searchViewModel;
		this.query = query;
	}

	@Override
	public Object invoke(Object obj) {
		// The settings value must be a String, or this cast throws ClassCastException.
		return fetch((String) obj);
	}

	public final Listing fetch(String str) {
		// The fetch time is recorded before dispatch, so it is stamped even when the query type is
		// rejected below.
		SearchViewModel.setLastRefreshTime(searchViewModel, System.currentTimeMillis());
		SearchViewModel.SearchQuery searchQuery = query;
		if (searchQuery instanceof SearchViewModel.SearchQuery.SearchTeamQuery) {
			return SearchViewModel.getCompanyOverviewRepository(searchViewModel).searchTeamOverviews(((SearchViewModel.SearchQuery.SearchTeamQuery) query).getQuery(), ((SearchViewModel.SearchQuery.SearchTeamQuery) query).getCompanies(), str);
		} else if (searchQuery instanceof SearchViewModel.SearchQuery.SearchCountryQuery) {
			return SearchViewModel.getCompanyOverviewRepository(searchViewModel).searchOverviews(((SearchViewModel.SearchQuery.SearchCountryQuery) query).getQuery(), ((SearchViewModel.SearchQuery.SearchCountryQuery) query).getId(), str);
		} else if (searchQuery instanceof SearchViewModel.SearchQuery.CountryQuery) {
			return SearchViewModel.getCompanyOverviewRepository(searchViewModel).getOverviews(((SearchViewModel.SearchQuery.CountryQuery) query).getCountryId(), str);
		} else if (searchQuery instanceof SearchViewModel.SearchQuery.TeamQuery) {
			return SearchViewModel.getCompanyOverviewRepository(searchViewModel).getTeamOverviews(((SearchViewModel.SearchQuery.TeamQuery) query).getCompanies(), str);
		} else {
			// Reached only by a SearchQuery subclass other than the four handled above.
			throw new RuntimeException("Unexpected query type!");
		}
	}
};
