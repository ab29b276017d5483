/*
 * Top-level row of an expandable list that holds a category's id, name and finished and total
 * exercise counts. It reports level 0 and item type 0, so the multi-type adapter can pick its
 * layout, and Level1Item children are nested under it.
 */
package com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * MultiItemEntity的getItemType值为0
 */
//一级列表实体
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {


    public Level0Item(String catId, String catName, int finishExerNum, int exerNum) {
        this.catId = catId;
        this.catName = catName;
        this.finishExerNum = finishExerNum;
        this.exerNum = exerNum;
    }

    @Override
    public int getLevel() {
        return 0;
    }



    @Override
    public int getItemType() {
        return 0;
    }

    public String catId;
    public String catName;
    public int finishExerNum;
    public int exerNum;

}
