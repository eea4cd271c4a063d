/*
 * A result type whose data holds a questionCount string and a list of chapters, where each chapter
 * entry pairs a bookName with a list of chapterNames. The nested classes are static, so each can
 * exist without a result instance. Getters hand back the stored lists themselves, so a caller's
 * changes show in the object, and a list never assigned stays null.
 */
package app.elrira.code.entity;

import java.util.List;

public class YuwenGetTaskInfoResult extends ResultUtils {
    private YuwenGetTaskInfoResult.YuwenGetTaskInfoData data;


    public YuwenGetTaskInfoResult.YuwenGetTaskInfoData getData() {
        return data;
    }


    public static class YuwenGetTaskInfoData extends BaseBean {
        private List<YuwenGetTaskInfoEntity> chapters;

        private String questionCount;


        public List<YuwenGetTaskInfoEntity> getChapters() {
            return chapters;
        }


        public String getQuestionCount() {
            return questionCount;
        }
    }


    public static class YuwenGetTaskInfoEntity extends BaseBean {
        private String bookName;

        private List<String> chapterNames;


        public String getBookName() {
            return bookName;
        }


        public List<String> getChapterNames() {
            return chapterNames;
        }
    }
}
