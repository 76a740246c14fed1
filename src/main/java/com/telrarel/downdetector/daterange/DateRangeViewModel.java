/*
 * Holds the state for a date range picker screen. selectedRange is the single source:
 * formattedDateRange, rangeLabel and isCustomRange are derived from it through LiveData
 * transformations, which run only while they are observed. refreshAlertsCount asks the alert
 * repository for events in a range and publishes how many there are. initialize is expected to be
 * called before refreshing, because it stores the company ids used by that query.
 */
package com.telrarel.downdetector.daterange;

import kotlin.Unit;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import app.dashboard.AlertRepository;

import com.telrarel.downdetector.api.models.UserTeam;
import com.telrarel.downdetector.login.UserRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.optionals.OptionalsKt;

import session.UserSession;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.Formatter;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class DateRangeViewModel extends BaseViewModel {
    /**
     * The one writable input; every derived LiveData below recomputes when this changes.
     */
    private final MutableLiveData<DateRange> selectedRange;
    /**
     * Holds null while a count is loading, then the size of the returned event list.
     */
    private final MutableLiveData<Integer> alertsCount;
    private final LiveData<Formatter> formattedDateRange;
    /**
     * Derived from both selectedRange and formattedDateRange through switchMap.
     */
    private final LiveData<String> rangeLabel;
    private final LiveData<Boolean> isCustomRange;
    /**
     * Starts as PresetSelection; initialize sets it from the kind of range it is given.
     */
    private final MutableLiveData<RangeSelectionState> selectionMode;

    private final AlertRepository alertsRepository;
    private final UserRepository userRepository;
    /**
     * Stays null until initialize runs, and is passed to the repository as it is.
     */
    private Set selectedCompanyIds;

    public DateRangeViewModel(Context context, AlertRepository alertsRepository, UserRepository userRepository) {
        super();
        this.alertsRepository = alertsRepository;
        this.userRepository = userRepository;
        this.selectedRange = new MutableLiveData();
        this.alertsCount = new MutableLiveData<Integer>();
        this.selectionMode = new MutableLiveData<RangeSelectionState>();
        // The context is kept by the formatter, which uses it to format every new range.
        this.formattedDateRange = Transformations.map(selectedRange, new DateRangeFormatter(context));
        // distinctUntilChanged suppresses repeat values, so observers are notified only when the
        // selection switches between preset and custom.
        this.isCustomRange = Transformations.distinctUntilChanged(Transformations.map(selectedRange, IsCustomRangeMapper.INSTANCE));
        final class RangeLabelMapper extends Lambda implements Function1 {
            RangeLabelMapper() {
                super(1);
            }

            public final LiveData mapRange(DateRange it) {
                // Label text is rebuilt whenever the formatted text changes, with the range
                // captured at the time of the switch.
                return Transformations.map(getFormattedDateRange(), new CustomRangeLabelFormatter(context, it));
            }

            @Override
            public Object invoke(Object o) {
                return mapRange((DateRange) o);
            }
        }
        // switchMap drops the previous inner mapping each time selectedRange changes, so only the
        // latest range's label is emitted.
        this.rangeLabel = Transformations.switchMap(this.selectedRange, new RangeLabelMapper());

        // Default range until initialize replaces it.
        this.selectedRange.setValue(DateRange.Last24Hours.INSTANCE);
        this.selectionMode.setValue(RangeSelectionState.PresetSelection.INSTANCE);
    }

    public final LiveData getRangeLabel() {
        return this.rangeLabel;
    }

    public final LiveData<Boolean> getIsCustomRange() {
        return this.isCustomRange;
    }

    public final MutableLiveData<RangeSelectionState> getSelectionMode() {
        return this.selectionMode;
    }

    public final MutableLiveData<DateRange> getSelectedRange() {
        return this.selectedRange;
    }

    public final MutableLiveData getAlertsCount() {
        return this.alertsCount;
    }

    public final LiveData getFormattedDateRange() {
        return this.formattedDateRange;
    }

    public final void refreshAlertsCount(DateRange range) {
        // Clearing first lets observers show a loading state before the new count arrives.
        this.alertsCount.setValue(null);
        // Reads the user subject's current value without subscribing; it can be null or an empty
        // Optional.
        Optional currentUser = (Optional) this.userRepository.getCurrentUserSubject().getValue();
        UserSession session;
        UserTeam team;
        // With no user, or no session inside the Optional, the query runs with a null team.
        if (currentUser != null && (session = (UserSession) OptionalsKt.getOrNull(currentUser)) != null) {
            team = session.getTeam();
        } else {
            team = null;
        }
        final class AlertsCountListener extends Lambda implements Function1 {
            AlertsCountListener() {
                super(1);
            }

            public final void update(List regularEvents) {
                // Only the list size is kept. LiveData.setValue must run on the main thread, so
                // this depends on results arriving there.
                alertsCount.setValue(regularEvents.size());
            }

            @Override
            public Object invoke(Object o) {
                update((List) o);
                return Unit.INSTANCE;
            }
        }
        // A null range sends null start and end dates to the repository. Errors go to the shared
        // logger and leave alertsCount at null.
        Disposable alertsCountDisposable = SubscribersKt.subscribeBy(
                this.alertsRepository.getRegularEvents(
                        team,
                        selectedCompanyIds,
                        range != null ? range.getStartDate() : null,
                        range != null ? range.getEndDate() : null
                ),
                AlertsCountErrorLogger.INSTANCE,
                new AlertsCountListener()
        );

        // Adding the subscription to the base class's composite disposable ties its lifetime to
        // that container. Earlier subscriptions are not cancelled here, so calling this twice can
        // leave two results racing to set the count.
        DisposableKt.plusAssign(this.getCompositeDisposable(), alertsCountDisposable);
    }

    public final void initialize(DateRange initialValue, Set companyIds) {
        // Must be stored before refreshAlertsCount is called, because the query reads this field.
        selectedCompanyIds = companyIds;

        // Setting the range triggers the derived label, text and flag.
        selectedRange.setValue(initialValue);
        // The selection mode follows the range type: CustomSelection for a CustomRange,
        // PresetSelection for everything else, including null.
        if(initialValue instanceof DateRange.CustomRange) {
            selectionMode.setValue(RangeSelectionState.CustomSelection.INSTANCE);
        } else {
            selectionMode.setValue(RangeSelectionState.PresetSelection.INSTANCE);
        }
    }
}
