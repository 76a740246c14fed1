/*
 * Retrofit builds GET requests from these declarations, and each Single emits one parsed answer or
 * one error. The companies call returns the whole Response so its paging header can be read; a
 * null order_by or order_direction is left out of the URL, because Retrofit drops null query
 * values.
 */
package login

import com.telrarel.downdetector.api.models.TeamCompany
import com.telrarel.downdetector.api.models.UserTeam
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in ("dashboard") API of the user's teams.
 */
interface UserApi {

    @GET("users/me/teams")
    fun getUserTeams(): Single<List<UserTeam>>

    /**
     * One page of the team's companies; the response header "x-page-next" names the next page. A
     * null page asks for the first one.
     */
    @GET("teams/{teamId}/companies")
    fun getTeamCompanies(
        @Path("teamId") teamId: Int,
        @Query("order_by") orderBy: String?,
        @Query("order_direction") orderDirection: String?,
        @Query("page") page: Int?
    ): Single<Response<List<TeamCompany>>>
}
