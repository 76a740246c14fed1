/*
 * Runs the overview repository's search for the query fixed at construction, returning a fresh
 * Listing each time the favorite-id set emits.
 */
package app.data.favorites;

import app.companies.Listing;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Set;

final class SearchCompaniesFunction extends Lambda implements Function1 {
   final String query;
   final CompanyViewModel viewModel;

   SearchCompaniesFunction(CompanyViewModel viewModel, String query) {
      super(1);
      this.viewModel = viewModel;
      this.query = query;
   }

   /**
    * The favorite ids only trigger the call; their contents are not passed to the search.
    */
   public final Listing invoke(Set favoriteIds) {
      return CompanyViewModel.companyOverviewRepositoryOf(this.viewModel).searchCompanies(this.query);
   }

   @Override
   public Object invoke(Object favoriteIds) {
      return this.invoke((Set)favoriteIds);
   }
}
