package com.telrarel.downdetector.api.models

import Q2.c_2

/**
 * Inherits writeToParcel from CompanyBasicInfo, so parcelling writes only id, name, status and
 * dashboardApiId, and none of the other fields.
 */
data class Company(
    override val name: String,
    override val id: Int,
    @c_2("stats_24")
    val stats24: List<Int>,
    @c_2("status")
    override val status: String,
    @c_2("baseline_current")
    val currentBaseline: Double?,
    val indicators: List<String>,
    val contact: Contact,
    @c_2("country_id")
    val countryId: Int,
    val slug: String,
    override val dashboardApiId: Int
) : CompanyBasicInfo(id, name, status, dashboardApiId) {

    data class Contact(
        val twitter: String?,
        val facebook: String?,
        val phone: String?,
        val website: String?,
        @c_2("complain_email")
        val complainEmail: String?,
        @c_2("complain_url")
        val complainUrl: String?,
        @c_2("status_url")
        val statusUrl: String?
    )
}
