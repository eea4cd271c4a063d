package app.elrira.code.entity;

/**
 * Plain bean with three strings, an int flag isBindParent and a long studentId, each with a getter
 * and setter. It does not extend BaseBean, so it is not Serializable. The numbers default to 0 and
 * the strings to null until set.
 */
public class BindResultEntity {
    private String serviceUrl;
    private String bindMsg;
    private String bindUrl;
    private int isBindParent;
    private long studentId;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getBindMsg() {
        return bindMsg;
    }

    public void setBindMsg(String bindMsg) {
        this.bindMsg = bindMsg;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public int getIsBindParent() {
        return isBindParent;
    }

    public void setIsBindParent(int isBindParent) {
        this.isBindParent = isBindParent;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
