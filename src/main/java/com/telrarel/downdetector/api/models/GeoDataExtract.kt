/*
 * Holds heat-map points and their optional bounds, and writes them to a Parcel as a typed list
 * followed by the bounds; createFromParcel reads them back in that order. isEmpty looks only at
 * the points, so an extract with bounds but no points counts as empty.
 */
package com.telrarel.downdetector.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * The heat-map points of a company and the bounds around them. The empty form has no points and
 * no bounds.
 */
data class GeoDataExtract(
    val points: List<LatLng> = emptyList(),
    val bounds: LatLngBounds? = null
) : Parcelable {

    fun isEmpty() = points.isEmpty()

    override fun describeContents() = 0

    // Write order must match the read order in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(points)
        parcel.writeParcelable(bounds, flags)
    }

    companion object CREATOR : Parcelable.Creator<GeoDataExtract> {
        override fun createFromParcel(parcel: Parcel): GeoDataExtract {
            // readTypedList fills a list that it is handed, so a fresh ArrayList is made first.
            val points = ArrayList<LatLng>()
            parcel.readTypedList(points, LatLng.CREATOR)
            val bounds = parcel.readParcelable<LatLngBounds>(LatLngBounds::class.java.classLoader)
            return GeoDataExtract(points, bounds)
        }

        override fun newArray(size: Int): Array<GeoDataExtract?> = arrayOfNulls(size)
    }
}
