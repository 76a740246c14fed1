/*
 * Retrofit declarations for company overviews of a country site: a paged GET list, an OPTIONS
 * request on the same path that returns page information, and a lookup by ids. The paged calls
 * default to a page size of 50, and all three default to the same field selection.
 */
package app.companies

import com.telrarel.downdetector.api.models.CompanyOverview
import com.telrarel.downdetector.api.models.CompanyOverviewPages
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.OPTIONS
import retrofit2.http.Path
import retrofit2.http.Query

interface CompaniesApi {

    /**
     * Retrofit leaves a null pageToken out of the URL.
     */
    @GET("sites/{countrySiteId}/companies")
    fun getCompaniesOverview(
        @Path("countrySiteId") countrySiteId: String,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String,
        @Query("page") pageToken: String? = null,
        @Query("page_size") pageSize: Int = 50,
        @Query("fields") fields: String = "id,stats_24,name,logos,status"
    ): Single<List<CompanyOverview>>

    @OPTIONS("sites/{countrySiteId}/companies")
    fun getCompaniesOverviewPageIds(
        @Path("countrySiteId") countrySiteId: String,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String,
        @Query("page_size") pageSize: Int = 50,
        @Query("fields") fields: String = "id,stats_24,name,logos,status"
    ): Single<CompanyOverviewPages>

    /**
     * The ids arrive as one query value that the caller has already joined.
     */
    @GET("companies")
    fun getCompaniesById(
        @Query("ids") concatenatedIdList: String,
        @Query("fields") fields: String = "id,stats_24,name,logos,status"
    ): Single<List<CompanyOverview>>

}
