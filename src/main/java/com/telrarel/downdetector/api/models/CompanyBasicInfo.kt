/*
 * Supplies the company fields that subclasses share, a status enum parsed from the raw string, and
 * Android Parcel support. The constructor fields are @Transient, so Gson skips the base copies and
 * the subclasses' overriding properties carry the JSON values.
 */
package com.telrarel.downdetector.api.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

open class CompanyBasicInfo(
    @Transient open val id: Int,
    @Transient open val name: String,
    @Transient open val status: String,
    @Transient open val dashboardApiId: Int
) : Parcelable {

    // Unknown status values fall back to OK
    val companyStatus: CompanyStatus
        get() {
            // Locale.ROOT keeps the case mapping the same on every device, so "danger" becomes
            // "DANGER" and matches DANGER.
            val upperStatus = status.uppercase(Locale.ROOT)
            return CompanyStatus.values().firstOrNull { it.name == upperStatus } ?: CompanyStatus.OK
        }

    /**
     * Negative ids such as -1 mean there is no dashboard, while zero counts as a valid id.
     */
    val hasDashboardId: Boolean get() = dashboardApiId >= 0

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeInt(dashboardApiId)
    }

    companion object CREATOR : Parcelable.Creator<CompanyBasicInfo> {
        override fun createFromParcel(parcel: Parcel) =
            CompanyBasicInfo(
                id = parcel.readInt(), name = parcel.readString()!!, status = parcel.readString()!!,
                dashboardApiId = parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<CompanyBasicInfo>(size)
    }
}
