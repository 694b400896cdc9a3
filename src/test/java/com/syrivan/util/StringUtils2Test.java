/*
 * Pins the output of StringUtils2: durations in seconds become hh:mm:ss with hours not capped at
 * two digits, and slash-separated text is cut as the expected strings show.
 */
package com.syrivan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtils2Test {

    @Test
    public void durationHasTwoDigitFieldsAndUncappedHours() {
        assertEquals("00:00:07", StringUtils2.formatDuration(7));
        // 3725 = 3600 + 120 + 5.
        assertEquals("01:02:05", StringUtils2.formatDuration(3725));
        assertEquals("100:00:00", StringUtils2.formatDuration(360000));
    }

    @Test
    public void slashFieldsKeepTheirTextWhenOneSegmentIsLeft() {
        assertEquals("a/b", StringUtils2.formatField("a/b/c"));
        assertEquals("a", StringUtils2.formatField("a/"));
        assertEquals("a", StringUtils2.formatSegment("a/"));
        assertEquals("", StringUtils2.formatSegment("/"));
    }
}
