package com.elrira.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The highlighted titles keep their whole text, whatever the highlighted part holds. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkMendsTest {

    @Test
    public void highlightShowsTheTextForAnEmptyOrUnbalancedTarget() {
        assertEquals("abc", SpanUtils.highlight(0xFFFF0000, "abc", "").toString());
        assertEquals("3班(王(老师审核中)", SpanUtils.highlight(0xFFFF0000, "3班(王(老师审核中)", "\\(王(老师审核中\\)").toString());
    }
}
