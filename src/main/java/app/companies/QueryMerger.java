/*
 * Merges typed text with the base query. Empty text passes the base through unchanged. Otherwise,
 * for example, "mail" with CountryQuery(id) becomes SearchCountryQuery("mail", id), and a
 * TeamQuery becomes a SearchTeamQuery with the same companies.
 */
package app.companies;

import io.reactivex.functions.BiFunction;

public final class QueryMerger implements BiFunction {
	@Override
	public final Object apply(Object t1, Object t2) {
		String str = (String) t1;
		SearchViewModel.SearchQuery searchQuery = (SearchViewModel.SearchQuery) t2;
		if (str.length() > 0) {
			if (searchQuery instanceof SearchViewModel.SearchQuery.CountryQuery) {
				return new SearchViewModel.SearchQuery.SearchCountryQuery(str, ((SearchViewModel.SearchQuery.CountryQuery) searchQuery).getCountryId());
			} else if (searchQuery instanceof SearchViewModel.SearchQuery.TeamQuery) {
				return new SearchViewModel.SearchQuery.SearchTeamQuery(str, ((SearchViewModel.SearchQuery.TeamQuery) searchQuery).getCompanies());
			} else {
				// Any other base query type, including one that is already merged, is rejected.
				throw new RuntimeException("Unexpected query type!");
			}
		} else {
			return searchQuery;
		}
	}
};
