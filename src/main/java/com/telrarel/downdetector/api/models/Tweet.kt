/*
 * Holds one tweet as read from JSON, with each property bound to its JSON key by SerializedName,
 * and lets it travel inside Android Parcels. writeToParcel and createFromParcel handle the five
 * fields in the same fixed order, so adding or moving a field means changing both.
 */
package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Tweet(
    @SerializedName("tweet_id")
    val id: String,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("created_at")
    val createdAt: ZonedDateTime? = null,
    @SerializedName("tweet")
    val message: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(username)
        parcel.writeSerializable(createdAt)
        parcel.writeString(message)
        parcel.writeString(avatar)
    }

    companion object CREATOR : Parcelable.Creator<Tweet> {
        /**
         * id is read with !!, so a parcel whose first string is null throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Tweet =
            Tweet(
                id = parcel.readString()!!,
                username = parcel.readString(),
                createdAt = parcel.readSerializable() as ZonedDateTime?,
                message = parcel.readString(),
                avatar = parcel.readString(),
            )

        override fun newArray(size: Int): Array<Tweet?> = arrayOfNulls(size)
    }
}
