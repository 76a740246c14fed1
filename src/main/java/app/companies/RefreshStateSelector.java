/*
 * Stateless switchMap selector that gives SearchViewModel the refresh-state LiveData of the
 * current Listing; the result is null for a Listing built without one, such as one from its
 * one-argument constructor.
 */
package app.companies;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class RefreshStateSelector extends Lambda implements Function1 {
	public static final RefreshStateSelector INSTANCE = new RefreshStateSelector();

	RefreshStateSelector() {
		super(1);
	}

	public final LiveData getRefreshState(Listing it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return it.getRefreshState();
	}

	@Override
	public Object invoke(Object obj) {
		return getRefreshState((Listing) obj);
	}
}
