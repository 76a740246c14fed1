/*
 * Checks that the registered ZonedDateTime adapter reads offsets written with or without a colon
 * as the same instant, writes in UTC, and reads JSON null as null.
 */
package com.telrarel.downdetector.api.models.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.threeten.bp.ZonedDateTime;

public class ZonedDateTimeSerializerTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeSerializer()).create();

    @Test
    public void readsBothOffsetFormsAndWritesUtc() {
        ZonedDateTime colon = gson.fromJson("\"2020-01-02T03:04:05+05:00\"", ZonedDateTime.class);
        ZonedDateTime plain = gson.fromJson("\"2020-01-02T03:04:05+0500\"", ZonedDateTime.class);
        assertEquals(colon.toInstant(), plain.toInstant());
        assertEquals(gson.fromJson("\"2020-01-02T03:04:05-05:00\"", ZonedDateTime.class).toInstant(),
                gson.fromJson("\"2020-01-02T03:04:05-0500\"", ZonedDateTime.class).toInstant());
        // 03:04:05 at +0500 is 22:04:05 UTC on the day before, so the written form rolls back one
        // day and ends in Z.
        assertEquals("\"2020-01-01T22:04:05Z\"", gson.toJson(plain, ZonedDateTime.class));
        assertNull(gson.fromJson("null", ZonedDateTime.class));
    }
}
