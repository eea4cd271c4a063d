/*
 * BaseBean for one book on the theme home page: ids, title, cover, order, chapter progress counts,
 * pass, status and lock flags, and coin totals, all held as public fields.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.BaseBean;

public class ThemeHomeBean extends BaseBean {

    public long id;
    public long activityId;
    public long bookId; // 绘本id
    public String title;
    public String picUrl; // 绘本图片
    public int sortNo;     // 序号
    public int tbookChapterCount; // 拓展总数量
    public int currentChapterCout; // 当前完成数量
    public int passFlag; // 是否通过
    public int status;  // 绘本状态
    public int lockFlag; // 是否需要解锁
    public int miCoin; // 完成绘本获得的觅币
    public int expectMiCoin; // 预计获得觅币
    public int currentMiCoin; // 当前获得觅币
    public int isIfMoreThanHalf;
}
