package com.telrarel.downdetector.api.models

/**
 * Reports of one problem type, such as a login or connection problem.
 */
data class Indicator(
    val name: String,
    val count: Int
)
