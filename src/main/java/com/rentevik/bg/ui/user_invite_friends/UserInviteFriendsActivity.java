/*
 * Builds the invite-friends card. initView asks the presenter for a 200 by 200 QR code for the
 * stored user and agency ids, sets the title, and loads the stored avatar with Glide. The
 * presenter calls back createQrCodeBufferedImage, which fills the headline with the day count and
 * decodes the Base64 QR image. Tapping save renders mRl to a bitmap and writes it as a PNG on a
 * worker thread. It then hands the path to a main-thread Handler that inserts the image into the
 * gallery and triggers a media scan.
 */
package com.rentevik.bg.ui.user_invite_friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.common.Contacts;
import com.rentevik.bg.model.QrCodeBean;
import com.rentevik.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe:  邀请好友activity
 * <p>
 */
public class UserInviteFriendsActivity extends BaseActivity<UserInviteFriendsContract.Presenter> implements UserInviteFriendsContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected ImageView mIvQrCode;
    protected TextView mTvSave;
    protected CircleImageView mCivHead;
    protected RelativeLayout mRl;
    /**
     * Shared Glide options: no disk cache, and the default avatar drawable is shown when loading
     * fails.
     */
    private RequestOptions mOptions;

    @Override
    protected UserInviteFriendsContract.Presenter initPresenter() {
        return new UserInviteFriendsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_invite_friends;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mTvSave = findViewById(R.id.tv_save);
        mCivHead = findViewById(R.id.civ_head);
        mRl = findViewById(R.id.rl);
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Width and height are passed as strings, and userAgencyId fills the parameter named
        // subject_id.
        mPresenter.createQrCodeBufferedImage(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userAgencyId"), "200", "200");
        mTvCenterTitle.setText("邀请好友");
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(SPStaticUtils.getString("userHead"))
                .apply(mOptions)
                .into(mCivHead);
    }

    /**
     * View转换成bitmap的方法
     */
    private Bitmap createViewBitmap(View view) {
        // The view must already be laid out, because a width or height of 0 makes
        // Bitmap.createBitmap throw IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so
        // a 1080 by 1500 view takes about 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到本地
     */
    private void saveMyBitmap(final Bitmap bitmap) {
        // File I/O runs on a new thread so the click handler returns at once, and the result
        // reaches the UI only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Contacts.DOWNLOAD_IMG);
                File file = null;
                try {
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The folder path and the generated image name are joined by plain
                    // concatenation, with no separator added here.
                    file = new File(folder.getPath() + BaseUtils.getImageName());
                    file.createNewFile();
                    LogUtils.e(file.getPath());
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the encoder ignores the quality value 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The message carries only the absolute path string, which handleMessage reads
                    // back from msg.obj.
                    Message msg = Message.obtain();
                    msg.obj = file.getPath();
                    handler.sendMessage(msg);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    e.printStackTrace();
                    runOnUiThread(() -> BaseUtils.showToast("保存失败"));
                }
            }
        }).start();
    }

    @Override
    public void createQrCodeBufferedImage(QrCodeBean qrCodeBean) {
        mTvTitle.setText("我已经在网校学堂APP里学习" + qrCodeBean.getData().getDay() + "天！\n快下载APP一起来学习吧！");
        // NO_WRAP matches a Base64 string without line breaks. If the bytes are not a decodable
        // image, decodeByteArray returns null and the ImageView shows nothing.
        Bitmap bitmap = base64ToBitmap(qrCodeBean.getData().getQrCodeBase64());
        mIvQrCode.setImageBitmap(bitmap);
    }

    /**
     * 接口返回的base64转换为bitmap
     */
    private Bitmap base64ToBitmap(String base64String) {
        byte[] imageAsBytes = Base64.decode(base64String, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The snapshot is mRl as drawn at the moment of the tap, and it is then handed to
                // the background save.
                Bitmap bitmap = createViewBitmap(mRl);
                saveMyBitmap(bitmap);
                break;
        }
    }

    /**
     * It is created on the main thread with the no-argument constructor, so it uses the main
     * Looper. handleMessage therefore runs on the UI thread, where the toast and broadcast are
     * issued.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = (String) msg.obj;
            String[] strings = url.split("/");
            int size = strings.length - 1;
            // The last path segment becomes the gallery title. For example, /a/b/x.png splits into
            // four parts, and index 3 gives x.png.
            String name = strings[size];
            //把文件插入到系统图库
            try {
                MediaStore.Images.Media.insertImage(mActivity.getApplicationContext().getContentResolver(), url, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + url)));
            BaseUtils.showToast("保存成功");
        }
    };
}
