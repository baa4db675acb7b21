/*
 * Checks the duration formatting and size parsing helpers in Utilities against worked values.
 */
package com.ixnora.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void durationsAreFormattedFromMilliseconds() {
        // 3600000 + 120000 + 3000 + 4 = 3723004 milliseconds.
        long ms = 3723004L; // 1h 2m 3s 4ms
        assertEquals("01:02:03", Utilities.calcHMS(ms, Utilities.Format.SIMPLE));
        assertEquals("1h 2m 3s", Utilities.calcHMS(ms, Utilities.Format.TIDY));
        assertEquals("1 hours 2 minutes 3 seconds", Utilities.calcHMS(ms, Utilities.Format.FULL));
        assertEquals("01:02:03.004", Utilities.calcHMSM(ms));
        // Zero gives a bare 0s, with no hours or minutes.
        assertEquals("0s", Utilities.calcHMS(0, Utilities.Format.TIDY));
    }

    @Test
    void sizesAreParsedInUnitsOf1024AndBadTextGivesMinusOne() {
        assertEquals(512, Utilities.parseHumanReadableSize("512"));
        // Units are powers of 1024: 1.5K is 1.5 × 1024 = 1536.
        assertEquals(1536, Utilities.parseHumanReadableSize("1.5K"));
        assertEquals(100 * 1024 * 1024, Utilities.parseHumanReadableSize("100MB"));
        assertEquals(2 * Math.pow(1024, 3), Utilities.parseHumanReadableSize("2 gb"));
        // Text that cannot be parsed gives -1 rather than an exception.
        assertEquals(-1, Utilities.parseHumanReadableSize("lots"));
        // 1536 × 1024 bytes is 1.5 × 1024 × 1024, shown as 1.5 MB.
        assertEquals("1.5 MB", Utilities.readableFileSize(1536 * 1024));
    }
}
