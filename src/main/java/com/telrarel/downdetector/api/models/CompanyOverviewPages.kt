/*
 * Wraps a list of page strings in one value with data-class equality.
 */
package com.telrarel.downdetector.api.models

data class CompanyOverviewPages(
    val pages: List<String>
)
