/*
 * Drives an alerts screen from favourite company ids and login status. Each combined emission may
 * replace the selection, always records the login flag, and then either refreshes alerts or clears
 * them. refreshAlerts zips an overview request with an events request, enterprise when logged in
 * and regular otherwise. It joins events to overviews into Alert objects and writes them to
 * alertList, while loadingState moves through Loading to Success or Error. alerts maps every
 * alertList value to an AlertState, and favoriteCount maps the selection to its size.
 * Subscriptions live in the base class disposables, with refreshDisposable holding only the latest
 * refresh.
 */
package com.telrarel.downdetector.alerts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import com.telrarel.downdetector.api.models.Alert;
import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.api.models.EnterpriseEvent;
import com.telrarel.downdetector.api.models.RegularEvent;
import com.telrarel.downdetector.api.models.UserTeam;
import com.telrarel.downdetector.daterange.DateRange;
import com.telrarel.downdetector.login.UserRepository;

import app.data.crash.OneShot;
import app.data.crash.Result;

import app.companies.OverviewRepository;

import app.dashboard.AlertRepository;

import app.data.favorites.FavoritesRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.optionals.OptionalsKt;

import app.core.DrawableRes;
import app.core.TextRes;

import session.UserSession;

import app.common.CompanyItemCallback;

import org.threeten.bp.ZonedDateTime;

import app.util.extensions.ErrorPresenter;
import util.RxUtils;

public final class AlertsViewModel extends BaseViewModel {
    private final LiveData<Integer> favoriteCount;
    /**
     * The favourites set last applied. It lets SelectionHandler skip re-setting selectedCompanies
     * when an emission carries an equal set.
     */
    private final MutableLiveData<Set<Integer>> previousFavorites;
    private final MutableLiveData<Set<Integer>> selectedCompanies;
    private final AlertRepository alertsRepository;
    private final LiveData<AlertState> alerts;
    private final MutableLiveData<DateRange> dateRange;
    private final MutableLiveData<List<Alert>> alertList;
    /**
     * Set once by a blocking read in the constructor and overwritten by every combined emission.
     * It picks the enterprise or regular path both in refreshAlerts and in buildAlertState.
     */
    private boolean isLoggedIn;
    private final UserRepository userRepository;
    private final OverviewRepository companyOverviewRepository;
    private final MutableLiveData<Result> loadingState;
    private final MutableLiveData<OneShot> navigationEvents;
    private final CompanyItemCallback settingsService;
    /**
     * A SerialDisposable: setting a new disposable disposes the one it held before, so only the
     * latest refresh subscription stays live.
     */
    private final SerialDisposable refreshDisposable = new SerialDisposable();

    public AlertsViewModel(UserRepository userRepository, FavoritesRepository favoritesRepository, AlertRepository alertsRepository, OverviewRepository companyOverviewRepository, CompanyItemCallback settingsService) {
        this.userRepository = userRepository;
        this.alertsRepository = alertsRepository;
        this.companyOverviewRepository = companyOverviewRepository;
        this.settingsService = settingsService;
        MutableLiveData<Set<Integer>> stage = new MutableLiveData<>();
        this.selectedCompanies = stage;
        this.previousFavorites = new MutableLiveData<>();
        this.dateRange = ErrorPresenter.withDefault(new MutableLiveData(), DateRange.Last24Hours.INSTANCE);
        this.favoriteCount = Transformations.map(stage, FavoriteCountMapper.INSTANCE);
        this.loadingState = ErrorPresenter.withDefault(new MutableLiveData(), Result.Loading.INSTANCE);
        this.navigationEvents = new MutableLiveData<>();
        this.alertList = new MutableLiveData<>();
        // blockingFirst blocks the constructing thread until getLoggedIn emits, so isLoggedIn has
        // a real value before any alert state is built. The cast assumes the first emission is a
        // Boolean.
        Object loggedIn = userRepository.getLoggedIn().blockingFirst();
        this.isLoggedIn = ((Boolean) loggedIn).booleanValue();
        this.alerts = Transformations.map(this.alertList, new AlertStateMapper());
        CompositeDisposable disposables = getDisposables();
        // Registering the SerialDisposable in the shared CompositeDisposable means clearing those
        // disposables also disposes a refresh still in flight.
        disposables.add(this.refreshDisposable);
        io.reactivex.subjects.BehaviorSubject favourites = favoritesRepository.getFavouritesSubject();
        // combineLatest emits only after both sources have emitted, then again on each change of
        // either, pairing the latest favourites with the latest login flag. Results are observed
        // on the main thread because the handler calls setValue, which LiveData requires there.
        Observable into = Observable.combineLatest(favourites, userRepository.getLoggedIn(), new FavoritesLoginCombiner()).observeOn(AndroidSchedulers.mainThread());
        // Errors go to FavoritesErrorLogger, completion does nothing, and each pair goes to
        // SelectionHandler.
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(into, FavoritesErrorLogger.INSTANCE, () -> Unit.INSTANCE, new SelectionHandler()));
    }

    public final LiveData<AlertState> getAlerts() {
        return this.alerts;
    }

    public final MutableLiveData<Set<Integer>> getPreviousFavorites() {
        return this.previousFavorites;
    }

    public final LiveData<Integer> getFavoriteCount() {
        return this.favoriteCount;
    }

    public final MutableLiveData<DateRange> getDateRange() {
        return this.dateRange;
    }

    public final MutableLiveData<Result> getLoadingState() {
        return this.loadingState;
    }

    public final MutableLiveData<OneShot> getNavigationEvents() {
        return this.navigationEvents;
    }

    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }

    public final void requestLoginPrompt() {
        this.navigationEvents.setValue(new OneShot(AlertsEvent.LoginRequestedEvent.INSTANCE));
    }

    public final void requestDismiss() {
        this.navigationEvents.setValue(new OneShot(AlertsEvent.DismissEvent.INSTANCE));
    }

    public final MutableLiveData<Set<Integer>> getSelectedCompanies() {
        return this.selectedCompanies;
    }

    /**
     * An empty list yields a message state whose first argument is false; otherwise the alerts are
     * wrapped in AlertList. The enterprise builder below differs only in passing true and using
     * AlertsUpdate.
     */
    private final AlertState buildRegularState(List<Alert> products) {
        return products.isEmpty() ? new AlertState.AlertMessage(false, TextRes.noAlertsTitle, TextRes.noAlertsMessage, DrawableRes.noAlertsImage) : new AlertState.AlertList(products);
    }

    /**
     * Rebuilds alertList for the current selection. With a null or empty selection the list is
     * emptied and no request is made, and the loading state is Success. A request still running
     * from an earlier refresh is disposed, so it cannot overwrite the newer alerts.
     */
    public final void refreshAlerts() {
        Set<Integer> set = this.selectedCompanies.getValue();
        if (set == null || set.isEmpty()) {
            this.refreshDisposable.set(null);
            this.alertList.setValue(CollectionsKt.emptyList());
            this.loadingState.setValue(Result.Success.INSTANCE);
            return;
        }
        Set<Integer> selected = this.selectedCompanies.getValue();
        if (selected == null) {
            return;
        }
        // Because each source falls back to an empty list, a failed overview request gives no
        // overviews to match, so every event is dropped. The refresh then ends with an empty
        // alertList and Success rather than Error.
        this.loadingState.setValue(Result.Loading.INSTANCE);
        // Each source falls back to an empty list so one failing request still yields alerts.
        Single into = isLoggedIn ? Single.zip(fetchCompanyOverviews(true, selected).onErrorReturn(error -> AlertsViewModel.emptyCompanyOverviewsOnError((Throwable) error)), fetchEnterpriseEvents(selected).onErrorReturn(error -> AlertsViewModel.emptyEnterpriseEventsOnError((Throwable) error)), (overviews, events) -> AlertsViewModel.combineEnterpriseEvents(this, (List) overviews, (List) events)) : Single.zip(fetchCompanyOverviews(false, selected).onErrorReturn(error -> AlertsViewModel.emptyRegularCompaniesOnError((Throwable) error)), fetchRegularEvents(selected).onErrorReturn(error -> AlertsViewModel.emptyRegularEventsOnError((Throwable) error)), (overviews, events) -> AlertsViewModel.combineRegularEvents(this, (List) overviews, (List) events));
        // Handing the new subscription to refreshDisposable disposes any earlier one. Errors not
        // absorbed by the fallbacks, such as one thrown while combining, reach ErrorConsumer, and
        // the combined list reaches ResultConsumer.
        this.refreshDisposable.set(SubscribersKt.subscribeBy(RxUtils.applySchedulers(into), new ErrorConsumer(), new ResultConsumer()));
    }

    /**
     * Logged-in users get dashboards for the selected ids; logged-out users get status for the
     * same ids.
     */
    private final Single<List<CompanyOverview>> fetchCompanyOverviews(boolean authenticated, Set<Integer> selected) {
        return authenticated ? this.companyOverviewRepository.getCompanyDashboardsByIds(selected) : this.companyOverviewRepository.getCompanyStatusByIds(selected);
    }

    private final AlertState buildEnterpriseState(List<Alert> products) {
        return products.isEmpty() ? new AlertState.AlertMessage(true, TextRes.noAlertsTitle, TextRes.noAlertsMessage, DrawableRes.noAlertsImage) : new AlertState.AlertsUpdate(products);
    }

    /**
     * The setting is read each time a state is built, not once at construction. A logged-out user
     * with the setting disabled gets null whatever the list holds.
     */
    private final AlertState buildAlertState(List<Alert> products) {
        boolean isRegularEnabled = this.settingsService.isEnabled();
        // Logged-out users only get a state when the setting allows alerts.
        return this.isLoggedIn ? buildEnterpriseState(products) : isRegularEnabled ? buildRegularState(products) : null;
    }

    /**
     * For each event, the overviews are scanned linearly for the first one whose id equals the
     * event's company id, and events with no match are dropped. Output keeps event order. For
     * example, events for companies 5, 9 and 5 with an overview only for 5 give two alerts, both
     * built on that overview.
     */
    private final List<Alert> buildRegularAlerts(List<CompanyOverview> companyOverviews, List<RegularEvent> events) {
        Iterable<RegularEvent> regularEvents = events;
        ArrayList<Alert> alerts = new ArrayList<>();
        for (RegularEvent event : regularEvents) {
            Iterator<CompanyOverview> overviewIterator = companyOverviews.iterator();
            CompanyOverview match;
            while (true) {
                if (!overviewIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = overviewIterator.next();
                if (event.getCompanyId() == match.getId()) {
                    break;
                }
            }
            CompanyOverview realTimeData = match;
            Alert alert = realTimeData == null ? null : new Alert(event.getCreatedAt(), event.getCompanyId(), realTimeData);
            if (alert != null) {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    /**
     * Each event is matched first by dashboard API id and only then by company id, and the first
     * overview in list order wins each scan. The alert takes the event's creation time and company
     * id. For example, an event with dashboard 12 and company 4 against one overview with id 4 and
     * dashboard 20 fails the dashboard scan, then matches by company.
     */
    private final List<Alert> buildEnterpriseAlerts(List<CompanyOverview> companyOverviews, List<EnterpriseEvent> enterpriseEvents) {
        Iterable<EnterpriseEvent> events = enterpriseEvents;
        ArrayList<Alert> alerts = new ArrayList<>();
        for (EnterpriseEvent event : events) {
            Iterator<CompanyOverview> overviewIterator = companyOverviews.iterator();
            CompanyOverview match;
            while (true) {
                if (!overviewIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = overviewIterator.next();
                if (event.getDashboardApiId() == match.getDashboardApiId()) {
                    break;
                }
            }
            CompanyOverview realTimeData = match;
            // Fall back to matching by company id when no dashboard matches.
            if (realTimeData == null) {
                Iterator<CompanyOverview> companyIterator = companyOverviews.iterator();
                CompanyOverview companyMatch;
                while (true) {
                    if (!companyIterator.hasNext()) {
                        companyMatch = null;
                        break;
                    }
                    companyMatch = companyIterator.next();
                    if (event.getCompanyId() == companyMatch.getId()) {
                        break;
                    }
                }
                realTimeData = companyMatch;
            }
            Alert alert = realTimeData == null ? null : new Alert(event.getCreated(), event.getCompanyId(), realTimeData);
            if (alert != null) {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    /**
     * If dateRange holds no value, both start and end are passed to the repository as null.
     */
    private final Single<List<RegularEvent>> fetchRegularEvents(Set<Integer> selected) {
        DateRange range = this.dateRange.getValue();
        ZonedDateTime start = range == null ? null : range.getStartDate();
        DateRange endRange = this.dateRange.getValue();
        ZonedDateTime finish = endRange == null ? null : endRange.getEndDate();
        return this.alertsRepository.getRegularEvents(selected, start, finish);
    }

    /**
     * The team comes from the current user session only when the subject holds an Optional
     * containing a session; otherwise a null team is passed along with the selection and dates.
     */
    private final Single<List<EnterpriseEvent>> fetchEnterpriseEvents(Set<Integer> selected) {
        UserTeam team = null;
        DateRange range = this.dateRange.getValue();
        ZonedDateTime start = range == null ? null : range.getStartDate();
        DateRange endRange = this.dateRange.getValue();
        ZonedDateTime finish = endRange == null ? null : endRange.getEndDate();
        AlertRepository alertRepository = this.alertsRepository;
        Optional optional = (Optional) this.userRepository.getCurrentUserSubject().getValue();
        if (optional != null) {
            UserSession session = (UserSession) OptionalsKt.getOrNull(optional);
            if (session != null) {
                team = session.getTeam();
            }
        }
        return alertRepository.getEnterpriseEvents(team, selected, start, finish);
    }

    /**
     * Navigation events for this screen: a login prompt request and a dismiss request, each a
     * singleton.
     */
    public abstract static class AlertsEvent {
        private AlertsEvent() {
        }

        public AlertsEvent(DefaultConstructorMarker marker) {
            this();
        }

        public static final class LoginRequestedEvent extends AlertsEvent {
            public static final LoginRequestedEvent INSTANCE = new LoginRequestedEvent();

            private LoginRequestedEvent() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class DismissEvent extends AlertsEvent {
            public static final DismissEvent INSTANCE = new DismissEvent();

            private DismissEvent() {
                super((DefaultConstructorMarker) null);
            }
        }
    }

    /**
     * Only loadingState changes on error; alertList keeps whatever value it had before.
     */
    private final class ErrorConsumer extends Lambda implements Function1 {
        ErrorConsumer() {
            super(1);
        }

        public final void handleError(Throwable error) {
            AlertsViewModel.this.getLoadingState().setValue(new Result.Error(error));
        }

        @Override
        public Object invoke(Object obj) {
            handleError((Throwable) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * The list is published before Success, so alertList observers already hold the new alerts
     * when the loading state reports success.
     */
    private final class ResultConsumer extends Lambda implements Function1 {
        ResultConsumer() {
            super(1);
        }

        public final void handleResult(List<Alert> products) {
            AlertsViewModel.this.alertList.setValue(products);
            AlertsViewModel.this.getLoadingState().setValue(Result.Success.INSTANCE);
        }

        @Override
        public Object invoke(Object obj) {
            handleResult((List<Alert>) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives each favourites and login pair from combineLatest on the main thread.
     */
    private final class SelectionHandler extends Lambda implements Function1 {
        SelectionHandler() {
            super(1);
        }

        public final void handleSelection(Pair<? extends Set<Integer>, Boolean> entry) {
            Set<Integer> setSelector = AlertsViewModel.this.getPreviousFavorites().getValue();
            Set<Integer> setValue = entry.getFirst();
            // areEqual compares with null handled, so the first emission, when previousFavorites
            // is still empty, always sets the selection. If the previous set is {1, 2} and the new
            // one is {1, 2}, the selection is left alone, but the refresh below still runs.
            if (!Intrinsics.areEqual(setSelector, setValue)) {
                AlertsViewModel.this.getSelectedCompanies().setValue(setValue);
                AlertsViewModel.this.getPreviousFavorites().setValue(setValue);
            }
            AlertsViewModel alertsViewModel = AlertsViewModel.this;
            Object second = entry.getSecond();
            // The flag is stored before the branch, so a logout emission immediately moves both
            // the refresh and the state mapping to the regular path.
            alertsViewModel.isLoggedIn = ((Boolean) second).booleanValue();
            // When neither condition holds, the list is cleared without touching loadingState.
            // That empty list then maps to a null state through buildAlertState.
            if (AlertsViewModel.this.isLoggedIn || AlertsViewModel.this.settingsService.isEnabled()) {
                AlertsViewModel.this.refreshAlerts();
            } else {
                AlertsViewModel.this.alertList.setValue(CollectionsKt.emptyList());
            }
        }

        @Override
        public Object invoke(Object obj) {
            handleSelection((Pair<? extends Set<Integer>, Boolean>) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Fallbacks for onErrorReturn: each discards the error and returns an empty list, letting zip
     * still combine the other source.
     */
    private static final List emptyRegularCompaniesOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }

    private static final List emptyRegularEventsOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }

    private static final List emptyCompanyOverviewsOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }

    private static final List emptyEnterpriseEventsOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }

    /**
     * Zip combiners that take the view model explicitly and delegate to the matching builder.
     */
    private static final List combineRegularEvents(AlertsViewModel viewModel, List companyOverviews, List regularEvents) {
        return viewModel.buildRegularAlerts(companyOverviews, regularEvents);
    }

    private static final List combineEnterpriseEvents(AlertsViewModel viewModel, List enterpriseOverviews, List enterpriseEvents) {
        return viewModel.buildEnterpriseAlerts(enterpriseOverviews, enterpriseEvents);
    }

    /**
     * Runs on every alertList value, so the AlertState reflects the login flag and setting at that
     * moment.
     */
    private final class AlertStateMapper extends Lambda implements Function1 {
        AlertStateMapper() {
            super(1);
        }

        public final AlertState map(List<Alert> source) {
            return AlertsViewModel.this.buildAlertState(source);
        }

        @Override
        public Object invoke(Object obj) {
            return map((List<Alert>) obj);
        }
    }
}
