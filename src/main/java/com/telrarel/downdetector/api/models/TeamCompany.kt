/*
 * Gson fills a team's company entry from JSON, and boundingBoxAsLatLngList turns its polygon
 * corners into Maps LatLng points.
 */
package com.telrarel.downdetector.api.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * A company followed by a team. id is the team's own entry; apiId is the company's id in the public
 * API. A team may set its own report threshold and an area (the corners of a polygon) to watch.
 */
data class TeamCompany(
    val id: Int,
    @SerializedName("api_id")
    val apiId: Int,
    @SerializedName("custom_threshold")
    val customThreshold: Int? = null,
    @SerializedName("bounding_box")
    val boundingBox: List<GeoPoint>? = null
) {
    /**
     * Null when no area is set; an empty list stays empty.
     */
    fun boundingBoxAsLatLngList(): List<LatLng>? = boundingBox?.map { it.toLatLon() }
}
