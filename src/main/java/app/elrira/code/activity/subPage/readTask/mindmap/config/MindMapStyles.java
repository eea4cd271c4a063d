/*
 * Styling tables for the mind map: two arrays of hex color strings and two arrays of drawable
 * resource ids, five entries in each.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.config;

import com.student.yuwen.yimilan.R;

public class MindMapStyles {
    //item的色彩
    public static String[] TOPIC_COLORS = {"#B25900", "#E2695B", "#FFD83C", "#DC73FF", "#FAAD35"};
    /**
     * Five entries, like TOPIC_COLORS, so one index can select from either array; the arrays are
     * public and not final, so they can be replaced at runtime.
     */
    public static String[] TOPIC_COLORS_LIGHT = {"#E17100", "#EEA69D", "#FFFF99", "#BFDDFF", "#EA8F86"};
    //背景
    public static int[] TOPIC_SHAPES = {
            R.drawable.mindmap_item_shape1,
            R.drawable.mindmap_item_shape2,
            R.drawable.mindmap_item_shape3,
            R.drawable.mindmap_item_shape4,
            R.drawable.mindmap_item_shape5
    };
    /**
     * Five drawable ids, the same length as TOPIC_SHAPES.
     */
    public static int[] BACKGROUNDS = {
            R.drawable.mindmap_bg1,
            R.drawable.mindmap_bg2,
            R.drawable.mindmap_bg3,
            R.drawable.mindmap_bg4,
            R.drawable.mindmap_bg5
    };
}
