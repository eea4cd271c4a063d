package com.elrira.framework.utils;

/** The same event reporting as {@link EventUtils}, under the name that the exercise page uses. */
public class ToolAnalytics extends EventUtils {
}
