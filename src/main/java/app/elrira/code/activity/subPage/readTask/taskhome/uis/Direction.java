package app.elrira.code.activity.subPage.readTask.taskhome.uis;

/**
 * Direction.java
 * 转动方向
 */
public enum Direction {
    /**
     * TickHandler maps int 0 here and any other value to anticlockwise.
     */
    clockwise,          //顺时针
    anticlockwise,      //逆时针
}
