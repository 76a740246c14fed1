package app.data.favorites;

import androidx.lifecycle.A_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.w_2;

import app.base.BaseViewModel;
import app.companies.Listing;
import app.companies.NavigationEvent;
import app.companies.OverviewRepository;
import app.data.crash.OneShot;

import com.telrarel.downdetector.api.models.CompanyOverview;

import functions.AccessibilityDelegate;
import functions.OneArgFunction;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.concurrent.TimeUnit;

import kotlinbase.KotlinUnit;

import rxsupport.RxUtils;

import settings.SettingsRepository;

public final class CompanyViewModel extends BaseViewModel {
   private final OverviewRepository companyOverviewRepository;
   private final FavoritesRepository favoritesRepository;
   private final SettingsRepository settingsRepository;
   private final w_2 favoriteIdsLiveData;
   private final A_2 searchQuery;
   private final w_2 searchResults;
   private final w_2 companyItems;
   private final w_2 loadingState;
   private final w_2 emptyState;
   private final A_2 companyOverviewState;

   public CompanyViewModel(OverviewRepository companyOverviewRepository, FavoritesRepository favoritesRepository, SettingsRepository settingsRepository) {
      super();
      this.companyOverviewRepository = companyOverviewRepository;
      this.favoritesRepository = favoritesRepository;
      this.settingsRepository = settingsRepository;
      this.favoriteIdsLiveData = V_2.a(RxUtils.toFlowable(favoritesRepository.getFavouritesSubject()));
      A_2 query = new A_2();
      query.o("");
      this.searchQuery = query;
      this.searchResults = V_2.c((w_2)this.searchQuery, (OneArgFunction)(new OneArgFunction() {
         public final w_2 invoke(String it) {
            return V_2.b(CompanyViewModel.this.favoriteIdsLiveData, (OneArgFunction)(new SearchCompaniesFunction(CompanyViewModel.this, it)));
         }

         @Override
         public Object invoke(Object it) {
            return this.invoke((String)it);
         }
      }));
      this.companyItems = V_2.c(this.searchResults, (OneArgFunction)ItemsSelector.INSTANCE);
      this.loadingState = V_2.c(this.searchResults, (OneArgFunction)ErrorsSelector.INSTANCE);
      this.emptyState = V_2.b(this.companyItems, (OneArgFunction)IsEmptyFunction.INSTANCE);
      this.companyOverviewState = new A_2();
      CompositeDisposable disposable = this.getDisposables();
      Observable interval = Observable.interval(181000L, TimeUnit.MILLISECONDS);
      DisposableKt.plusAssign(disposable, SubscribersKt.subscribeBy$default(RxUtils.applySchedulers(interval), (OneArgFunction)null, (AccessibilityDelegate)null, (OneArgFunction)(new OneArgFunction() {
         public final void invoke(Long tick) {
            if (CompanyViewModel.this.settingsRepository.isAutoRefreshEnabled() && CompanyViewModel.this.companyOverviewRepository.isCacheExpired()) {
               CompanyViewModel.this.runPendingAction();
            }

         }

         @Override
         public Object invoke(Object tick) {
            this.invoke((Long)tick);
            return KotlinUnit.INSTANCE;
         }
      }), 3, (Object)null));
   }

   public final w_2 getCompanyItems() {
      return this.companyItems;
   }

   public final A_2 getCompanyOverviewState() {
      return this.companyOverviewState;
   }

   public final w_2 getLoadingState() {
      return this.loadingState;
   }

   public final A_2 getSearchQuery() {
      return this.searchQuery;
   }

   public final w_2 getEmptyState() {
      return this.emptyState;
   }

   public final void showCompanyOverview(CompanyOverview companyDetails) {
      this.companyOverviewState.o(new OneShot(new NavigationEvent.OpenCompanyDetailsEvent(companyDetails)));
   }

   public final void toggleFavorite(CompanyOverview companyOverview) {
      this.favoritesRepository.updateFavorite(companyOverview);
   }

   public static final OverviewRepository companyOverviewRepositoryOf(CompanyViewModel viewModel) {
      return viewModel.companyOverviewRepository;
   }

   public static final w_2 favoriteIdsLiveDataOf(CompanyViewModel viewModel) {
      return viewModel.favoriteIdsLiveData;
   }

   public static final SettingsRepository settingsRepositoryOf(CompanyViewModel viewModel) {
      return viewModel.settingsRepository;
   }

   public static final void runPendingActionOf(CompanyViewModel viewModel) {
      viewModel.runPendingAction();
   }

   private final void runPendingAction() {
      Listing listing = (Listing)this.searchResults.e();
      if (listing != null) {
         AccessibilityDelegate refresh = listing.getRefresh();
         if (refresh != null) {
            refresh.invoke();
         }
      }

   }
}
