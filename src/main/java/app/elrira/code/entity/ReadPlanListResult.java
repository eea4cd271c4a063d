/*
 * Models a list of reading plans. The result's data holds a list of ReadPlanListEntity. Each entry
 * names a book with its id, author and picture, along with categories, chapter count, a start and
 * end time and a top gold total. Callers go from data to list to each entry.
 */
package app.elrira.code.entity;

import java.util.List;

public class ReadPlanListResult extends ResultUtils {
    private ReadPlanListResult.ReadPlanListData data;


    public ReadPlanListResult.ReadPlanListData getData() {
        return data;
    }


    /**
     * Nothing here fills the list, so it may be null; guard before iterating.
     */
    public static class ReadPlanListData extends BaseBean {
        private List<ReadPlanListEntity> list;


        public List<ReadPlanListEntity> getList() {
            return list;
        }
    }


    public static class ReadPlanListEntity extends BaseBean {
        private String bookAuthor;

        private String bookId;

        private String bookName;

        private String bookPicUrl;

        private String categoryNames;

        private String chapterCount;

        /**
         * startTime and endTime are strings with no format fixed here, so parse them with the
         * source's format before comparing.
         */
        private String endTime;

        private String id;

        /**
         * maxTotalGold and chapterCount are strings, so parse them before arithmetic.
         */
        private String maxTotalGold;

        private String startTime;


        public String getBookAuthor() {
            return bookAuthor;
        }


        public String getBookId() {
            return bookId;
        }


        public String getBookName() {
            return bookName;
        }


        public String getBookPicUrl() {
            return bookPicUrl;
        }


        public String getCategoryNames() {
            return categoryNames;
        }


        public String getChapterCount() {
            return chapterCount;
        }


        public String getEndTime() {
            return endTime;
        }


        public String getId() {
            return id;
        }


        public String getMaxTotalGold() {
            return maxTotalGold;
        }


        public String getStartTime() {
            return startTime;
        }
    }
}
