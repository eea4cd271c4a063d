/*
 * Two public static fields shared across the process, with no behavior.
 */
package app.elrira.code.activity.subPage.readSpace.music;

public class PlaybackCounters {
    public static long countdown;
    public static int timingIndex;
}
