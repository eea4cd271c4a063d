/*
 * Builds one item for a multi-type list. Each constructor stores an item type plus one kind of
 * content: a badge list, an upgrade rule, or a title holder made from three strings. getItemType
 * returns that type, which MultiItemEntity adapters use to pick a layout. Only the content that
 * matches the chosen constructor is set; the other two stay null.
 */
package app.elrira.code.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class MyRiceExperienceParentEntity implements MultiItemEntity {
    private MyRiceTitleEntity titleEntity;
    private MyRiceUpgradeRuleEntity ruleEntity;
    private ArrayList<MyRiceBadgeEntity> badges;
    /**
     * Public and mutable, so code that changes it after construction also changes what getItemType
     * reports.
     */
    public int type;

    /**
     * Leaves type at 0 and all three content fields null.
     */
    public MyRiceExperienceParentEntity() {

    }

    public MyRiceExperienceParentEntity(int type, ArrayList<MyRiceBadgeEntity> badges) {
        this.type = type;
        this.badges = badges;
    }

    public MyRiceExperienceParentEntity(int type, MyRiceUpgradeRuleEntity ruleEntity) {
        this.type = type;
        this.ruleEntity = ruleEntity;
    }

    public MyRiceExperienceParentEntity(int type, String title, String desc, String descUrl) {
        this.type = type;
        // Creates the inner title holder from the three strings. Because MyRiceTitleEntity is a
        // non-static inner class, it can only be created through an outer instance like this one.
        this.titleEntity = new MyRiceTitleEntity(title, desc, descUrl);
    }

    public ArrayList<MyRiceBadgeEntity> getBadges() {
        return badges;
    }

    public MyRiceTitleEntity getTitleEntity() {
        return titleEntity;
    }

    public MyRiceUpgradeRuleEntity getRuleEntity() {
        return ruleEntity;
    }

    @Override
    public int getItemType() {
        return type;
    }


    public class MyRiceTitleEntity {
        private String title;
        private String desc;
        private String descUrl;

        public MyRiceTitleEntity() {

        }

        public MyRiceTitleEntity(String title, String desc, String descUrl) {
            this.title = title;
            this.desc = desc;
            this.descUrl = descUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }
    }


}
