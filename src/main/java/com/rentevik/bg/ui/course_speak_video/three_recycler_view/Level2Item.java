/*
 * Leaf entry of the three-level list, reporting item type 2 and level 2. It has accessors for its
 * text and id fields and two public flags for selected and download state. The two constructors
 * fill different fields, so callers get null or 0 for whatever their constructor skips.
 */
package com.rentevik.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level2Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    private String catName;
    private String pvideoID;
    private String catId;
    private String fartherCatId;
    private String firstCatId ;
    private int isDown;
    /**
     * Public and mutable, unlike the other fields, so a list can flip these flags directly; only
     * the first constructor sets them.
     */
    public boolean selected;
    public boolean download;


    /**
     * Leaves pvideoID, fartherCatId and firstCatId null and isDown at 0.
     */
    public Level2Item(String catName,String catId,boolean selected,boolean download) {
        this.catName = catName;
        this.catId = catId;
        this.selected = selected;
        this.download = download;
    }


    /**
     * Sets the id fields and isDown but leaves selected and download false.
     */
    public Level2Item(String catName,String pvideoID,String catId,String fartherCatId,String firstCatId,int isDown) {
        this.catName = catName;
        this.pvideoID = pvideoID;
        this.catId = catId;
        this.fartherCatId = fartherCatId;
        this.isDown = isDown;
        this.firstCatId = firstCatId;

    }

    public String getFirstCatId() {
        return firstCatId;
    }

    public void setFirstCatId(String firstCatId) {
        this.firstCatId = firstCatId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public String getFartherCatId() {
        return fartherCatId;
    }

    public void setFartherCatId(String fartherCatId) {
        this.fartherCatId = fartherCatId;
    }

    public String getPvideoID() {
        return pvideoID;
    }

    public void setPvideoID(String pvideoID) {
        this.pvideoID = pvideoID;
    }


    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
