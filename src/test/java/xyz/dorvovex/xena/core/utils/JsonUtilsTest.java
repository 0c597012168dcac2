/*
 * Checks JSON writing in compact and indented form and reading back into a map from both a string
 * and a stream. It also checks the failure paths: a value that cannot be written yields null,
 * while malformed input raises IOException.
 */
package xyz.dorvovex.xena.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

    @Test
    void writesCompactAndPrettyJsonAndReadsItBack() throws IOException {
        // LinkedHashMap keeps insertion order, and the exact compact string below depends on that
        // order.
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("name", "xena");
        value.put("tags", Arrays.asList("a", "b"));

        String compact = JsonUtils.toJson(value);
        assertEquals("{\"name\":\"xena\",\"tags\":[\"a\",\"b\"]}", compact);
        String pretty = JsonUtils.toPrettyJson(value);
        assertTrue(pretty.contains("\n"));

        Map<String, Object> fromString = JsonUtils.readJsonToMap(compact);
        // Map and List equality compare contents, so the map read back equals the original
        // whatever concrete classes it uses.
        assertEquals(value, fromString);
        Map<String, Object> fromStream = JsonUtils.readJsonToMap(
                new ByteArrayInputStream(pretty.getBytes(StandardCharsets.UTF_8)));
        assertEquals(value, fromStream);
    }

    @Test
    void unwritableValueGivesNullAndMalformedJsonThrows() {
        // The test expects writing a bare Object to fail, and that failure is reported as null
        // rather than thrown.
        assertNull(JsonUtils.toJson(new Object()));
        assertNull(JsonUtils.toPrettyJson(new Object()));
        // The input stops right after the colon, so reading it must fail with IOException.
        assertThrows(IOException.class, () -> JsonUtils.readJsonToMap("{\"name\":"));
    }
}
