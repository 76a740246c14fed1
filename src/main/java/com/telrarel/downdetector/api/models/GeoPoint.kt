/*
 * A latitude and longitude pair from JSON, turned into a Maps LatLng one at a time or folded into
 * the bounds of a whole list.
 */
package com.telrarel.downdetector.api.models

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class GeoPoint(
    val latitude: Double,
    val longitude: Double
) {
    fun toLatLon() = LatLng(latitude, longitude)

    companion object {
        /**
         * The smallest bounds that hold every point. The list must not be empty.
         */
        fun getBounds(points: List<GeoPoint>): LatLngBounds {
            val builder = LatLngBounds.builder()
            for (point in points) {
                // Each include widens the bounds just enough to hold that point.
                builder.include(point.toLatLon())
            }
            return builder.build()
        }
    }
}
