/*
 * Checks two model helpers: the list of report shares built from city reports, and the heat-map
 * extract of points and their bounds, including a round trip through a Parcel.
 */
package com.telrarel.downdetector.api.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportDistributionTest {
    @Test
    public void sharesArePercentsOfAllReportsLargestFirst() {
        // Oslo appears twice, so its reports add up to 2; with Bergen's 6 the total is 8, giving
        // 6/8 = 75% and 2/8 = 25%, largest first.
        List<Pair<String, Number>> shares = ReportDistribution.Companion.createFromCities(Arrays.asList(
                new CityWrapper("Oslo", 1), new CityWrapper("Bergen", 6), new CityWrapper("Oslo", 1))).getDistribution();
        assertEquals(2, shares.size());
        assertEquals("Bergen", shares.get(0).getFirst());
        assertEquals(75.0, shares.get(0).getSecond().doubleValue(), 1e-9);
        assertEquals("Oslo", shares.get(1).getFirst());
        assertEquals(25.0, shares.get(1).getSecond().doubleValue(), 1e-9);
        assertTrue(ReportDistribution.Companion.createFromIndicators(Collections.<Indicator>emptyList()).getDistribution().isEmpty());
    }

    @Test
    public void heatMapDataKeepsPointsAndBoundsThroughAParcel() {
        List<GeoPoint> raw = Arrays.asList(new GeoPoint(59.9, 10.7), new GeoPoint(60.4, 5.3));
        // The bounds take the smallest latitude and longitude as southwest (59.9, 5.3) and the
        // largest as northeast (60.4, 10.7), although no single point has either pair.
        GeoDataExtract data = new GeoDataExtract(Arrays.asList(raw.get(0).toLatLon(), raw.get(1).toLatLon()), GeoPoint.Companion.getBounds(raw));
        assertEquals(new LatLng(59.9, 5.3), data.getBounds().southwest);
        assertEquals(new LatLng(60.4, 10.7), data.getBounds().northeast);

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading must start where writing began, so the position is reset to 0 before the extract
        // is rebuilt from the parcel.
        parcel.setDataPosition(0);
        GeoDataExtract copy = GeoDataExtract.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(data, copy);
        assertTrue(new GeoDataExtract().isEmpty());
    }
}
