package com.telrarel.downdetector.api.models

/**
 * The answer of ip-api.com's json endpoint, which names the field countryCode.
 */
data class IpInfo(
    val countryCode: String? = null
)
