/*
 * Holds a set of company ids and a set of selected ids for an alert settings screen. Each new
 * value of the companies set is mapped through CompanyOverviewsMapper to a repository Listing.
 * That Listing is then switched through AlertStateSelector to its paged list, which is exposed as
 * alertsState. setCompanySelected publishes an edited copy of the selection. requestSettings and
 * onIconClick both emit a one-shot SettingsRequestedEvent on navigationEvents.
 */
package com.telrarel.downdetector.alerts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import app.data.crash.OneShot;

import androidx.paging.PagedList;

import com.telrarel.downdetector.api.models.CompanyOverview;

import app.companies.Listing;
import app.companies.OverviewRepository;

import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.util.extensions.ErrorPresenter;

public final class AlertSettingsViewModel extends BaseViewModel {
    private final OverviewRepository companyOverviewRepository;
    private final LiveData alertsState;
    private final MutableLiveData<Set<Integer>> companyOverviews;
    private final MutableLiveData<Set<Integer>> selectedIds;
    private final LiveData alertsFlow;
    private final MutableLiveData<OneShot> navigationEvents;

    public AlertSettingsViewModel(OverviewRepository companyOverviewRepository) {
        this.companyOverviewRepository = companyOverviewRepository;
        this.companyOverviews = ErrorPresenter.withDefault(new MutableLiveData(), SetsKt.emptySet());
        this.selectedIds = ErrorPresenter.withDefault(new MutableLiveData(), SetsKt.emptySet());
        this.navigationEvents = new MutableLiveData<>();
        // The mapping runs on each new value of the companies set, and the resulting Listing
        // LiveData is kept as alertsFlow and feeds the switchMap below.
        LiveData into = Transformations.map(this.companyOverviews, new CompanyOverviewsMapper());
        this.alertsFlow = into;
        // switchMap stops observing the previous Listing's paged list whenever a new Listing
        // arrives, so alertsState follows only the latest id set.
        this.alertsState = Transformations.switchMap(into, AlertStateSelector.INSTANCE);
    }

    public final LiveData<PagedList<CompanyOverview>> getAlertsState() {
        return this.alertsState;
    }

    public final MutableLiveData<Set<Integer>> getCompanies() {
        return this.companyOverviews;
    }

    public final MutableLiveData<Set<Integer>> getSelectedIds() {
        return this.selectedIds;
    }

    public final MutableLiveData<OneShot> getNavigationEvents() {
        return this.navigationEvents;
    }

    /**
     * The current selection is copied into a new mutable set before the edit, so a new set object
     * is published each time. For example, {3, 7} with (7, false) publishes {3}, and adding an id
     * already present publishes an equal set again. requireNonNull throws NullPointerException if
     * selectedIds holds no value.
     */
    public final void setCompanySelected(int id, boolean selected) {
        Iterable<Integer> current = this.selectedIds.getValue();
        Objects.requireNonNull(current);
        Set<Integer> indices = CollectionsKt.toMutableSet(current);
        if (selected) {
            indices.add(Integer.valueOf(id));
        } else {
            indices.remove(Integer.valueOf(id));
        }
        this.selectedIds.setValue(indices);
    }

    public final void requestSettings() {
        this.navigationEvents.setValue(new OneShot(SettingsEvent.SettingsRequestedEvent.INSTANCE));
    }

    /**
     * The screen's icon click (AlertsBinding): hands the selection back.
     */
    public final void onIconClick() {
        requestSettings();
    }

    /**
     * Function given to Transformations.map. invoke casts the raw argument to a set of ids and
     * asks the repository for the overviews of exactly those ids.
     */
    private final class CompanyOverviewsMapper extends Lambda implements Function1 {
        CompanyOverviewsMapper() {
            super(1);
        }

        public final Listing map(Set<Integer> source) {
            OverviewRepository overviewRepository = AlertSettingsViewModel.this.companyOverviewRepository;
            return overviewRepository.getCompanyOverviewsByIds(source);
        }

        @Override
        public Object invoke(Object obj) {
            return map((Set<Integer>) obj);
        }
    }

    /**
     * The private constructor and the marker constructor keep subclasses inside this class, and
     * SettingsRequestedEvent is a singleton, so every settings request carries the same instance.
     */
    public abstract static class SettingsEvent {
        private SettingsEvent() {
        }

        public SettingsEvent(DefaultConstructorMarker marker) {
            this();
        }

        public static final class SettingsRequestedEvent extends SettingsEvent {
            public static final SettingsRequestedEvent INSTANCE = new SettingsRequestedEvent();

            private SettingsRequestedEvent() {
                super((DefaultConstructorMarker) null);
            }
        }
    }
}
