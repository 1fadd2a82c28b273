/*
 * Pins two formatting helpers: splitVersion splits an amount into a whole part and a fraction and
 * drops a fraction that is all zeros, and formatDuration turns milliseconds into a zero-padded
 * countdown.
 */
package app.signin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SigninUtilsTest {

    @Test
    public void amountKeepsOnlyANonZeroFraction() {
        assertArrayEquals(new String[]{"10", ".5"}, SigninUtils.splitVersion("10.5"));
        assertArrayEquals(new String[]{"5"}, SigninUtils.splitVersion("5.00"));
        assertArrayEquals(new String[]{"1", ".88"}, SigninUtils.splitVersion("1.88"));
        assertArrayEquals(new String[]{"20"}, SigninUtils.splitVersion("20"));
    }

    @Test
    public void countdownShowsHoursMinutesSecondsAndStopsAtZero() {
        // 3,723,000 ms is 3,723 s, which is 1 h, 2 min and 3 s.
        assertEquals("01:02:03", SigninUtils.formatDuration(3723000));
        // A negative remaining time is shown as zero rather than as a negative count.
        assertEquals("00:00:00", SigninUtils.formatDuration(-5));
    }
}
