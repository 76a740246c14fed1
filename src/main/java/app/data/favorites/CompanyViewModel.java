/*
 * Turns a search query into LiveData for a company list screen. The query is switch-mapped to a
 * Listing from the overview repository, and that search runs again each time the favorite-id set
 * emits. The Listing's paged items, its refresh state and an is-empty flag are exposed as derived
 * LiveData. A timer triggers the current Listing's refresh when auto-refresh is on and the
 * repository cache has expired. Opening company details is sent as a OneShot navigation event, and
 * favorite toggling is passed to the favorites repository.
 */
package app.data.favorites;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import base.BaseViewModel;
import app.companies.Listing;
import app.companies.NavigationEvent;
import app.companies.OverviewRepository;
import app.data.crash.OneShot;

import com.telrarel.downdetector.api.models.CompanyOverview;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import util.RxUtils;

import app.settings.SettingsRepository;

public final class CompanyViewModel extends BaseViewModel {
   private final OverviewRepository companyOverviewRepository;
   private final FavoritesRepository favoritesRepository;
   private final SettingsRepository settingsRepository;
   /**
    * Latest favorite-id set, bridged from the repository's BehaviorSubject. The subject holds a
    * value from its creation, so a newly active observer receives the current set first.
    */
   private final LiveData favoriteIdsLiveData;
   private final MutableLiveData searchQuery;
   private final LiveData searchResults;
   private final LiveData companyItems;
   private final LiveData loadingState;
   private final LiveData emptyState;
   private final MutableLiveData companyOverviewState;

   public CompanyViewModel(OverviewRepository companyOverviewRepository, FavoritesRepository favoritesRepository, SettingsRepository settingsRepository) {
      super();
      this.companyOverviewRepository = companyOverviewRepository;
      this.favoritesRepository = favoritesRepository;
      this.settingsRepository = settingsRepository;
      this.favoriteIdsLiveData = LiveDataReactiveStreams.fromPublisher(RxUtils.toFlowable(favoritesRepository.getFavouritesSubject()));
      MutableLiveData query = new MutableLiveData();
      // Starting from an empty query lets the first search run as soon as searchResults gets an
      // active observer, without waiting for user input.
      query.setValue("");
      this.searchQuery = query;
      // Each new query replaces the inner source, and within it every favorite-id emission
      // rebuilds the Listing. For example, with query "ab", toggling a favorite calls
      // searchCompanies("ab") again.
      this.searchResults = Transformations.switchMap((LiveData)this.searchQuery, (Function1)(new Function1() {
         public final LiveData invoke(String it) {
            return Transformations.map(CompanyViewModel.this.favoriteIdsLiveData, (Function1)(new SearchCompaniesFunction(CompanyViewModel.this, it)));
         }

         @Override
         public Object invoke(Object it) {
            return this.invoke((String)it);
         }
      }));
      // Items and refresh state follow whichever Listing is current and drop the previous
      // Listing's sources on each new search.
      this.companyItems = Transformations.switchMap(this.searchResults, (Function1)ItemsSelector.INSTANCE);
      this.loadingState = Transformations.switchMap(this.searchResults, (Function1)ErrorsSelector.INSTANCE);
      this.emptyState = Transformations.map(this.companyItems, (Function1)IsEmptyFunction.INSTANCE);
      this.companyOverviewState = new MutableLiveData();
      CompositeDisposable disposable = this.getDisposables();
      // Emits first after 181,000 ms and then once per period; the tick value itself is ignored.
      Observable interval = Observable.interval(181000L, TimeUnit.MILLISECONDS);
      // Errors are forwarded to RxJavaPlugins wrapped in OnErrorNotImplementedException;
      // completion does nothing.
      DisposableKt.plusAssign(disposable, SubscribersKt.subscribeBy(RxUtils.applySchedulers(interval), (Function1)(error -> { io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException((Throwable)error)); return Unit.INSTANCE; }), (Function0)(() -> Unit.INSTANCE), (Function1)(new Function1() {
         public final void invoke(Long tick) {
            // Refreshes only when the setting allows it and the cache is stale, so a stale cache
            // can wait up to one period for the next tick.
            if (CompanyViewModel.this.settingsRepository.isAutoRefreshEnabled() && CompanyViewModel.this.companyOverviewRepository.isCacheExpired()) {
               CompanyViewModel.this.runPendingAction();
            }

         }

         @Override
         public Object invoke(Object tick) {
            this.invoke((Long)tick);
            return Unit.INSTANCE;
         }
      })));
   }

   public final LiveData getCompanyItems() {
      return this.companyItems;
   }

   public final MutableLiveData getCompanyOverviewState() {
      return this.companyOverviewState;
   }

   public final LiveData getLoadingState() {
      return this.loadingState;
   }

   public final MutableLiveData getSearchQuery() {
      return this.searchQuery;
   }

   public final LiveData getEmptyState() {
      return this.emptyState;
   }

   public final void showCompanyOverview(CompanyOverview companyDetails) {
      this.companyOverviewState.setValue(new OneShot(new NavigationEvent.OpenCompanyDetailsEvent(companyDetails)));
   }

   /**
    * The repository decides whether this adds or removes, based on its current favorite set.
    */
   public final void toggleFavorite(CompanyOverview companyOverview) {
      this.favoritesRepository.updateFavorite(companyOverview);
   }

   /**
    * Package-level accessors that let helper classes such as SearchCompaniesFunction reach private
    * state.
    */
   public static final OverviewRepository companyOverviewRepositoryOf(CompanyViewModel viewModel) {
      return viewModel.companyOverviewRepository;
   }

   public static final LiveData favoriteIdsLiveDataOf(CompanyViewModel viewModel) {
      return viewModel.favoriteIdsLiveData;
   }

   public static final SettingsRepository settingsRepositoryOf(CompanyViewModel viewModel) {
      return viewModel.settingsRepository;
   }

   public static final void runPendingActionOf(CompanyViewModel viewModel) {
      viewModel.runPendingAction();
   }

   private final void runPendingAction() {
      // A tick does nothing if no search has produced a Listing yet, or if the Listing has no
      // refresh function.
      Listing listing = (Listing)this.searchResults.getValue();
      if (listing != null) {
         Function0 refresh = listing.getRefresh();
         if (refresh != null) {
            refresh.invoke();
         }
      }

   }
}
