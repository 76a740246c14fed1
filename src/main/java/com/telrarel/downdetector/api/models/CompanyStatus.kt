/*
 * Lists three status levels, and SerializedName lets Gson map the lowercase JSON strings onto
 * them.
 */
package com.telrarel.downdetector.api.models

import com.google.gson.annotations.SerializedName

enum class CompanyStatus {
    @SerializedName("danger")
    DANGER,

    @SerializedName("warning")
    WARNING,

    @SerializedName("ok")
    OK
}
