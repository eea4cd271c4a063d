/*
 * Serializable record of one card, made of public mutable fields with no logic. It holds ids, two
 * prices as doubles, many values kept as strings (status, dates and isDelete among them) and two
 * nested objects. Each field keeps Java's default (0, 0.0, false or null) until it is assigned, so
 * readers must allow for null strings.
 */
package com.elrira.yuwen.livelibrary.entity;

import java.io.Serializable;

public class CardEntity implements Serializable {

    public int id;
    public String name;
    public String status;
    /**
     * fullPrice and cutPrice are doubles, so binary rounding applies; format them before showing
     * them as amounts.
     */
    public double fullPrice;
    public double cutPrice;
    public String receiveType;
    public String type;
    public String timeType;
    public String effectDate;
    public String invalidDate;
    public String invalidDate2;
    public String grantEndData;
    public String remark;
    public int version;
    public String createdTime;
    public String createdBy;
    public String updatedTime;
    public String updatedBy;
    public String isDelete;
    public String subjectId;
    public String courseType;
    public String subjectIcon;
    public String subjectDesc;
    public String courseTypeDesc;
    public String gradeId;
    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String sharePageUrl;
    public int receiveNumber;
    public int statusFlag;
    public String priceDesc;
    public boolean canUse;
    public String canUseLessonId;
    public String lessonId;
    public String canotUseReason;
    public String canUseSubject;
    public String canUseGrade;
    public String canUseCourseType;
    public String grantEndDataStr;
    public String gradeDesc;
    public int usrNumber;
    public String userCardId;
    public String checkType;
    public int issueNumber;
    public String useDateDesc;
    public PageDomainBean pageDomain;
    public ParamsBean params;

    /**
     * Declares no fields, so pageDomain and params carry no data beyond being null or not.
     */
    public static class PageDomainBean {
    }

    public static class ParamsBean {
    }
}
