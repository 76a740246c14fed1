package com.telrarel.downdetector.api.models

/**
 * A country's regional site; name is its host or URL.
 */
data class Site(
    val name: String
)
