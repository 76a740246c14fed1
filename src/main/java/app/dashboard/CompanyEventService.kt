package app.dashboard

import S5.f_2
import S5.s_2
import S5.t_2
import com.telrarel.downdetector.api.models.RegularEvent
import io.reactivex.r_2

interface CompanyEventService {
    @f_2("companies/{companyId}/events")
    fun getCompanyAlerts(
        @s_2("companyId") companyId: Int,
        @t_2("startdate") startDate: String,
        @t_2("enddate") endDate: String,
        @t_2("page_size") pageSize: Int = 100
    ): r_2<List<RegularEvent>>
}
