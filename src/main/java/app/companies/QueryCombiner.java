package app.companies;

import io.reactivex.functions.BiFunction;

import java.util.List;

// Team companies take precedence over the country id when present.
public final class QueryCombiner implements BiFunction {
	@Override
	public final Object apply(Object t1, Object t2) {
		List list = (List) t2;
		String str = (String) t1;
		// A null list and an empty list both fall back to the country id.
		if (list == null || list.isEmpty()) {
			return new SearchViewModel.SearchQuery.CountryQuery(str);
		} else {
			return new SearchViewModel.SearchQuery.TeamQuery(list);
		}
	}
};
