/*
 * ResultUtils response carrying the popup data shown after reading a chapter.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

public class ThemeReadBookPopResult extends ResultUtils {

    public ThemeReadBookPopEntity data;

    /**
     * Title, chapter name, medal flag, coin count and parent-reward flag for one popup.
     */
    public static class ThemeReadBookPopEntity{
        public String title;      // 标题
        public String chaterName; // 章节名称
        public int medalFlag;   // 是否获得了奖章
        public int miCoin;        // 获得的觅币数
        public int parentRewardFlag; // 家长奖励表现
    }
}
