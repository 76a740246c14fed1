package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

/**
 * A public outage event of one company.
 */
data class RegularEvent(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("created_at")
    val createdAt: ZonedDateTime
)
