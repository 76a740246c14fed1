/*
 * Loads statistics for one company and exposes them as LiveData. Callers set the time range and
 * map bounds first; loadStats reads both when called, passes the start and end dates and the
 * south-west and north-east corners to the repository, and subscribes. The success callback
 * publishes the list and then sets the state to Success, while StatsError sets an Error state; the
 * subscription is added to the disposables from BaseViewModel.
 */
package app.company.details;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import com.google.android.gms.maps.model.LatLngBounds;
import com.telrarel.downdetector.company.details.DateRange;

import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.data.crash.Result;

import app.util.extensions.ErrorPresenter;

import kotlin.jvm.optionals.OptionalsKt;

public final class CompanyStatsViewModel extends BaseViewModel {
    private final CompanyDetailsRepository repository;

    private final MutableLiveData<Result> state;
    private final MutableLiveData<DateRange> timeRange;
    private final MutableLiveData<LatLngBounds> bounds;
    private final MutableLiveData<List> stats;

    public CompanyStatsViewModel(CompanyDetailsRepository companyDetailsRepository) {
        repository = companyDetailsRepository;
        state = ErrorPresenter.withInitialValue(new MutableLiveData(), Result.Idle.INSTANCE);
        timeRange = new MutableLiveData();
        bounds = new MutableLiveData();
        stats = new MutableLiveData();
    }

    public final MutableLiveData getBounds() {
        return bounds;
    }

    public final MutableLiveData<DateRange> getTimeRange() {
        return timeRange;
    }

    public final MutableLiveData getState() {
        return state;
    }

    public final MutableLiveData getStats() {
        return stats;
    }

    public final void loadStats(int companyId) {
        // The state goes back to Idle, not to a loading value, before each request, so observers
        // see Idle and then Success or Error.
        state.setValue(Result.Idle.INSTANCE);

        final class StatsSuccess extends Lambda implements Function1 {
            StatsSuccess() {
                super(1);
            }

            public final void onSuccess(List it) {
                // Stats are set before the state, so an observer reacting to Success already finds
                // the new list.
                CompanyStatsViewModel.this.getStats().setValue(it);
                CompanyStatsViewModel.this.getState().setValue(Result.Success.INSTANCE);
            }

            @Override
            public Object invoke(Object p1) {
                onSuccess((List) p1);
                return Unit.INSTANCE;
            }
        }

        // Each unset piece becomes null: no range or an absent start or end date gives a null
        // date, and no bounds gives null corners.
        DisposableKt.plusAssign(
                getDisposables(),
                SubscribersKt.subscribeBy(repository.loadStatistics(companyId,
                                timeRange.getValue() != null && timeRange.getValue().getStartDate() != null
                                        ? OptionalsKt.getOrNull(timeRange.getValue().getStartDate()) : null,
                                timeRange.getValue() != null && timeRange.getValue().getEndDate() != null
                                        ? OptionalsKt.getOrNull(timeRange.getValue().getEndDate()) : null,
                                bounds.getValue() != null ? bounds.getValue().southwest : null,
                                bounds.getValue() != null ? bounds.getValue().northeast : null),
                                new StatsError(companyId, this),
                                new StatsSuccess()));
    }
}
