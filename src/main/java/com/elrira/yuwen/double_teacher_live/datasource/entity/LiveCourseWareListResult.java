/*
 * Models a paged list of questions attached to courseware pages. Each item gives its courseware id
 * and page, question type and content, up to five option texts with an option count, the right
 * answer, a remark, lesson and schedule ids, a sort order and audit fields.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

import java.util.List;

public class LiveCourseWareListResult extends BaseResponse {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public List<DataBean> data;

    public static class DataBean {

        public String optionB;
        public String optionC;
        public int coursewarePage;
        public String optionA;
        public String updatedTime;
        public int optionNumber;
        public String optionE;
        public String optionD;
        public int questionType;
        public String createdTime;
        public String rightAnswer;
        public int coursewareId;
        public String remark;
        public long lessonId;
        public int scheduleId;
        public String createBy;
        public int id;
        public int version;
        public int isDelete;
        public int sort;
        /**
         * Carries paging details: order column, order direction, an ascending flag, and page
         * number, size and index.
         */
        public PageDomainBean pageDomain;
        public String questionContent;
        public String updateBy;

        public static class PageDomainBean {

            public String orderByColumn;
            public String orderBy;
            public String isAsc;
            public int pageNum;
            public int pageSize;
            public int pageIndex;
        }
    }
}
