/*
 * One read-aloud item: its id, number, text in two forms (content and content2) and pinyin, all
 * strings with getters only.
 */
package app.elrira.code.entity;

public class ReadAloudEntity extends BaseBean {
    private String content;

    private String content2;

    private String id;

    private String no;

    private String pinyin;


    public String getContent() {
        return content;
    }


    public String getContent2() {
        return content2;
    }


    public String getId() {
        return id;
    }


    public String getNo() {
        return no;
    }


    public String getPinyin() {
        return pinyin;
    }
}
