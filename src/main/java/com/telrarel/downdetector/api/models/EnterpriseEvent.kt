package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

/**
 * An outage event of a team company; dashboardApiId is the team company's id.
 */
data class EnterpriseEvent(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("dashboard_api_id")
    val dashboardApiId: Int,
    val created: ZonedDateTime
)
