/*
 * Converts ZonedDateTime values to and from JSON strings for Gson, using one pattern whose offset
 * has a colon. Deserializing first rewrites a four-digit offset that has no colon into colon form
 * so the pattern can parse it. A JSON null, or a null value, gives null in both directions.
 */
package com.telrarel.downdetector.api.models.serializer

import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

import org.threeten.bp.format.DateTimeFormatter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.regex.Pattern

class ZonedDateTimeSerializer : JsonDeserializer<ZonedDateTime?>, JsonSerializer<ZonedDateTime?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime? =
        if (json != null && !json.isJsonNull) {
            // Offsets without a colon (+0500, -0500) are turned into +05:00, -05:00
            val rawDate = json.asString
            ZonedDateTime.parse(
                if (ELASTICSEARCH_TIMEZONE_ENDING.matcher(rawDate).matches()) {
                    // Inserts a colon before the last two characters, so 2020-01-02T03:04:05+0500
                    // becomes 2020-01-02T03:04:05+05:00.
                    rawDate.substring(0, rawDate.length - 2) + ':' + rawDate.substring(rawDate.length - 2)
                } else {
                    rawDate
                },
                API_DATE_FORMAT
            )
        } else {
            null
        }

    override fun serialize(src: ZonedDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? =
        if (src == null) {
            null
        } else {
            // Output is converted to UTC first, so 2020-01-02T03:04:05+05:00 is written as
            // 2020-01-01T22:04:05Z, because XXX prints Z for a zero offset.
            JsonPrimitive(API_DATE_FORMAT.format(src))
        }

    companion object {
        /**
         * Matches a trailing plus or minus sign with exactly four digits, such as +0500 or -0500.
         */
        private val ELASTICSEARCH_TIMEZONE_ENDING = Pattern.compile("^.*[+-][0-9]{4}$")
        /**
         * withZone makes format render every value converted to ZoneOffset.UTC.
         */
        private val API_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").withZone(ZoneOffset.UTC)
    }
}
