/*
 * Maps a list's sort key to its sort direction; a null key gives "desc".
 */
package com.telrarel.downdetector.api.models

object ModelsUtils {
    /**
     * Names are listed A to Z ("asc"); every other order (such as by reports or status) puts the
     * largest first ("desc").
     */
    @JvmStatic
    fun getDirectionFromOrderBy(orderBy: String?): String =
        if (orderBy == "name") "asc" else "desc"
}
