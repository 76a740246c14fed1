/*
 * Selects a Listing's paged-list LiveData; CompanyViewModel switch-maps each new search Listing
 * through INSTANCE to produce companyItems.
 */
package app.data.favorites;

import androidx.lifecycle.LiveData;

import app.companies.Listing;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ItemsSelector extends Lambda implements Function1 {
   public static final ItemsSelector INSTANCE = new ItemsSelector();

   ItemsSelector() {
      super(1);
   }

   public final LiveData invoke(Listing it) {
      return it.getPagedList();
   }

   /**
    * Casts the untyped argument to Listing and delegates.
    */
   @Override
   public Object invoke(Object it) {
      return this.invoke((Listing)it);
   }
}
