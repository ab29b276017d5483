/*
 * Leaf row of the expandable list and the child type of Level1Item; it holds a category name and
 * id and reports level 2 and item type 2.
 */
package com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *  * MultiItemEntity的getItemType值为2
 * 三级列表实体
 */
public class Level2Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {

    private int level;
    private String catName;
    private String catId;
    /**
     * Arguments come name first, then id, the reverse of the order in the Level0Item and
     * Level1Item constructors.
     */
    public Level2Item(String catName, String catId) {
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public int getLevel() {
        return 2;
    }



    @Override
    public int getItemType() {
        return 2;
    }

}
