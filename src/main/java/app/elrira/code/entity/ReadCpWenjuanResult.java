/*
 * Response envelope whose data holds two questionnaire link strings, one for teachers and one for
 * students, each null until set.
 */
package app.elrira.code.entity;

public class ReadCpWenjuanResult extends ResultUtils{

    private ReadCpWenjuanData data;

    public ReadCpWenjuanData getData() {
        return data;
    }

    public void setData(ReadCpWenjuanData data) {
        this.data = data;
    }

    /**
     * Non-static inner class extending BaseBean, so it inherits whatever BaseBean declares;
     * creating one needs an enclosing ReadCpWenjuanResult instance.
     */
    public class ReadCpWenjuanData extends BaseBean{
        private String wjxTeacherUrl; //评测教师问卷
        private String wjxStudentUrl; //评测学生问卷

        public String getWjxTeacherUrl() {
            return wjxTeacherUrl;
        }

        public void setWjxTeacherUrl(String wjxTeacherUrl) {
            this.wjxTeacherUrl = wjxTeacherUrl;
        }

        public String getWjxStudentUrl() {
            return wjxStudentUrl;
        }

        public void setWjxStudentUrl(String wjxStudentUrl) {
            this.wjxStudentUrl = wjxStudentUrl;
        }
    }
}
