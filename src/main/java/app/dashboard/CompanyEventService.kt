/*
 * Declares a Retrofit GET of a company's events between a start and end date, returned as an
 * RxJava Single list. Callers that omit the page size send 100.
 */
package app.dashboard

import com.telrarel.downdetector.api.models.RegularEvent
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CompanyEventService {
    @GET("companies/{companyId}/events")
    fun getCompanyAlerts(
        @Path("companyId") companyId: Int,
        @Query("startdate") startDate: String,
        @Query("enddate") endDate: String,
        @Query("page_size") pageSize: Int = 100
    ): Single<List<RegularEvent>>
}
