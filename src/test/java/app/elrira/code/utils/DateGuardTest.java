/*
 * Checks DateGuard.isStale on timestamps in the yyyy-MM-dd HH:mm:ss form: the current moment is
 * fresh, while a timestamp two days old, an empty string and unparseable text all count as stale.
 */
package app.elrira.code.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A stored server timestamp counts as fresh only on the day it was taken. */
public class DateGuardTest {

    @Test
    public void onlyTodaysTimestampIsFresh() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertFalse(DateGuard.isStale(format.format(new Date(now))));
        // Two days back in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172800000.
        assertTrue(DateGuard.isStale(format.format(new Date(now - 2 * 24 * 60 * 60 * 1000L))));
        assertTrue(DateGuard.isStale(""));
        assertTrue(DateGuard.isStale("not a time"));
    }
}
