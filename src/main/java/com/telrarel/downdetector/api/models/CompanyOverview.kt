/*
 * Represents one company row in a list as read by Gson, with chart counts, an optional logo, a
 * favorite flag and a list position. It writes itself into an Android Parcel field by field, and
 * the nested Creator rebuilds it by reading the same fields in the same order, so both sides must
 * change together. The logo is written inline after a presence flag rather than as a separate
 * parcelable entry.
 */
package com.telrarel.downdetector.api.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CompanyOverview(
    @SerializedName("id")
    override val id: Int,
    @SerializedName("name")
    override val name: String,
    @SerializedName("stats_24")
    val chartStats: List<Int>,
    @SerializedName("status")
    override val status: String,
    @SerializedName("logos")
    val logo: Logo?,
    val isFavorite: Boolean,
    override val dashboardApiId: Int = DASHBOARD_API_NO_ID,
    val apiOrder: Int
) : CompanyBasicInfo(id, name, status, dashboardApiId) {

    data class Logo(
        @SerializedName("xsmall")
        val small: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(small)
        }

        /**
         * Equality and the hash depend only on the small logo URL, and a null small hashes to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Logo

            if (small != other.small) return false

            return true
        }

        override fun hashCode(): Int {
            return small.hashCode()
        }

        companion object CREATOR : Parcelable.Creator<Logo> {
            override fun createFromParcel(parcel: Parcel): Logo {
                return Logo(parcel.readString())
            }

            override fun newArray(size: Int): Array<Logo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The count goes first so the reader knows how many ints follow, so [3, 5] is written as
        // 2, 3, 5.
        parcel.writeInt(chartStats.size)
        chartStats.forEach {
            parcel.writeInt(it)
        }
        parcel.writeString(status)
        // The 0/1 flag tells a null logo apart from a Logo whose small URL is null, and the reader
        // checks it before parsing.
        if (logo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(dashboardApiId)
        parcel.writeInt(apiOrder)
    }

    companion object {
        const val DASHBOARD_API_NO_ID = -1

        @JvmField
        val CREATOR: Parcelable.Creator<CompanyOverview> = Creator()
    }

    class Creator : Parcelable.Creator<CompanyOverview> {
        override fun createFromParcel(parcel: Parcel): CompanyOverview {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val stats24Size = parcel.readInt()
            val stats24 = ArrayList<Int>(stats24Size)
            for (i in 0 until stats24Size) {
                stats24.add(parcel.readInt())
            }
            val status = parcel.readString()!!
            // Any nonzero int counts as true, both here and for isFavorite below.
            val logoPresent = parcel.readInt() != 0
            val logo = if (logoPresent) Logo.createFromParcel(parcel) else null
            val isFavorite = parcel.readInt() != 0
            val dashboardApiId = parcel.readInt()
            val apiOrder = parcel.readInt()
            return CompanyOverview(id, name, stats24, status, logo, isFavorite, dashboardApiId, apiOrder)
        }

        override fun newArray(size: Int): Array<CompanyOverview?> {
            return arrayOfNulls(size)
        }
    }
}
