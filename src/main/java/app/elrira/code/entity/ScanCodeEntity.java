/*
 * Result of a code scan: a code, two keywords, a mobile number, a name, a picture link and three
 * message strings.
 */
package app.elrira.code.entity;

public class ScanCodeEntity extends BaseBean {
    private String code;

    private String keyword1;

    private String keyword2;

    private String mobile;

    /**
     * msg, msg1 and msg2 are three independent strings, and none is derived from another, so read
     * each on its own.
     */
    private String msg;

    private String msg1;

    private String msg2;

    private String name;

    private String picUrl;


    public String getCode() {
        return code;
    }


    public String getKeyword1() {
        return keyword1;
    }


    public String getKeyword2() {
        return keyword2;
    }


    public String getMobile() {
        return mobile;
    }


    public String getMsg() {
        return msg;
    }


    public String getMsg1() {
        return msg1;
    }


    public String getMsg2() {
        return msg2;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }
}
