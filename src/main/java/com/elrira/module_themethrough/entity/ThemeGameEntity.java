/*
 * Serializable practice-chapter record with id, parent, title, order, counts, and lock and pass
 * flags, all held as public fields.
 */
package com.elrira.module_themethrough.entity;

import java.io.Serializable;

public class ThemeGameEntity implements Serializable {

    public long id;
    public int chapterType;    // 章节类型
    public long parentId;
    public String title;
    public String introduce;
    public String sortNo;
    public int cbookChapterCount;   // 练一练章节总数量
    public long chapterId; // 当前该用户练一练完成习题对应的的章节id;
    public int lockFlag; // 是否需要解锁
    public long readBookId;
    public int passFlag; // 是否通过
}
