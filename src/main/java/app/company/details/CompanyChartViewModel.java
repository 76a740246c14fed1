/*
 * Backs a company chart that shows reports by type, by city or by provider. loadChart turns
 * loading on, reads the selected time range and starts one repository request chosen by GraphType.
 * Each success callback turns the list into (label, number) pairs through ReportDistribution,
 * clears loading and sets the empty flag, while the error callbacks only log and clear loading.
 * Views read that distribution per position through cached mapped LiveData.
 */
package app.company.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import base.BaseViewModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.telrarel.downdetector.api.models.ReportDistribution;
import com.telrarel.downdetector.company.details.DateRange;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util.extensions.ErrorPresenter;

import org.threeten.bp.ZonedDateTime;

import kotlin.jvm.optionals.OptionalsKt;

public final class CompanyChartViewModel extends BaseViewModel {
    private final CompanyDetailsRepository repository;
    private final MutableLiveData auxiliaryData;
    private final MutableLiveData supplementaryData;
    /**
     * True after a successful load returned an empty list; it starts false so nothing looks empty
     * before the first result.
     */
    private final MutableLiveData<Boolean> empty;
    /**
     * Starts true because there is no data until the first request completes; loadChart sets it
     * again before every request and each callback clears it.
     */
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<DateRange> timeRange;
    /**
     * Visible map area; only loadIndicators reads it, passing its south-west and north-east
     * corners.
     */
    private final MutableLiveData<LatLngBounds> bounds;
    /**
     * List of (label, number) pairs replaced whole by each successful load; every per-position
     * LiveData below is mapped from it.
     */
    private final MutableLiveData distribution;
    /**
     * Per-position caches, keyed by the 1-based position, so repeated calls return the same mapped
     * LiveData instead of a new mapping.
     */
    private final Map<Integer, LiveData> hasDataCache;
    private final Map<Integer, LiveData> valueCache;
    private final Map<Integer, LiveData> labelCache;

    public CompanyChartViewModel(CompanyDetailsRepository companyDetailsRepository) {
        repository = companyDetailsRepository;
        auxiliaryData = new MutableLiveData();
        supplementaryData = new MutableLiveData();
        empty = ErrorPresenter.withInitialValue(new MutableLiveData(), Boolean.FALSE);
        loading = ErrorPresenter.withInitialValue(new MutableLiveData(), Boolean.TRUE);
        timeRange = new MutableLiveData();
        bounds = new MutableLiveData();
        distribution = new MutableLiveData();
        hasDataCache = new LinkedHashMap<>();
        valueCache = new LinkedHashMap<>();
        labelCache = new LinkedHashMap<>();
    }

    /**
     * Requests per-city reports for the range and subscribes; loadChart, not this method, adds the
     * returned Disposable to the shared composite.
     */
    private final Disposable loadCities(int companyId, ZonedDateTime startDate, ZonedDateTime endDate) {
        final class CitiesSuccess extends Lambda implements Function1 {
            CitiesSuccess() {
                super(1);
            }

            /**
             * The distribution is written before loading and empty, so observers of the mapped
             * values have the new data when loading turns false.
             */
            public final void onSuccess(List it) {
                CompanyChartViewModel.this.getDistribution().setValue(ReportDistribution.Companion.createFromCities(it).getDistribution());
                CompanyChartViewModel.this.getLoading().setValue(Boolean.FALSE);
                CompanyChartViewModel.this.getEmpty().setValue(it.isEmpty());
            }

            @Override
            public Object invoke(Object p1) {
                onSuccess((List) p1);
                return Unit.INSTANCE;
            }
        }
        return SubscribersKt.subscribeBy(repository.loadCities(companyId, startDate, endDate),
                new CitiesError(companyId, this), new CitiesSuccess());
    }

    /**
     * Like loadCities but also filters by the current map bounds; with no bounds set, both corners
     * are passed as null.
     */
    private final Disposable loadIndicators(int companyId, ZonedDateTime startDate, ZonedDateTime endDate) {
        CompanyDetailsRepository repo = repository;
        LatLngBounds southwestBounds = bounds.getValue();
        LatLng southwest = southwestBounds != null ? southwestBounds.southwest : null;
        LatLngBounds northeastBounds = bounds.getValue();
        final class IndicatorsSuccess extends Lambda implements Function1 {
            IndicatorsSuccess() {
                super(1);
            }

            public final void onSuccess(List it) {
                CompanyChartViewModel.this.getDistribution().setValue(ReportDistribution.Companion.createFromIndicators(it).getDistribution());
                CompanyChartViewModel.this.getLoading().setValue(Boolean.FALSE);
                CompanyChartViewModel.this.getEmpty().setValue(it.isEmpty());
            }

            @Override
            public Object invoke(Object p1) {
                onSuccess((List) p1);
                return Unit.INSTANCE;
            }
        }
        return SubscribersKt.subscribeBy(repo.loadIndicators(companyId, startDate, endDate, southwest,
                        northeastBounds != null ? northeastBounds.northeast : null),
                new IndicatorsError(companyId, this), new IndicatorsSuccess());
    }

    /**
     * Requests reports grouped by provider for the range, without map bounds, and builds the
     * distribution through createFromProviders.
     */
    private final Disposable loadProviders(int companyId, ZonedDateTime startDate, ZonedDateTime endDate) {
        final class ProvidersSuccess extends Lambda implements Function1 {
            ProvidersSuccess() {
                super(1);
            }

            public final void onSuccess(List it) {
                CompanyChartViewModel.this.getDistribution().setValue(ReportDistribution.Companion.createFromProviders(it).getDistribution());
                CompanyChartViewModel.this.getLoading().setValue(Boolean.FALSE);
                CompanyChartViewModel.this.getEmpty().setValue(it.isEmpty());
            }

            @Override
            public Object invoke(Object p1) {
                onSuccess((List) p1);
                return Unit.INSTANCE;
            }
        }
        return SubscribersKt.subscribeBy(repository.loadProviders(companyId, startDate, endDate),
                new ProvidersError(companyId, this), new ProvidersSuccess());
    }

    // Label of the entry at the 1-based position, cached per position
    public final LiveData getLabelAt(int position) {
        LiveData labelData = labelCache.get(position);
        if (labelData == null) {
            // The mapping recomputes on each new distribution while the result is observed; with
            // [(A, 12.6), (B, 3.2)], position 1 gives A and position 3 gives an empty string.
            labelData = Transformations.map(distribution, new LabelAt(position));
            labelCache.put(position, labelData);
        }
        return labelData;
    }

    public final MutableLiveData getBounds() {
        return bounds;
    }

    public final MutableLiveData getTimeRange() {
        return timeRange;
    }

    public final MutableLiveData<List<kotlin.Pair<String, Number>>> getDistribution() {
        return distribution;
    }

    public final MutableLiveData getEmpty() {
        return empty;
    }

    /**
     * Cached per position like getLabelAt; with a two-entry distribution, positions 1 and 2 emit
     * true and position 3 emits false.
     */
    public final LiveData hasDataAt(int position) {
        LiveData hasData = hasDataCache.get(position);
        if (hasData == null) {
            hasData = Transformations.map(distribution, new HasDataAt(position));
            hasDataCache.put(position, hasData);
        }
        return hasData;
    }

    public final MutableLiveData getLoading() {
        return loading;
    }

    /**
     * Cached per position like getLabelAt; emits the rounded number at the position, so 12.6
     * becomes 13, and 0 past the end.
     */
    public final LiveData getValueAt(int position) {
        LiveData valueData = valueCache.get(position);
        if (valueData == null) {
            valueData = Transformations.map(distribution, new ValueAt(position));
            valueCache.put(position, valueData);
        }
        return valueData;
    }

    /**
     * graphType must be non-null, since a switch on a null enum throws NullPointerException. The
     * time range is read once per call, so a later change to it needs another loadChart call.
     */
    public final void loadChart(int companyId, GraphType graphType) {
        loading.setValue(Boolean.TRUE);
        DateRange startRange = timeRange.getValue();
        ZonedDateTime endDate = null;
        Optional startOptional;
        ZonedDateTime startDate;
        // A null range, a null Optional or an empty Optional each give a null start date; the end
        // date below follows the same rule.
        if (startRange != null && (startOptional = startRange.getStartDate()) != null) {
            startDate = (ZonedDateTime) OptionalsKt.getOrNull(startOptional);
        } else {
            startDate = null;
        }
        DateRange endRange = timeRange.getValue();
        if (endRange != null) {
            Optional endOptional = endRange.getEndDate();
            if (endOptional != null) {
                endDate = (ZonedDateTime) OptionalsKt.getOrNull(endOptional);
            }
        }
        CompositeDisposable disposables = getDisposables();
        Disposable disposable;
        // ReportType loads indicators, ReportLocations loads cities and ReportsByProvider loads
        // providers; the default branch throws NoWhenBranchMatchedException for any constant not
        // listed.
        switch (graphType) {
            case ReportType:
                disposable = loadIndicators(companyId, startDate, endDate);
                break;
            case ReportLocations:
                disposable = loadCities(companyId, startDate, endDate);
                break;
            case ReportsByProvider:
                disposable = loadProviders(companyId, startDate, endDate);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The subscription joins the composite from BaseViewModel, which owns its disposal;
        // requests started by earlier calls are not disposed here.
        DisposableKt.plusAssign(disposables, disposable);
    }

    /**
     * Selects which report list loadChart requests; it is parcelled as the constant's name, so
     * reordering the constants does not change how parcels are read.
     */
    public enum GraphType implements Parcelable {
        ReportType,
        ReportLocations,
        ReportsByProvider;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        public static final Parcelable.Creator<GraphType> CREATOR = new ParcelCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name());
        }

        public static final class ParcelCreator implements Parcelable.Creator<GraphType> {
            @Override
            public final GraphType createFromParcel(Parcel parcel) {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // NullPointerException when the read string is null.
                return GraphType.valueOf(parcel.readString());
            }

            @Override
            public final GraphType[] newArray(int i) {
                return new GraphType[i];
            }
        }
    }

    // The names the chart summary binding reads.
    public final LiveData getLabel(int position) {
        // Delegates to the cached getter, so getLabel(n) and getLabelAt(n) return the same
        // LiveData.
        return getLabelAt(position);
    }

    public final LiveData getValue(int position) {
        return getValueAt(position);
    }

    public final LiveData hasData(int position) {
        return hasDataAt(position);
    }

    public final MutableLiveData getEmptyState() {
        return getEmpty();
    }

    public final MutableLiveData getProgress() {
        return getLoading();
    }
}
