package com.elrira.module_themethrough.entity;

/**
 * 绘本信息
 */
public class ThemeIntroBookEntity {

    public String bookCover; // 绘本封面
    public String chapterTitle;   //  当前拓展题的章节名
    public long id;
    public long readBookId;
    public String title; // 绘本名
    public String message; // 顶部描述文案
    public int questionNums;  // 拓展题总数量
    public int remainCount; //剩余答对我数量
    public int gainFlag;    // 是否领取
    public int miCoin; // 达到可领取最大的觅币数量
    /**
     * Caps how many correct answers earn coins. miCoin is the most that can be claimed.
     */
    public int limit; // 限制是只限答对领取几道题的觅币
}
