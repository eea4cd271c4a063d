/*
 * ResultUtils response with a chapter id and name, and one ThemeQuestionEntity in detailList.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

public class ThemeQuestionResult extends ResultUtils {

    public String chapterId;
    public String chapterName;
    public ThemeQuestionEntity detailList;
}
