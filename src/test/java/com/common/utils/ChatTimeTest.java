package com.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lists' time label copes with a time the server gives without its hours. */
@RunWith(RobolectricTestRunner.class)
public class ChatTimeTest {

    @Test
    public void chatTimeOfADateWithoutTimeIsBlank() {
        assertEquals("", DateUtil.formatChatTime("2026-12-18"));
    }
}
