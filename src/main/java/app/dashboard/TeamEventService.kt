/*
 * Declares a Retrofit GET of a team's events, filtered by company ids and a date range. Results
 * come wrapped in a Response, which exposes status and headers, and a null page leaves that query
 * parameter off.
 */
package app.dashboard

import com.telrarel.downdetector.api.models.EnterpriseEvent
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TeamEventService {
    @GET("teams/{teamId}/events")
    fun getTeamEvents(
        @Path("teamId") teamId: Int,
        @Query("ids") companyIds: String,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String,
        @Query("page") page: Int?): Single<Response<List<EnterpriseEvent>>>

}
