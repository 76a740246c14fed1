package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

/**
 * An event joined with the overview of its company, as one row of the alerts list.
 */
data class Alert(
    val createdAt: ZonedDateTime,
    val companyId: Int,
    val companyOverview: CompanyOverview
)
