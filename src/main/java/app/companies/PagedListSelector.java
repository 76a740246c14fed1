/*
 * Stateless selector passed to Transformations.switchMap so that SearchViewModel's paged list
 * follows whichever Listing is current; invoke casts its argument to Listing and returns
 * getPagedList.
 */
package app.companies;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class PagedListSelector extends Lambda implements Function1 {
	public static final PagedListSelector INSTANCE = new PagedListSelector();

	PagedListSelector() {
		super(1);
	}

	public final LiveData getPagedList(Listing it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return it.getPagedList();
	}

	@Override
	public Object invoke(Object obj) {
		return getPagedList((Listing) obj);
	}
}
