package app.data.favorites;

import app.companies.Listing;

import functions.OneArgFunction;

import kotlinsupport.BaseLambda;

import java.util.Set;

final class SearchCompaniesFunction extends BaseLambda implements OneArgFunction {
   final String query;
   final CompanyViewModel viewModel;

   SearchCompaniesFunction(CompanyViewModel viewModel, String query) {
      super(1);
      this.viewModel = viewModel;
      this.query = query;
   }

   public final Listing invoke(Set favoriteIds) {
      return CompanyViewModel.companyOverviewRepositoryOf(this.viewModel).searchCompanies(this.query);
   }

   @Override
   public Object invoke(Object favoriteIds) {
      return this.invoke((Set)favoriteIds);
   }
}
