package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

/**
 * The number of problem reports in the interval that starts at date.
 */
data class Statistic(
    val date: ZonedDateTime,
    @SerializedName("report_count")
    val reportCount: Int
)
