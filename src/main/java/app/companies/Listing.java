/*
 * Groups what a paged screen needs from one query: a required LiveData of the paged list, an
 * optional LiveData of refresh state and an optional action that refreshes. SearchViewModel takes
 * the two LiveData out through switchMap and calls the action from refresh. Instances are values,
 * and equality and hash cover all three fields.
 */
package app.companies;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Listing<T> {
	private final LiveData pagedList;
	private final LiveData refreshState;
	private final Function0 refresh;

	public Listing(LiveData pagedList, LiveData refreshState, 
Function0 refresh) {
		Intrinsics.checkNotNullParameter(pagedList, "pagedList");
		this.pagedList = pagedList;
		this.refreshState = refreshState;
		this.refresh = refresh;
	}

	/**
	 * A listing with only the paged list: no refresh state and no refresh action.
	 */
	public Listing(LiveData pagedList) {
		this(pagedList, null, null);
	}

	public Listing(LiveData liveData, LiveData liveData2, Function0 function0, int i, DefaultConstructorMarker marker) {
		// Mask bit 2 replaces refreshState with null and bit 4 replaces refresh with null; for
		// example, i = 6 yields the same Listing as the one-argument constructor.
		this(liveData, (i & 2) != 0 ? null : liveData2, (i & 4) != 0 ? null : function0);
	}

	public final LiveData getPagedList() {
		return pagedList;
	}

	public final Function0 getRefresh() {
		return refresh;
	}

	public final LiveData getRefreshState() {
		return refreshState;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Listing)) {
			return false;
		}
		Listing listing = (Listing) obj;
		return Intrinsics.areEqual(pagedList, listing.pagedList) && Intrinsics.areEqual(refreshState, listing.refreshState) && Intrinsics.areEqual(refresh, listing.refresh);
	}

	public int hashCode() {
		// A null optional field adds 0 to the hash instead of its own hash code.
		int hashCode = ((pagedList.hashCode() * 31) + (refreshState == null ? 0 : refreshState.hashCode())) * 31;
		Function0 function0 = refresh;
		return hashCode + (function0 != null ? function0.hashCode() : 0);
	}

	public String toString() {
		return "Listing(pagedList=" + pagedList + ", refreshState=" + refreshState + ", refresh=" + refresh + ")";
	}
}
