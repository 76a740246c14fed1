package com.telrarel.downdetector.api.models

/**
 * Reports that came from one city.
 */
data class CityWrapper(
    val city: String,
    val count: Int
)
