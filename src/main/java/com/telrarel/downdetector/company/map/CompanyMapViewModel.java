/*
 * Loads a company's report points for a country, turns them into a Google Maps heatmap overlay
 * fitted to their bounds, and publishes loading, failure and navigation state through LiveData.
 * loadHeatMap subscribes to the repository, and on success builds a GeoDataExtract and hands it to
 * setGeoData, which stores it, rebuilds the tile provider and clears loading. The map can arrive
 * before or after the data through mapReadyCallback, so both paths meet in fitBounds:
 * updateHeatmap calls it when the map is already set, and the map-loaded callback calls it once a
 * provider exists. A company boundary polygon is kept so it can be drawn once the map is ready,
 * and gesturesEnabled decides what map taps and openDetails navigate with.
 */
package com.telrarel.downdetector.company.map;

import app.data.crash.OneShot;

import kotlin.Unit;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import app.core.ColorRes;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.telrarel.downdetector.api.models.GeoDataExtract;
import com.telrarel.downdetector.api.models.GeoPoint;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.login.UserRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.extensions.ErrorPresenter;

import base.BaseViewModel;
import app.company.details.CompanyDetailsRepository;
import app.data.country.CountryRepository;

public final class CompanyMapViewModel extends BaseViewModel {
    public static final Companion Companion = new Companion(null);
    private final CompanyDetailsRepository companyDetailsRepository;
    private final CountryRepository countryRepository;
    private final MutableLiveData gesturesEnabled;
    /**
     * Set by drawCompanyBoundary so that onMapReady can add the polygon if it was drawn before the
     * map existed. Only the latest polygon is kept.
     */
    private PolygonOptions boundaryPolygon;
    private final MutableLiveData geoData;
    private final OnMapReadyCallback mapReadyCallback;
    /**
     * Null until onMapReady runs, and every use below checks it before touching the map.
     */
    private GoogleMap map;
    private final MutableLiveData navigation;
    private final MutableLiveData screen;
    private final GoogleMap.OnCameraMoveListener cameraMoveListener;
    private final MutableLiveData loading;
    private final Resources resources;
    /**
     * Built by updateHeatmap from the current points. onMapLoaded uses its presence to tell that
     * heatmap data is waiting to be shown.
     */
    private com.google.maps.android.heatmaps.HeatmapTileProvider tileProvider;
    /**
     * The overlay currently on the map. fitBounds removes it before adding a new one, so reloading
     * data does not stack overlays.
     */
    private TileOverlay heatmapOverlay;
    private final UserRepository userRepository;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CompanyMapViewModel(Resources resources, CompanyDetailsRepository companyDetailsRepository, UserRepository userRepository, CountryRepository countryRepository) {
        super();
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(companyDetailsRepository, "companyDetailsRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(countryRepository, "countryRepository");
        this.resources = resources;
        this.companyDetailsRepository = companyDetailsRepository;
        this.userRepository = userRepository;
        this.countryRepository = countryRepository;
        this.navigation = new MutableLiveData();
        this.screen = new MutableLiveData();
        // loading starts true and gestures start disabled. onMapReady and openDetails unbox
        // gesturesEnabled, so it must hold a value before either runs, and Boolean.FALSE is
        // supplied here.
        this.loading = ErrorPresenter.withInitialValue(new MutableLiveData(), Boolean.TRUE);
        this.gesturesEnabled = ErrorPresenter.withInitialValue(new MutableLiveData(), Boolean.FALSE);
        this.geoData = new MutableLiveData();
        final CompanyMapViewModel companyMapViewModel = this;
        // Both listeners capture this view model and forward to static helpers that receive it as
        // an explicit argument.
        this.mapReadyCallback = googleMap -> CompanyMapViewModel.onMapReady(companyMapViewModel, googleMap);

        this.cameraMoveListener = () -> {
            CompanyMapViewModel.onCameraMove(companyMapViewModel);
        };
    }

    private final void updateHeatmap() {
        // With no data, or an empty extract, no provider is built and loading is simply cleared.
        // For example, a response with zero points gives an empty GeoDataExtract, so no heatmap
        // appears.
        if (this.geoData.getValue() != null && !((GeoDataExtract) this.geoData.getValue()).isEmpty()) {
            int[] colors = {this.resources.getColor(ColorRes.HEATMAP_COLOR_1), this.resources.getColor(ColorRes.HEATMAP_COLOR_2), this.resources.getColor(ColorRes.HEATMAP_COLOR_3), this.resources.getColor(ColorRes.HEATMAP_COLOR_4), this.resources.getColor(ColorRes.HEATMAP_COLOR_5)};
            // The five colours start at 0.01, 0.15, 0.35, 0.5 and 1.0 of the peak intensity, so
            // even faint areas get the first colour. Opacity 0.7 and a 30-pixel radius control how
            // nearby points blend.
            this.tileProvider = new com.google.maps.android.heatmaps.HeatmapTileProvider.Builder().data(((GeoDataExtract) this.geoData.getValue()).getPoints()).opacity(0.7d).radius(30).gradient(new com.google.maps.android.heatmaps.Gradient(colors, new float[]{0.01f, 0.15f, 0.35f, 0.5f, 1.0f})).build();
            // If the map is not ready yet, the provider waits until the map-loaded callback calls
            // fitBounds.
            if (this.map != null) {
                fitBounds();
                return;
            }
            return;
        }
        // The non-empty branch does not clear loading here, but setGeoData clears it right after
        // this returns.
        this.loading.setValue(Boolean.FALSE);
    }

    private static final void onCameraMove(CompanyMapViewModel companyMapViewModel) {
        Intrinsics.checkNotNullParameter(companyMapViewModel, "this$0");
        // Any camera movement, including the jump that fitBounds makes, clears the loading flag.
        companyMapViewModel.loading.setValue(Boolean.FALSE);
    }

    private static final void onMapReady(CompanyMapViewModel companyMapViewModel, GoogleMap googleMap) {
        Intrinsics.checkNotNullParameter(companyMapViewModel, "this$0");
        companyMapViewModel.map = googleMap;
        if (googleMap != null) {
            // Zoom is capped at level 9, and map type 1 is the normal road map.
            googleMap.setMaxZoomPreference(9.0f);
            googleMap.setMapType(1);
            googleMap.setOnCameraMoveListener(companyMapViewModel.cameraMoveListener);
            UiSettings uiSettings = googleMap.getUiSettings();
            Object gestures = companyMapViewModel.gesturesEnabled.getValue();
            Intrinsics.checkNotNull(gestures);
            uiSettings.setAllGesturesEnabled(((Boolean) gestures).booleanValue());
            // A tap on the map navigates, passing the current heatmap data, only when gestures are
            // disabled.
            if (Intrinsics.areEqual(companyMapViewModel.gesturesEnabled.getValue(), Boolean.FALSE)) {
                googleMap.setOnMapClickListener(lng -> CompanyMapViewModel.onMapClick(companyMapViewModel, lng));
            }
        }
        // Once tiles have loaded, the heatmap is fitted if the data arrived before the map.
        googleMap.setOnMapLoadedCallback(() -> {
            CompanyMapViewModel.onMapLoaded(companyMapViewModel);
        });
        // Adds a boundary that drawCompanyBoundary stored before the map existed.
        PolygonOptions polygonOptions = companyMapViewModel.boundaryPolygon;
        if (polygonOptions != null) {
            GoogleMap googleMap2 = companyMapViewModel.map;
            if (googleMap2 != null) {
                googleMap2.addPolygon(polygonOptions);
            }
        }
    }

    private static final void onMapClick(CompanyMapViewModel companyMapViewModel, LatLng latLng) {
        Intrinsics.checkNotNullParameter(companyMapViewModel, "this$0");
        // The data is still null if the tap comes before loading finishes.
        companyMapViewModel.navigation.setValue(new OneShot(new MapState.Data((GeoDataExtract) companyMapViewModel.geoData.getValue())));
    }

    private static final void onMapLoaded(CompanyMapViewModel companyMapViewModel) {
        Intrinsics.checkNotNullParameter(companyMapViewModel, "this$0");
        // A provider exists only when non-empty data has already been processed.
        if (companyMapViewModel.tileProvider != null) {
            companyMapViewModel.fitBounds();
        }
    }

    /**
     * Without bounds, no overlay is added and the camera is not moved. The new heatmap overlay
     * replaces the one added before. The 48 is padding in pixels around the bounds.
     */
    private final void fitBounds() {
        // Bounds come from the stored extract, and the same tile provider from updateHeatmap is
        // wrapped in new overlay options on each call.
        GeoDataExtract geoDataExtract = (GeoDataExtract) this.geoData.getValue();
        LatLngBounds latLngBounds = geoDataExtract != null ? geoDataExtract.getBounds() : null;
        if (latLngBounds != null) {
            GoogleMap googleMap2 = this.map;
            if (googleMap2 != null) {
                if (this.heatmapOverlay != null) {
                    this.heatmapOverlay.remove();
                }
                this.heatmapOverlay = googleMap2.addTileOverlay(new TileOverlayOptions().tileProvider(this.tileProvider));
            }
            GoogleMap googleMap3 = this.map;
            if (googleMap3 != null) {
                // moveCamera jumps to the bounds without animating, which triggers the camera-move
                // listener that clears loading.
                googleMap3.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 48));
            }
        }
    }

    public final OnMapReadyCallback getMapReadyCallback() {
        return this.mapReadyCallback;
    }

    public final MutableLiveData<app.data.crash.OneShot<MapState>> getNavigation() {
        return this.navigation;
    }

    public final MutableLiveData getScreen() {
        return this.screen;
    }

    public final MutableLiveData getGesturesEnabled() {
        return this.gesturesEnabled;
    }

    public final MutableLiveData getLoading() {
        return this.loading;
    }

    public final void loadHeatMap(String companySlug, int countryId) {
        Intrinsics.checkNotNullParameter(companySlug, "companySlug");
        // Set before subscribing, so the spinner shows until the success or error handler clears
        // it.
        this.loading.setValue(Boolean.TRUE);
        // Function objects passed to subscribeBy. The error handler logs the error, clears loading
        // and posts the Failure state to the screen LiveData, leaving geoData unchanged.
        final class ErrorHandler extends Lambda implements Function1 {
            ErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                onError((Throwable) value);
                return Unit.INSTANCE;
            }

            public final void onError(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "it");
                timber.log.Timber.e(error);
                CompanyMapViewModel.this.getLoading().setValue(Boolean.FALSE);
                CompanyMapViewModel.this.getScreen().setValue(ResultState.Failure.INSTANCE);
            }
        }

        final class SuccessHandler extends Lambda implements Function1 {
            SuccessHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                onSuccess((ArrayList) value);
                return Unit.INSTANCE;
            }

            public final void onSuccess(ArrayList rawData) {
                GeoDataExtract geoDataExtract;
                Intrinsics.checkNotNullParameter(rawData, "rawData");
                // Each GeoPoint becomes a LatLng, and the bounds are computed from the same raw
                // list. For example, three points give a three-element list together with their
                // bounding box. An empty response yields an empty extract instead.
                if (rawData.size() > 0) {
                    // Because rawData is a collection, its size is used as the initial capacity,
                    // and 10 serves only for non-collections.
                    ArrayList<LatLng> points = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rawData, 10));
                    Iterator iterator = rawData.iterator();
                    while (iterator.hasNext()) {
                        points.add(((GeoPoint) iterator.next()).toLatLon());
                    }
                    ArrayList<LatLng> pointList = points;
                    LatLngBounds latLngBounds = GeoPoint.Companion.getBounds(rawData);
                    geoDataExtract = new GeoDataExtract(pointList, latLngBounds);
                } else {
                    geoDataExtract = new GeoDataExtract();
                }
                // setGeoData uses LiveData's setValue, which must run on the main thread.
                CompanyMapViewModel.this.setGeoData(geoDataExtract);
            }
        }

        // The subscription is added to the base class's disposables so it can be disposed with the
        // view model.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(this.companyDetailsRepository.loadHeatMap(companySlug, countryId), new ErrorHandler(), new SuccessHandler()));
    }

    public final void openDetails() {
        // With gestures on, navigation carries an Empty state. With them off, it carries the
        // loaded data, which may still be null.
        if (((Boolean) this.gesturesEnabled.getValue()).booleanValue()) {
            this.navigation.setValue(new OneShot(new MapState.Empty()));
        } else {
            this.navigation.setValue(new OneShot(new MapState.Data((GeoDataExtract) this.geoData.getValue())));
        }
    }

    /**
     * Looks up the company by id among the user's team companies and takes the first match. If the
     * list is absent or has no match, it logs a warning and draws nothing.
     */
    public final void drawCompanyBoundary(int companyId) {
        TeamCompany teamCompany = null;
        TeamCompany match = null;
        List list = (List) this.userRepository.getTeamCompaniesSubject().getValue();
        if (list != null) {
            Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                TeamCompany candidate = (TeamCompany) item;
                if (candidate.getId() == companyId) {
                    match = candidate;
                    break;
                }
            }
            teamCompany = match;
        }
        if (teamCompany == null) {
            timber.log.Timber.w("Was not able to find team company based on ID.");
            return;
        }
        // A null bounding box leaves both the map and the stored polygon unchanged.
        List<LatLng> bbList = teamCompany.boundingBoxAsLatLngList();
        if (bbList != null) {
            PolygonOptions polyOpts = new PolygonOptions();
            polyOpts.addAll(bbList);
            // Opaque black stroke, with the fill left at the library default.
            polyOpts.strokeColor(0xFF000000);
            GoogleMap googleMap = this.map;
            if (googleMap != null) {
                googleMap.addPolygon(polyOpts);
            }
            // Stored whether or not the map exists, so onMapReady can add the polygon when the map
            // becomes ready.
            this.boundaryPolygon = polyOpts;
        }
    }

    /**
     * Order matters here: the value is stored before updateHeatmap reads it back, and loading is
     * cleared last for both empty and non-empty data.
     */
    public final void setGeoData(GeoDataExtract geoDataExtract) {
        Intrinsics.checkNotNullParameter(geoDataExtract, "data");
        this.geoData.setValue(geoDataExtract);
        updateHeatmap();
        this.loading.setValue(Boolean.FALSE);
    }

    /**
     * Affects map gestures only if called before onMapReady, which reads the flag once.
     * openDetails reads it on every call.
     */
    public final void enableGestures() {
        this.gesturesEnabled.setValue(Boolean.TRUE);
    }
}
