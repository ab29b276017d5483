/*
 * Top-level entry of a three-level expandable list: it holds Level1Item children through
 * AbstractExpandableItem and reports item type 0 and level 0, which the library's multi-type
 * adapter uses to choose a layout and a nesting depth.
 */
package com.rentevik.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String catName;
    public String catId;
    public int passKnowledgeScore;
    public int pptNum;

    /**
     * Name-only constructor; catId stays null and both counts stay 0.
     */
    public Level0Item(String catName) {
        this.catName = catName;
    }

    public Level0Item(String catId,String catName,int passKnowledgeScore,int pptNum) {
        this.catId = catId;
        this.catName = catName;
        this.passKnowledgeScore = passKnowledgeScore;
        this.pptNum = pptNum;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
