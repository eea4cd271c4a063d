/*
 * Collects the string keys under which stored values are read and written: the selected school,
 * class, grade and user, mobile binding, e-book chapter, guide and badge display flags, a sound
 * setting and a daily experience value. Lookups use the string values, not the constant names.
 * Renaming a constant changes nothing, but editing its text means values written under the old
 * text are no longer found.
 */
package com.elrira.framework.utils;

/**
 * sharedPreference PreferenceKeys
 * 
 */
public class PreferenceKeys {

    /**
     * 选择的学校ID
     */
    public final static String SELECT_SCHOOL_ID = "select_school_id";
    /**
     * 选择的学校NAME
     */
    public final static String SELECT_SCHOOL_NAME = "select_school_name";
    /**
     * 选择的班级ID
     */
    public final static String SELECT_CLASS_ID = "select_class_id";
    /**
     * 选择的班级NAME
     */
    public final static String SELECT_CLASS_NAME = "select_class_name";
    /**
     * 选择的年级ID
     */
    public final static String SELECT_GRADE_ID = "select_grade_id";

    /**
     * 选择的年级NAME
     */
    public final static String SELECT_GRADE_NAME = "select_grade_name";

    /**
     * 所选择的用户名
     */
    public final static String SELECT_USER_NAME = "select_user_name";
    /**
     * 一起读第2页音频引导图片
     */
    public final static String READTOGETHER_PAGE2_AUDIO_GUIDE_IMAGE = "readtogetherpage2_audio_guide_image";
    public static final String BINDING_MOBILE = "binding_mobile"; // 绑定手机号码
    /**
     * Paired with BINDING_MOBILE: that key holds the number, while this one holds whether binding
     * is still required.
     */
    public static final String IS_NEED_TO_BIND_MOBILE = "is_need_to_bind_mobile";
    /**
     * 电子书章节
     */
    public final static String EBOOK_CHAPTER_KEY = "ebookChapter_key";

    /**
     * 
     * 新手任务点击标志
     * 
     */
    public final static String CLICK_GO_TO_NEWER_TASK = "click_go_to_newertask";
    /**
     * 每日一句体验值
     */
    public final static String EXPERIENCE_VALUE_DAILY_SENTENCE = "experiencevalue_daily_sentence";
    
    /**
     * 是否已显示引导页
     */
    public final static String HAVE_SHOWED_GUIDE_PAGE = "haveShowedGuidePage";

    /** 设置页音效 **/
    public final static String SETTING_PAGE_YINXIAO = "SettingPage_yinxiao";
    
    /***引导页百宝箱是否显示**/
    public final static String GUIDE_BAIBAO_BOX_IS_SHOW = "guide_baibao_box_isShow";
    
    /***我的页面阅读勋章是否显示**/
    public final static String MYPAGE_READ_MEDAL_IS_SHOW = "mypage_read_medal_isShow";
}
