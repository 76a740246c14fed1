package com.telrarel.downdetector.api.models

/**
 * Reports that came through one network provider.
 */
data class ProviderWrapper(
    val provider: String,
    val count: Int
)
