package com.elrira.yuwen.double_teacher_live.datasource.entity;

import java.io.Serializable;

/**
 * Lesson record whose values are all Strings, including prices, counts and flags, so readers parse
 * them themselves. It is Serializable, so any field type added here must be serializable too.
 */
public class LiveLesson implements Serializable {
    //ID
    public String id;
    //名称
    public String lessonName;
    //类型
    public String lessonType;
    //周期
    public String lessonCycle;
    //类型
    public String courseType;
    //一班多课/ 一对一
    public String classType;
    //班级人数
    public String classLimit;
    //课原价
    public String originalPrice;
    //优惠价
    public String discountPrice;
    //是否收费
    public String isCharge;
    //是否需要作业
    public String needWork;
    //作业完成时限 天
    public String workLimitDay;
    //课后巩固
    public String needRest;
    //签到类型
    public String signLimitTime;
    //群聊
    public String enableGroup;
    //课堂签到
    public String needSign;
    //提早开教室
    public String beforeStartTime;
    //课后回放
    public String needPlayBack;
    //回放时限
    public String playBackDay;
    //课后评价
    public String needEvaluate;
    //试听视频链接
    public String auditionUrl;
    //课次安排
    public String scheduleNumber;
    //老师安排课数目
    public String teacherNumber;
    //老师授课班级
    public String teacherClassNumber;
    public String needPost;
    //分享标题
    public String shareTitle;
    //分享内容
    public String shareContent;
    //分享图片
    public String shareIcon;
    //状态 1/新增 2/编辑 3/已发布
    public String status;
    //科目
    public String subject;
    //年级
    public String grade;
    //封面图
    public String titlePic;
    //课程铭
    public String lessonTitle;
    //创建者
    public String createBy;
    //创建时间
    public String createdTime;
    //最后更新
    public String updateBy;
    //最后更新
    public String updatedTime;
    //是否删除 true 已经删除/ false 没有删除
    public boolean delete;

    public String sharePageUrl;

    public String version;

    public String groupPricce;

    public String sort;

    /**
     * Independent of delete above; nothing in this class keeps the two flags in step.
     */
    public boolean isDelete;
}
