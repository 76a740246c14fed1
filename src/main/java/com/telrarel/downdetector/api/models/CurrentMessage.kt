package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

/**
 * A notice about a company; it is shown until expireAt, or always when expireAt is null.
 */
data class CurrentMessage(
    val message: String? = null,
    @SerializedName("expire_at")
    val expireAt: ZonedDateTime? = null
)
