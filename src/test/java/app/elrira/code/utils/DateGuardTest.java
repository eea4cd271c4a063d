package app.elrira.code.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A stored server timestamp counts as fresh only on the day it was taken. */
public class DateGuardTest {

    @Test
    public void onlyTodaysTimestampIsFresh() {
        long now = System.currentTimeMillis();
        assertFalse(DateGuard.isStale(String.valueOf(now)));
        assertTrue(DateGuard.isStale(String.valueOf(now - 2 * 24 * 60 * 60 * 1000L)));
        assertTrue(DateGuard.isStale(""));
        assertTrue(DateGuard.isStale("not a time"));
    }
}
