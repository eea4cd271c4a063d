/*
 * Medal listing in two groups, answerVictoryList and medalList, plus an allCount total; each item
 * can report a list item type.
 */
package com.elrira.module_themethrough.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ThemeReadMedalListEntity {

    public List<ThemeReadMedalEntity> answerVictoryList;  // 答对我的奖章
    public List<ThemeReadMedalEntity> medalList; //闯关奖章
    public int allCount;

    /**
     * Implements MultiItemEntity so a BaseRecyclerViewAdapterHelper multi-type adapter can pick a
     * layout from getItemType.
     */
    public static class ThemeReadMedalEntity implements MultiItemEntity{

        public long id;
        public String createdTime;
        public String updatedTime;
        public int version;
        public String title;
        public long periodId;
        public long readBookId;
        public long userId;
        public int status;
        /**
         * Defaults to 0, so items that never get setItemType all share the type 0 layout.
         */
        private int itemType = 0;    // 列表项类型

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
