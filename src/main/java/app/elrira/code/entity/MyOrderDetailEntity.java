/*
 * One row of an order detail screen: name, info, time, receive info, a button name, a highlight
 * marker and courier name, number and detail lines. It implements MultiItemEntity so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can pick each row's layout from itemType.
 */
package app.elrira.code.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyOrderDetailEntity extends BaseBean implements MultiItemEntity {
    private String buttonName;

    private List<String> expDetail;

    private String expName;

    private String expNo;

    private String info;

    /**
     * A string, not a boolean, so its meaning depends on the text it is compared against.
     */
    private String isHighShow;

    private int itemType;

    private String name;

    private String receiveInfo;

    private String time;


    public String getButtonName() {
        return buttonName;
    }


    public List<String> getExpDetail() {
        return expDetail;
    }


    public String getExpName() {
        return expName;
    }


    public String getExpNo() {
        return expNo;
    }


    public String getInfo() {
        return info;
    }


    public String getIsHighShow() {
        return isHighShow;
    }


    /**
     * The adapter calls this to choose a view type; it returns whatever setItemType stored.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * The only setter for itemType in this class; until called, every row reports type 0.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public String getName() {
        return name;
    }


    public String getReceiveInfo() {
        return receiveInfo;
    }


    public String getTime() {
        return time;
    }
}
