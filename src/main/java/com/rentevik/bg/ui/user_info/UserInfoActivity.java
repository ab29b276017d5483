/*
 * Profile screen, opened from the Me tab: the avatar (tap to pick a picture, which is uploaded and
 * made the avatar), the account and mobile, and the editable name and sex, saved through
 * modifyuserinfo. The shown values come from the stored profile (userInfoBean), which a save updates.
 */
package com.rentevik.bg.ui.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the stored profile and writes two kinds of change back to the server and to that stored
 * JSON. A new avatar takes two round trips, upload and then save. The name and sex take one.
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View, View.OnClickListener {
    /**
     * Request code for the picture picker, matched again in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    protected ImageView mIvBack, mCivHead;
    protected TextView mTvCenterTitle, mTvUserName, mTvMobile, mTvSave;
    protected EditText mEtRealName;
    protected RadioGroup mRgSex;
    /**
     * Server path of the picture just uploaded. It is kept from the upload reply until the save
     * reply so the stored profile and userHead can be updated with it.
     */
    private String mHeadPath;

    @Override
    protected UserInfoContract.Presenter initPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mCivHead = findViewById(R.id.civ_head);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvMobile = findViewById(R.id.tv_mobile);
        mEtRealName = findViewById(R.id.et_real_name);
        mRgSex = findViewById(R.id.rg_sex);
        mTvSave = findViewById(R.id.tv_save);
        mIvBack.setOnClickListener(this);
        mCivHead.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("个人资料");
        // The domain reply is stored under obsDomain; the key reply is received but not used.
        mPresenter.obsDomain();
        mPresenter.obsKey();
        // Every shown value is read from the JSON kept under userInfoBean, which updateStoredUser
        // rewrites after each save.
        UserInfoBean.ResultsBean user = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        mTvUserName.setText(user.getUserName());
        mTvMobile.setText(user.getMobile());
        mEtRealName.setText(user.getRealName());
        // A stored sex of "2" checks female; any other value, null included, checks male. This
        // mirrors the "2"/"1" mapping used when saving.
        mRgSex.check("2".equals(user.getSex()) ? R.id.rb_female : R.id.rb_male);
        // The stored pic is a path that getImageUrlHead turns into a loadable URL.
        showHead(BaseImageUtils.getImageUrlHead(user.getPic()));
    }

    private void showHead(String url) {
        // A failed or missing image falls back to the default avatar drawable.
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.icon_me_default_avatar)).into(mCivHead);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.civ_head) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (id == R.id.tv_save) {
            if (mEtRealName.getText().toString().trim().isEmpty()) {
                // The field's hint doubles as the message telling the user what to fill in.
                BaseUtils.showToast(mEtRealName.getHint().toString());
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", SPStaticUtils.getString("userId"));
            params.put("realName", mEtRealName.getText().toString().trim());
            // Female is sent as "2" and everything else as "1", the same mapping initView reads
            // back.
            params.put("sex", mRgSex.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1");
            mPresenter.modifyuserinfo(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked Uri is read into an upload part; if reading it fails, only a toast is
                // shown and nothing is sent.
                mPresenter.uploadImg(BaseImageUtils.getImagePart(this, data.getData()));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        // Only code 200 moves on; its results string is the picture's server path.
        if (uploadImageBean.getCode() == 200) {
            mHeadPath = uploadImageBean.getResults();
            // Second step: the uploaded path is saved as the avatar of the account behind the
            // stored token.
            mPresenter.saveuserheaderpic(SPStaticUtils.getString("token"), mHeadPath);
        } else {
            BaseUtils.showToast(uploadImageBean.getMessage());
        }
    }

    @Override
    public void saveuserheaderpic(BaseBean baseBean) {
        // The stored profile, the userHead URL and the shown avatar are all updated from the path
        // kept by uploadImg.
        updateStoredUser("pic", mHeadPath);
        SPStaticUtils.put("userHead", BaseImageUtils.getImageUrlHead(mHeadPath));
        showHead(SPStaticUtils.getString("userHead"));
        BaseUtils.showToast("头像修改成功");
    }

    @Override
    public void modifyuserinfo(BaseBean baseBean) {
        // The values are read from the fields as they are when the reply arrives, and the sex uses
        // the same mapping as the request.
        updateStoredUser("realName", mEtRealName.getText().toString().trim());
        String sex = mRgSex.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        updateStoredUser("sex", sex);
        // The sex is also kept under its own userSex key, apart from the profile JSON.
        SPStaticUtils.put("userSex", sex);
        BaseUtils.showToast("修改成功");
    }

    /** Keeps the stored profile (userInfoBean) in step with a saved change. */
    private static void updateStoredUser(String field, String value) {
        // The profile is parsed as a plain JsonObject, so fields the bean class does not map
        // survive the rewrite. For example, a stored {"sex":"1"} with ("sex","2") becomes
        // {"sex":"2"}, since addProperty replaces an existing member.
        JsonObject user = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), JsonObject.class);
        user.addProperty(field, value);
        SPStaticUtils.put("userInfoBean", user.toString());
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // The domain is stored under obsDomain.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults());
    }

    /**
     * The key reply is accepted and ignored.
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
    }
}
