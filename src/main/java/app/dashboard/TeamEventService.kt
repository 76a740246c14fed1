package app.dashboard

import P5.J_2
import S5.f_2
import S5.s_2
import S5.t_2
import com.telrarel.downdetector.api.models.EnterpriseEvent
import io.reactivex.r_2

interface TeamEventService {
    @f_2("teams/{teamId}/events")
    fun getTeamEvents(
        @s_2("teamId") teamId: Int,
        @t_2("ids") companyIds: String,
        @t_2("startdate") startdate: String,
        @t_2("enddate") enddate: String,
        @t_2("page") page: Int?): r_2<J_2<List<EnterpriseEvent>>>

}
