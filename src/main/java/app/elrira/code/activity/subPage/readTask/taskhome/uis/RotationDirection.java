/*
 * Two plain rotation constants, clockwise and anticlockwise, carrying no extra data.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

public enum RotationDirection {
    /**
     * 顺时针
     */
    clockwise,
    /**
     * 逆时针
     */
    anticlockwise;
}
