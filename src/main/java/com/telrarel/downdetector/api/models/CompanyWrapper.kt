package com.telrarel.downdetector.api.models

/**
 * A team company with its overview; orderedTeamCompanies keeps the team's order of all of them.
 */
data class CompanyWrapper(
    val teamCompany: TeamCompany,
    val companyOverview: CompanyOverview,
    val orderedTeamCompanies: List<TeamCompany>
)
