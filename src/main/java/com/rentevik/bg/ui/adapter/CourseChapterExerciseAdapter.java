/*
 * The chapter exercise tree: chapters that open and close, and sections with done/total counts
 * and when they were last practised.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rentevik.bg.R;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level0Item;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;

import java.util.List;

/**
 * Binds a flat list of chapter and section rows through one convert method. Both row kinds draw
 * into the same two views, tv_name and tv_count.
 */
public class CourseChapterExerciseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CourseChapterExerciseAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 0 and 1 are both registered with item_speak_chapter, so the rows share one layout
        // and differ only in the text written into it.
        addItemType(0, R.layout.item_speak_chapter);
        addItemType(1, R.layout.item_speak_chapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The row kind is chosen by class, not by item type. Anything that is not a Level0Item
        // reaches the Level1Item cast below, so the list may hold only those two classes.
        if (item instanceof Level0Item) {
            Level0Item chapter = (Level0Item) item;
            helper.setText(R.id.tv_name, chapter.catName).setText(R.id.tv_count, chapter.finishExerNum + "/" + chapter.exerNum);
        } else {
            Level1Item section = (Level1Item) item;
            // With a null or empty lastPracDatetime nothing is added. Otherwise the time goes on a
            // second line with the same four-space indent as the section name.
            String last = section.lastPracDatetime == null || section.lastPracDatetime.isEmpty() ? "" : "\n    上次练习 " + section.lastPracDatetime;
            helper.setText(R.id.tv_name, "    " + section.catName + last).setText(R.id.tv_count, section.finishExerNum + "/" + section.exerNum);
        }
    }
}
