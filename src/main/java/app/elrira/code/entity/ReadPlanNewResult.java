/*
 * Wraps a reply that names one reading plan: data holds readPlan, which gives the plan id, book
 * name and book picture link.
 */
package app.elrira.code.entity;

public class ReadPlanNewResult extends ResultUtils {
    private ReadPlanNewResult.ReadPlanNewData data;


    public ReadPlanNewResult.ReadPlanNewData getData() {
        return data;
    }


    public static class ReadPlanNewData extends BaseBean {
        /**
         * May be null, so check it before reading the plan's id or book fields.
         */
        private ReadPlanNewEntity readPlan;


        public ReadPlanNewEntity getReadPlan() {
            return readPlan;
        }
    }


    public static class ReadPlanNewEntity extends BaseBean {
        private String bookName;

        private String bookPicUrl;

        private String id;


        public String getBookName() {
            return bookName;
        }


        public String getBookPicUrl() {
            return bookPicUrl;
        }


        public String getId() {
            return id;
        }
    }
}
