/*
 * The Me tab: the header (avatar, name, agency, study days, points) from getMineHead, the study
 * figures from getMine, the agency's contact line from getsysteminfo, and rows to the profile,
 * notices, points, invite friends and settings. Tapping the avatar picks a picture, uploads it and
 * makes it the user's avatar. The header and figures reload whenever the tab comes back.
 */
package com.rentevik.bg.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.MineBean;
import com.rentevik.bg.model.MineHeadBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.teacher.TeacherAnswerActivity;
import com.rentevik.bg.ui.user_info.UserInfoActivity;
import com.rentevik.bg.ui.user_question.UserQuestionActivity;
import com.rentevik.bg.ui.user_invite_friends.UserInviteFriendsActivity;
import com.rentevik.bg.ui.user_notice.UserNoticeListActivity;
import com.rentevik.bg.ui.user_setting.UserSettingActivity;
import com.rentevik.bg.ui.user_signin.UserSignInActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.IOException;

/**
 * Network answers arrive through the UserContract.View callbacks; the avatar flow chains picker
 * result → uploadImg → saveuserheaderpic → header reload.
 */
public class UserFragment extends BaseFragment<UserContract.Presenter> implements UserContract.View, View.OnClickListener {
    /**
     * Request code for the image picker started from the avatar; onActivityResult acts only on
     * results carrying it.
     */
    static final int PICK_IMAGE = 1;
    protected ImageView mCivHead;
    protected TextView mTvName, mTvAgency, mTvStudyDays, mTvIntegral, mTvCourseCount, mTvNoticeCount, mTvContact;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mCivHead = view.findViewById(R.id.civ_head);
        mTvName = view.findViewById(R.id.tv_name);
        mTvAgency = view.findViewById(R.id.tv_agency);
        mTvStudyDays = view.findViewById(R.id.tv_study_days);
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mTvCourseCount = view.findViewById(R.id.tv_course_count);
        mTvNoticeCount = view.findViewById(R.id.tv_notice_count);
        mTvContact = view.findViewById(R.id.tv_contact);
        mCivHead.setOnClickListener(this);
        for (int id : new int[]{R.id.ll_user_info, R.id.ll_notice, R.id.ll_sign_in, R.id.ll_invite, R.id.ll_setting, R.id.ll_user_question, R.id.ll_teacher_answer}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The teacher-answer row is shown only when the stored isTeacher string equals "1"; any
        // other value hides it.
        view.findViewById(R.id.ll_teacher_answer).setVisibility("1".equals(SPStaticUtils.getString("isTeacher")) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // These three requests run once per view creation. obsDomain's answer is saved under the
        // obsDomain key.
        mPresenter.obsDomain();
        mPresenter.obsKey();
        mPresenter.getsysteminfo(SPStaticUtils.getString("agencyId"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than in initView, so the header and study figures are
        // fetched again whenever the tab comes back.
        String token = SPStaticUtils.getString("token");
        mPresenter.getMineHead(token);
        mPresenter.getMine(token);
        // The user-info answer is forwarded to MainActivity, so this fragment must be hosted by
        // it.
        mPresenter.userinfo(token);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.civ_head) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (id == R.id.ll_user_info) {
            ActivityUtils.startActivity(UserInfoActivity.class);
        } else if (id == R.id.ll_notice) {
            ActivityUtils.startActivity(UserNoticeListActivity.class);
        } else if (id == R.id.ll_sign_in) {
            ActivityUtils.startActivity(UserSignInActivity.class);
        } else if (id == R.id.ll_invite) {
            ActivityUtils.startActivity(UserInviteFriendsActivity.class);
        } else if (id == R.id.ll_setting) {
            ActivityUtils.startActivity(UserSettingActivity.class);
        } else if (id == R.id.ll_user_question) {
            ActivityUtils.startActivity(UserQuestionActivity.class);
        } else if (id == R.id.ll_teacher_answer) {
            ActivityUtils.startActivity(TeacherAnswerActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // getImagePart reads the picked Uri into an upload part. An IOException ends in a
                // toast and nothing is sent.
                mPresenter.uploadImg(BaseImageUtils.getImagePart(mContext, data.getData()));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void uploadImg(UploadImageBean bean) {
        // Only code 200 goes on, passing the upload's results value to saveuserheaderpic as the
        // new avatar. Any other code shows the server's message.
        if (bean.getCode() == 200) {
            mPresenter.saveuserheaderpic(SPStaticUtils.getString("token"), bean.getResults());
        } else {
            BaseUtils.showToast(bean.getMessage());
        }
    }

    @Override
    public void saveuserheaderpic(BaseBean baseBean) {
        BaseUtils.showToast("头像修改成功");
        // Reruns onResume's requests so the header fetches and shows the new picture.
        onResume();
    }

    @Override
    public void getMineHead(MineHeadBean mineHeadBean) {
        MineHeadBean.ResultsBean results = mineHeadBean.getResults();
        mTvName.setText(results.getRealName());
        mTvAgency.setText(results.getAgencyName());
        // With 12 study days, for example, the text becomes 已学习12天.
        mTvStudyDays.setText("已学习" + results.getStudyDays() + "天");
        mTvIntegral.setText("积分 " + results.getIntegral());
        // The full avatar URL is cached under userHead, and Glide loads it back from there. The
        // default avatar drawable is shown if loading fails.
        SPStaticUtils.put("userHead", BaseImageUtils.getImageUrlHead(results.getPic()));
        Glide.with(this).load(SPStaticUtils.getString("userHead"))
                .apply(new RequestOptions().error(R.drawable.icon_me_default_avatar)).into(mCivHead);
    }

    @Override
    public void getMine(MineBean mineBean) {
        // Both counts are turned into text with String.valueOf before being set.
        mTvCourseCount.setText(String.valueOf(mineBean.getResults().getCourseCount()));
        mTvNoticeCount.setText(String.valueOf(mineBean.getResults().getNoticeCount()));
    }

    @Override
    public void getMineError() {
    }

    @Override
    public void getMineHeadError() {
    }

    @Override
    public void userinfo(UserInfoBean bean) {
        ((MainActivity) mActivity).userinfo(bean);
    }

    @Override
    public void getsysteminfo(SystemInfoBean systembean) {
        // The agency's contact info is shown after a fixed label.
        mTvContact.setText("客服电话：" + systembean.getResults().getContactInfo());
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Stored under obsDomain for code that reads it from SPStaticUtils.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults());
    }
}
