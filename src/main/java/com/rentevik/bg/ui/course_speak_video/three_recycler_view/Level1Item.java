/*
 * Middle entry of the three-level expandable list: it holds Level2Item children and reports item
 * type 1 and level 1, so it renders and nests between Level0Item and Level2Item.
 */
package com.rentevik.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    public String catName;
    public String catId;
    public int passKnowledgeScore;
    public int pptNum;

    /**
     * Name-only constructor; catId stays null and both counts stay 0.
     */
    public Level1Item(String catName) {
        this.catName = catName;
    }

    public Level1Item(String catId,String catName,int passKnowledgeScore,int pptNum) {
        this.catId = catId;
        this.catName = catName;
        this.passKnowledgeScore = passKnowledgeScore;
        this.pptNum = pptNum;

    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}
