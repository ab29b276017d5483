/*
 * Lecture videos of the chosen course: the chapter → section → lecture tree (getcoursechapter).
 * A lecture is refreshed (getcatipart), its token fetched and decrypted for the player, then it
 * is marked finished and saved as the place to continue from (postCache). A lecture's star toggles
 * the favourite, its homework link opens the after-lecture homework, its questions link opens the
 * questions asked about it, its report link opens the error report, and the title bar leads to
 * the batch download, whose downloaded lectures are marked here. Started with the extra pptId
 * (continue learning), that lecture plays at once.
 */
package com.rentevik.bg.ui.course_speak_video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.CatiPartBean;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.CourseSpeakVideoAdapter;
import com.rentevik.bg.ui.course_homework.CourseHomeworkActivity;
import com.rentevik.bg.ui.course_report_error.CourseReportErrorActivity;
import com.rentevik.bg.ui.question.QuestionListActivity;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level2Item;
import com.rentevik.bg.ui.video_download.VideoBatchDownloadActivity;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a three-level expandable tree from getcoursechapter and keeps lookup tables beside it.
 * Playing a lecture is a chain of calls: getcatipart, then getPlayToken, then setpptfinishflag and
 * postCache.
 */
public class CourseSpeakVideoActivity extends BaseActivity<CourseSpeakVideoContract.Presenter> implements CourseSpeakVideoContract.View, View.OnClickListener {
    /**
     * Request code for the batch download result.
     */
    private static final int BATCH_DOWNLOAD = 1;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvSubtitle;
    protected RecyclerView mRecyclerView;
    /**
     * Flat list that backs the adapter. Expanding and collapsing insert and remove child rows in
     * it, so positions from the click listeners index into it directly.
     */
    private final List<MultiItemEntity> mTree = new ArrayList<>();
    /** Every lecture by its id, in the course's chapter order. */
    private final Map<String, Level2Item> mVideos = new LinkedHashMap<>();
    /**
     * Ids of finished and favourited lectures. Both sets are handed to the adapter at
     * construction, so changes to them show only after a notify.
     */
    private final Set<String> mFinished = new HashSet<>();
    private final Set<String> mCollected = new HashSet<>();
    private CourseSpeakVideoAdapter mAdapter;
    /** The lecture being opened or favourited. */
    private Level2Item mPlaying, mCollecting;

    @Override
    protected CourseSpeakVideoContract.Presenter initPresenter() {
        return new CourseSpeakVideoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_speak_video;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("讲义视频");
        mTvSubtitle.setText("批量下载");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseSpeakVideoAdapter(mTree, mFinished, mCollected);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a lecture plays it. Tapping a chapter or section row toggles it between expanded
        // and collapsed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = mTree.get(position);
            if (item instanceof Level2Item) {
                play((Level2Item) item);
            } else if (((AbstractExpandableItem<?>) item).isExpanded()) {
                mAdapter.collapse(position);
            } else {
                mAdapter.expand(position);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks are cast to Level2Item, so only lecture rows are expected to report
            // them.
            Level2Item video = (Level2Item) mTree.get(position);
            if (view.getId() == R.id.tv_collect) {
                mCollecting = video;
                // mCollecting remembers which lecture to flip when the reply arrives. The toggle
                // is sent with the lecture's id from getCatId.
                mPresenter.addordelmycollectionppt(SPStaticUtils.getString("umcId"), video.getCatId());
            } else if (view.getId() == R.id.tv_homework) {
                // catId is the lecture's section id: getFartherCatId holds section.getCatId from
                // getcoursechapter.
                startActivity(new Intent(this, CourseHomeworkActivity.class)
                        .putExtra("catId", video.getFartherCatId()).putExtra("pptId", video.getCatId()));
            } else if (view.getId() == R.id.tv_question) {
                startActivity(new Intent(this, QuestionListActivity.class).putExtra("pptId", video.getCatId()));
            } else {
                startActivity(new Intent(this, CourseReportErrorActivity.class)
                        .putExtra("pptid", video.getCatId()).putExtra("pptpage", "1"));
            }
        });
        // The tree loads first. A pptId extra is acted on only after the tree arrives.
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"));
    }

    /**
     * mPlaying holds the lecture for the token and finish callbacks. Tapping another lecture
     * before they reply replaces it.
     */
    private void play(Level2Item video) {
        mPlaying = video;
        mPresenter.getcatipart(SPStaticUtils.getString("umcId"), video.getCatId(), video.getFartherCatId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_subtitle) {
            // Four lists in chapter order taken from mVideos; index i in names, ids and videoIds
            // describes one lecture, and downloaded lists only the ids whose isDown is 1.
            ArrayList<String> names = new ArrayList<>(), ids = new ArrayList<>(), videoIds = new ArrayList<>(), downloaded = new ArrayList<>();
            for (Level2Item video : mVideos.values()) {
                names.add(video.getCatName());
                ids.add(video.getCatId());
                videoIds.add(video.getPvideoID());
                if (video.getIsDown() == 1) downloaded.add(video.getCatId());
            }
            // The result is handled in onActivityResult.
            startActivityForResult(new Intent(this, VideoBatchDownloadActivity.class).putStringArrayListExtra("names", names)
                    .putStringArrayListExtra("pptIds", ids).putStringArrayListExtra("videoIds", videoIds)
                    .putStringArrayListExtra("downloaded", downloaded), BATCH_DOWNLOAD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BATCH_DOWNLOAD && resultCode == RESULT_OK) {
            // Each returned id is marked downloaded on the server, and every reply reloads the
            // whole tree, so n ids cause n reloads.
            for (String pptId : data.getStringArrayListExtra("pptIds")) {
                // The section id is looked up in mVideos, so each returned id has to be one of
                // this course's lectures.
                mPresenter.setpptIsDown(pptId, mVideos.get(pptId).getFartherCatId(), "1");
            }
        }
    }

    @Override
    public void getcoursechapter(CourseChapterBean bean) {
        // All four collections are rebuilt from scratch, so a reload replaces the local finished
        // and favourite state with the server's.
        mTree.clear();
        mVideos.clear();
        mFinished.clear();
        mCollected.clear();
        for (CourseChapterBean.ChapterBean chapter : bean.getResults()) {
            Level0Item chapterItem = new Level0Item(chapter.getCatId(), chapter.getCatName(), chapter.getPassKnowledgeScore(), chapter.getPptNum());
            for (CourseChapterBean.ChapterBean section : chapter.getSections()) {
                Level1Item sectionItem = new Level1Item(section.getCatId(), section.getCatName(), section.getPassKnowledgeScore(), section.getPptNum());
                for (CourseChapterBean.PptBean ppt : section.getPpts()) {
                    // Throughout this screen, getCatId is used as the lecture id and
                    // getFartherCatId as its section id.
                    Level2Item video = new Level2Item(ppt.getPptName(), ppt.getVideoId(), ppt.getPptId(), section.getCatId(), chapter.getCatId(), ppt.getIsDown());
                    sectionItem.addSubItem(video);
                    mVideos.put(ppt.getPptId(), video);
                    if (ppt.isFinished()) mFinished.add(ppt.getPptId());
                    if (ppt.isCollected()) mCollected.add(ppt.getPptId());
                }
                chapterItem.addSubItem(sectionItem);
            }
            mTree.add(chapterItem);
        }
        // After a rebuild, mTree holds only chapter rows.
        mAdapter.notifyDataSetChanged();
        String pptId = getIntent().getStringExtra("pptId");
        // getIntent keeps the pptId extra, so the lecture is played again on every load, including
        // reloads after setpptIsDown.
        if (pptId != null && mVideos.containsKey(pptId)) play(mVideos.get(pptId));
    }

    @Override
    public void getcatipart(CatiPartBean bean) {
        // The refreshed lecture's video id is used to request a play token.
        mPresenter.getPlayToken(bean.getResults().getVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            // The token in the reply is RSA-decrypted before the player gets it, and the lecture's
            // video id is parsed as a long. If any step throws, an unchecked exception is raised,
            // and the finish flag and cache below are never sent.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mPlaying.getPvideoID()), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The lecture is marked finished as soon as playback starts.
        mPresenter.setpptfinishflag(mPlaying.getCatId(), mPlaying.getFartherCatId(), "1");
        // Records the place to continue from: user, course, lecture id and name, video id and
        // section.
        Map<String, String> cache = new HashMap<>();
        cache.put("userId", SPStaticUtils.getString("userId"));
        cache.put("courseId", SPStaticUtils.getString("courseId"));
        cache.put("pptId", mPlaying.getCatId());
        cache.put("pptName", mPlaying.getCatName());
        cache.put("videoId", mPlaying.getPvideoID());
        cache.put("sectionId", mPlaying.getFartherCatId());
        mPresenter.postCache(cache);
    }

    @Override
    public void setpptfinishflag(BaseBean bean) {
        // The finish is added locally only after the server replies, using mPlaying as it stands
        // when the reply arrives.
        mFinished.add(mPlaying.getCatId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setpptIsDown(BaseBean bean) {
        // Reloads the whole tree so the isDown flags come from the server.
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"));
    }

    @Override
    public void addordelmycollectionppt(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // Set.remove returns false when the id is absent, so an absent id is added and a present
        // one removed. This mirrors the toggle locally, while the toast shows the server's
        // message.
        if (!mCollected.remove(mCollecting.getCatId())) mCollected.add(mCollecting.getCatId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void postCache(BaseBean bean) {
    }
}
