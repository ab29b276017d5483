/*
 * Second-level row of the expandable list; it can hold Level2Item children. Besides the category
 * id, name and counts, it carries the last practised position and time, the exercise sort type and
 * the scoring method, all set once by the constructor.
 */
package com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** 二级列表实体
 * MultiItemEntity的getItemType值为1
 */
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity , Serializable {

    public Level1Item(String catId, String catName, int lastPosition, int finishExerNum, String lastPracDatetime, int exerNum, int exerSortType, int scoringMethod) {
        this.catId = catId;
        this.catName = catName;
        this.lastPosition = lastPosition;
        this.finishExerNum = finishExerNum;
        this.lastPracDatetime = lastPracDatetime;
        this.exerNum = exerNum;
        this.exerSortType = exerSortType;
        this.scoringMethod = scoringMethod;
    }

    /**
     * getLevel gives the nesting depth used when expanding, and getItemType gives the layout key;
     * both are 1 here.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String catId;
    public String catName;
    public int lastPosition;
    public int finishExerNum;
    public String lastPracDatetime;
    public int exerNum;
    public int exerSortType;
    public int scoringMethod;

}
