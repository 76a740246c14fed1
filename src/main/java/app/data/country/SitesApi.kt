/*
 * Retrofit lookup of the site for a country id, requesting a page size of 200 unless a caller
 * overrides it.
 */
package app.data.country

import com.telrarel.downdetector.api.models.Site
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SitesApi {

    @GET("sites/{countryId}")
    fun getSites(
        @Path("countryId")
        countryId: String,
        @Query("page_size") pageSize: Int = 200
    ): Single<Site>

}
