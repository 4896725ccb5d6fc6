/*
 * Pins text formats shown on screen: a millisecond clock rounded to the nearest second, song
 * durations, relative times, large counts, file sizes, display widths and string clean-up.
 */
package com.baidu.music.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormattingTest {

    @Test
    public void clockRoundsToTheSecondAndKeepsMinutesPastAnHour() {
        // A negative input shows zero. 1499 ms rounds down to one second and 1500 ms rounds up to
        // two. One hour stays as 60 minutes rather than rolling into hours.
        assertEquals("00:00", TimeUtils.formatClock(-5));
        assertEquals("00:01", TimeUtils.formatClock(1499));
        assertEquals("00:02", TimeUtils.formatClock(1500));
        assertEquals("60:00", TimeUtils.formatClock(3600000));
        // 3725 s is 62 minutes and 5 seconds, written with a minute mark and a seconds mark.
        assertEquals("62'05\"", TimeUtils.formatSongDuration(3725));
    }

    @Test
    public void relativeTimePicksTheLargestWholeUnit() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatRelativeTime(now - 30 * 1000L));
        assertEquals("5分钟前", TimeUtils.formatRelativeTime(now - 5 * 60 * 1000L - 500));
        assertEquals("40天前", TimeUtils.formatRelativeTime(now - 40L * 24 * 3600 * 1000 - 500));
        // The timestamp is given in seconds as a string. Text that does not parse, such as "soon",
        // gives an empty result.
        assertEquals("2个月前", TimeUtils.formatTimestampAgo(String.valueOf(now / 1000 - 61L * 24 * 3600)));
        assertEquals("", TimeUtils.formatTimestampAgo("soon"));
    }

    @Test
    public void countsSizesAndWidthsAreShownAsTheScreensExpect() {
        assertEquals("9999", StringUtils.formatCount(9999));
        // 15999 shows as 1 in the ten-thousands unit, so the count is cut down, not rounded.
        assertEquals("1万", StringUtils.formatCount(15999));
        assertEquals("1.5 KB", FileUtils.formatFileSize(1536, 1));
        assertEquals("1023 bytes", FileUtils.formatFileSize(1023, 1));
        assertEquals(2.0, StringUtils.getDisplayWidth("ab中"), 0);
        assertEquals("abc", StringUtils.truncateByWidth("abcd", 2));
        // A leading space makes the parse give 0 rather than 5, so the input is not trimmed.
        assertEquals(0, StringUtils.parseLongSafely(" 5"));
        assertEquals("ab", StringUtils.stripIllegalFileChars("a/\tb?"));
    }
}
