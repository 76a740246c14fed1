/*
 * Holds the full detail record for one company as read by Gson, with its contact links nested in
 * Contact. The id, name, status and dashboard id are also passed to CompanyBasicInfo, so status
 * parsing and parcel writing come from there: parceling writes only those four fields and reads
 * back a plain CompanyBasicInfo.
 */
package com.telrarel.downdetector.api.models

import com.google.gson.annotations.SerializedName

data class Company(
    override val name: String,
    override val id: Int,
    @SerializedName("stats_24")
    val stats24: List<Int>,
    @SerializedName("status")
    override val status: String,
    @SerializedName("baseline_current")
    val currentBaseline: Double?,
    val indicators: List<String>,
    val contact: Contact,
    @SerializedName("country_id")
    val countryId: Int,
    val slug: String,
    override val dashboardApiId: Int
) : CompanyBasicInfo(id, name, status, dashboardApiId) {

    data class Contact(
        val twitter: String?,
        val facebook: String?,
        val phone: String?,
        val website: String?,
        @SerializedName("complain_email")
        val complainEmail: String?,
        @SerializedName("complain_url")
        val complainUrl: String?,
        @SerializedName("status_url")
        val statusUrl: String?
    )
}
