/*
 * Turns each CompanyApiService call into an RxJava Single or Completable through RxUtils. Before
 * each request, the Companion helpers format ZonedDateTime bounds as UTC timestamp strings and
 * LatLng corners as "lat,lng" strings, and a null input becomes a null string. Besides this
 * formatting, loadStatistics picks a sampling interval from the length of the requested range.
 * Comments and tweets are requested with a fixed count of 50, and the heat map with a fixed 6.
 */
package app.company.details;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import com.google.android.gms.maps.model.LatLng;

import util.RxUtils;

public final class CompanyDetailsRepository {

  public static final Companion
      Companion = new Companion();

  /**
   * withZone(UTC) converts any zone to UTC before formatting, so X always prints Z. For example,
   * 10:30 at offset +02:00 is written as 08:30 followed by Z.
   */
  private static final DateTimeFormatter isoDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX").withZone(ZoneOffset.UTC);

  private final CompanyApiService api;

  public final io.reactivex.Single loadCities(int id, ZonedDateTime start, ZonedDateTime end) {
    return RxUtils.toSingle(this.api.getCities(id, Companion.formatDateTime(start), Companion.formatDateTime(end)));
  }

  public final io.reactivex.Single loadComments(int id, ZonedDateTime start, ZonedDateTime end, LatLng corner, LatLng oppositeCorner) {

    return RxUtils.toSingle(this.api.getComments(id, Companion.formatDateTime(start), Companion.formatDateTime(end), Companion.formatLatLng(corner), Companion.formatLatLng(oppositeCorner), 50));
  }

  public final io.reactivex.Single<com.telrarel.downdetector.api.models.Company> loadCompany(int id) {
    return RxUtils.toSingle(this.api.getCompany(id));
  }

  public final io.reactivex.Single<java.util.List<com.telrarel.downdetector.api.models.CurrentMessage>> loadCurrentMessages(int id) {
    return RxUtils.toSingle(this.api.getCurrentMessages(id));
  }

  public final io.reactivex.Single loadHeatMap(String companySlug, int countryId) {
    return RxUtils.toSingle(this.api.getHeatMapData(companySlug, countryId, 6));
  }


  public final io.reactivex.Single loadIndicators(int id, ZonedDateTime start, ZonedDateTime end, LatLng corner, LatLng oppositeCorner) {
    return RxUtils.toSingle(this.api.getIndicators(id, Companion.formatDateTime(start), Companion.formatDateTime(end), Companion.formatLatLng(corner), Companion.formatLatLng(oppositeCorner)));
  }

  public final io.reactivex.Single loadProviders(int id, ZonedDateTime start, ZonedDateTime end) {
    return RxUtils.toSingle(this.api.getProviders(id, Companion.formatDateTime(start), Companion.formatDateTime(end)));
  }


  public final io.reactivex.Single loadStatistics(int id, ZonedDateTime start, ZonedDateTime end, LatLng corner, LatLng oppositeCorner) {

    // Pick the sample interval from the length of the range in hours.
    long epochSecond = end != null ? end.toEpochSecond() : 0L;
    long delta = epochSecond - (start != null ? start.toEpochSecond() : 0L);
    double hours = delta / 3600.0D;
    String interval;
    if (hours <= 1.0) {
      interval = "1m";
    } else if (hours <= 4.0) {
      interval = "2m";
    } else if (hours <= 12.0) {
      interval = "5m";
    } else if (hours <= 36.0) {
      interval = "15m";
    } else if (hours <= 144.0) {
      interval = "1h";
    } else if (hours <= 288.0) {
      interval = "4h";
    } else {
      interval = "12h";
    }

    return RxUtils.toSingle(this.api.getStatistics(id, Companion.formatDateTime(start), Companion.formatDateTime(end), Companion.formatLatLng(corner), Companion.formatLatLng(oppositeCorner), interval));
  }


  public final io.reactivex.Single loadTweets(int id, ZonedDateTime start, ZonedDateTime end) {
    return RxUtils.toSingle(this.api.getTweets(id, Companion.formatDateTime(start), Companion.formatDateTime(end), 50));
  }

  public final io.reactivex.Completable postIndicator(int id, String indicator) {
    return RxUtils.toCompletable(this.api.postIndicator(id, indicator));
  }

  public CompanyDetailsRepository(CompanyApiService companyDetailsApi) {
    this.api = companyDetailsApi;
  }


  public static final DateTimeFormatter getIsoDateFormat() {
    return isoDateFormat;
  }


  public static final class Companion {
    public final String formatDateTime(ZonedDateTime time) {
      // Returns null for null input, so an absent bound reaches the API as null.
      return time != null ? time.format(CompanyDetailsRepository.getIsoDateFormat())  : null;
    }

    public final String formatLatLng(LatLng latLng) {
      // The coordinates are joined with Double.toString and no space, so 52.5 and 13.4 become
      // "52.5,13.4".
      return latLng == null ? null : latLng.latitude + "," + latLng.longitude;
    }


    private Companion() {

    }

  }
}
