/*
 * ORMLite row of table "audiorecordentity" with a book, its activity, an order date, a price and a
 * pay type. The fields are read through getters only, and createdTime has no getter.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "audiorecordentity")
public class AudioRecordEntity extends DBBaseBean {
    @DatabaseField
    private String activityId;

    @DatabaseField
    private String author;

    @DatabaseField
    private String bookId;

    @DatabaseField
    private String bookName;

    @DatabaseField
    private String createdTime;

    /**
     * Generated on insert, so saving the same book twice makes two rows.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String orderDate;

    @DatabaseField
    private int payType;

    @DatabaseField
    private String picUrl;

    @DatabaseField
    private String price;


    public String getActivityId() {
        return activityId;
    }


    public String getAuthor() {
        return author;
    }


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getOrderDate() {
        return orderDate;
    }


    public int getPayType() {
        return payType;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getPrice() {
        return price;
    }
}
