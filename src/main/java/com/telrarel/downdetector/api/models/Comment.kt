/*
 * Gson fills the nullable fields from JSON, reading created_at into createdAt. writeToParcel and
 * CREATOR.createFromParcel turn the same five fields into a Parcel and back, in one fixed order.
 */
package com.telrarel.downdetector.api.models

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * One user comment on a company. Parcelable so that the list can travel to the all-comments
 * screen in an intent.
 */
data class Comment(
    val id: String? = null,
    val username: String? = null,
    @SerializedName("created_at")
    val createdAt: ZonedDateTime? = null,
    val avatar: String? = null,
    val message: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    // Write order must match the read order in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(username)
        // The timestamp goes in as a Serializable. A null createdAt is written as null and comes
        // back as null through the nullable cast.
        parcel.writeSerializable(createdAt)
        parcel.writeString(avatar)
        parcel.writeString(message)
    }

    /**
     * It is named CREATOR so that Android finds it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment =
            Comment(
                id = parcel.readString(),
                username = parcel.readString(),
                createdAt = parcel.readSerializable() as ZonedDateTime?,
                avatar = parcel.readString(),
                message = parcel.readString(),
            )

        override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
    }
}
