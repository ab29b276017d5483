/*
 * The lecture tree: chapter and section rows that open and close, and lecture rows with their
 * finished, downloaded and favourite marks; the favourite star, the homework link and the error
 * report link are clickable children.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rentevik.bg.R;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level2Item;

import java.util.List;
import java.util.Set;

/**
 * Binds a three-kind lecture tree. Chapter and section rows share one layout, and lecture rows use
 * a second layout with state text and four clickable children.
 */
public class CourseSpeakVideoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Holds the caller's set itself, not a copy. Ids the caller adds later show up the next time a
     * row is bound.
     */
    private final Set<String> finished;
    /**
     * The set of favourite lecture ids, also shared with the caller. It is read only while
     * binding.
     */
    private final Set<String> collected;

    public CourseSpeakVideoAdapter(List<MultiItemEntity> data, Set<String> finished, Set<String> collected) {
        super(data);
        this.finished = finished;
        this.collected = collected;
        // Types 0 and 1 share item_speak_chapter and type 2 uses item_speak_video. The layout an
        // item gets depends on the type it reports.
        addItemType(0, R.layout.item_speak_chapter);
        addItemType(1, R.layout.item_speak_chapter);
        addItemType(2, R.layout.item_speak_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The branch is chosen by class. Anything that is neither Level0Item nor Level1Item is
        // cast to Level2Item.
        if (item instanceof Level0Item) {
            Level0Item chapter = (Level0Item) item;
            helper.setText(R.id.tv_name, chapter.catName).setText(R.id.tv_count, chapter.pptNum + " 讲");
        } else if (item instanceof Level1Item) {
            Level1Item section = (Level1Item) item;
            // Four leading spaces indent a section under its chapter. Both levels show their
            // lecture count, for example "12 讲".
            helper.setText(R.id.tv_name, "    " + section.catName).setText(R.id.tv_count, section.pptNum + " 讲");
        } else {
            Level2Item video = (Level2Item) item;
            // For example, a catId in finished with isDown 1 gives "已学完 · 已下载", while an id not in
            // finished with isDown 0 gives "未学完".
            String marks = (finished.contains(video.getCatId()) ? "已学完" : "未学完") + (video.getIsDown() == 1 ? " · 已下载" : "");
            // The favourite label is read from the shared set, not from the item. A tap on
            // tv_collect, tv_homework, tv_question or tv_report reaches the item-child click
            // listener.
            helper.setText(R.id.tv_name, video.getCatName())
                    .setText(R.id.tv_state, marks)
                    .setText(R.id.tv_collect, collected.contains(video.getCatId()) ? "已收藏" : "收藏")
                    .addOnClickListener(R.id.tv_collect)
                    .addOnClickListener(R.id.tv_homework)
                    .addOnClickListener(R.id.tv_question)
                    .addOnClickListener(R.id.tv_report);
        }
    }
}
