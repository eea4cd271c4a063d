package com.elrira.framework.common;

/**
 * 各模块 Application 的类名
 */

public class ApplicationClasses {

    /**所有已存在的Application*/
    public static final String[] allApplications = {
            /*---------视频点播相关------------*/
            "com.elrira.video.VideoApplication",
            /*---------Frame相关------------*/
            "com.elrira.framework.YMApplication",
            "com.elrira.ormlitelibrary.OrmApplication",
            /*---------库相关------------*/
            "com.elrira.library.base.ImpIApplication",
            /*---------直播相关------------*/
            "com.elrira.yuwen.live.LiveApplication",
    };

    /**公共的Application*/
    public static final String[] commonApplications = {
            "com.elrira.framework.YMApplication",
            "com.elrira.ormlitelibrary.OrmApplication",
    };

}
