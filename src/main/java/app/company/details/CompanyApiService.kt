/*
 * Declares the Retrofit endpoints for one company's data, each keyed by the company's numeric id
 * or, for the heatmap, its slug as a path segment. Each read returns an RxJava Single that emits
 * one parsed response or an error, and the one write returns a Completable. The interface keeps no
 * state and needs no call order; Retrofit builds its implementation.
 */
package app.company.details

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.telrarel.downdetector.api.models.CityWrapper
import com.telrarel.downdetector.api.models.Comment
import com.telrarel.downdetector.api.models.Company
import com.telrarel.downdetector.api.models.CurrentMessage
import com.telrarel.downdetector.api.models.GeoPoint
import com.telrarel.downdetector.api.models.Indicator
import com.telrarel.downdetector.api.models.ProviderWrapper
import com.telrarel.downdetector.api.models.Statistic
import com.telrarel.downdetector.api.models.Tweet
import io.reactivex.Completable
import io.reactivex.Single

interface CompanyApiService {

    @GET("companies/{company_id}/providers")
    fun getProviders(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String
    ): Single<List<ProviderWrapper>>

    /**
     * A null customThreshold leaves the threshold parameter out of the URL, since Retrofit omits
     * null query values; the status arrives as a String, not a model.
     */
    @GET("companies/{company_id}/status")
    fun getCompanyStatus(
        @Path("company_id") id: Int,
        @Query("threshold") customThreshold: Int?,
        @Query("sw") sw: String,
        @Query("ne") ne: String
    ): Single<String>

    @GET("companies/{company_id}/cities")
    fun getCities(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String
    ): Single<List<CityWrapper>>

    /**
     * The fixed fields list in the URL asks only for those attributes, so a Company property
     * missing from the list is not requested.
     */
    @GET("companies/{company_id}?fields=id,name,status,stats_24,slug,indicators,baseline_current,contact,country_id")
    fun getCompany(@Path("company_id") companyId: Int): Single<Company>

    /**
     * Every filter is optional, and each one left null is dropped from the request, so a call with
     * only the id asks for unfiltered reports.
     */
    @GET("companies/{company_id}/reports")
    fun getStatistics(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String? = null,
        @Query("enddate") enddate: String? = null,
        @Query("sw") sw: String? = null,
        @Query("ne") ne: String? = null,
        @Query("interval") interval: String? = null
    ): Single<List<Statistic>>

    /**
     * The dates may be null and dropped, but page_size is always sent: 50 unless the caller passes
     * another value.
     */
    @GET("companies/{company_id}/tweets")
    fun getTweets(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String? = null,
        @Query("enddate") enddate: String? = null,
        @Query("page_size") pageSize: Int = 50
    ): Single<List<Tweet>>

    @GET("companies/{company_id}/comments")
    fun getComments(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String? = null,
        @Query("enddate") enddate: String? = null,
        @Query("sw") sw: String? = null,
        @Query("ne") ne: String? = null,
        @Query("page_size") pageSize: Int = 50
    ): Single<List<Comment>>

    @GET("companies/{company_id}/messages/current")
    fun getCurrentMessages(@Path("company_id") id: Int): Single<List<CurrentMessage>>

    /**
     * Uses the slug, not the numeric id; countryId is sent under the countries parameter, and zoom
     * is sent as 6 unless overridden.
     */
    @GET("slugs/{company_slug}/heatmap/current")
    fun getHeatMapData(
        @Path("company_slug") companySlug: String,
        @Query("countries") countryId: Int,
        @Query("zoom") zoom: Int = 6
    ): Single<ArrayList<GeoPoint>>

    /**
     * Unlike getStatistics, every filter here is non-null, so all four are always sent.
     */
    @GET("companies/{company_id}/indicators")
    fun getIndicators(
        @Path("company_id") companyId: Int,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String,
        @Query("sw") sw: String,
        @Query("ne") ne: String
    ): Single<List<Indicator>>

    /**
     * Sends the indicator as a query parameter with no request body; the Completable only signals
     * completion or failure.
     */
    @POST("companies/{company_id}/indicators")
    fun postIndicator(
        @Path("company_id") id: Int,
        @Query("indicator") indicator: String
    ): Completable
}
