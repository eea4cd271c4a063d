/*
 * Models a paged list of exercise items with total and displayed record counts. Each item holds
 * the question itself (title, up to five option texts A to E with an option count, the right
 * answer and an analysis), the answer and score recorded for it, and its schedule, lesson and
 * class ids. All three classes implement Serializable.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ExerciseListResult extends BaseResponse implements Serializable {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String answer;
        public String analyzeInfo;
        public long scheduleId;
        public int version;
        public String createdTime;
        public int isDelete;
        public int status;
        public String optionB;
        public String title;
        public long lessonId;
        public long userId;
        public String createBy;
        public String optionD;
        public String optionE;
        public String updateBy;
        public long masterTeacerId;
        public String updatedTime;
        public int sort;
        public String rightAnswer;
        public int type;
        public long classId;
        public long id;
        public String optionA;
        public int score;
        public int optionNumber;
        public String contentUrl;
        public String teacherName;
        public String optionC;
        public String roleType;
        /**
         * teacherNotes and subjectAnswer share one entry type, which pairs an answer text and
         * picture with a note text and picture.
         */
        public List<TeacherNotesBean> teacherNotes;
        public String scheduleName;
        public String lessonName;
        public List<TeacherNotesBean> subjectAnswer;
        public long workId;
        public String userName;
        /**
         * Starts as empty text rather than null, unlike the other string fields here.
         */
        public String comment = "";
    }

    public static class TeacherNotesBean implements Serializable {

        public String answerContent;
        public String updatedTime;
        public long answerId;
        public String answerPic;
        public int version;
        public long id;
        public String createdTime;
        public String notesPic;
        public String notesContent;
        public String notesBy;
    }
}
