/*
 * Shows one notice passed in from the list screen, asks the presenter for its attached material
 * files, and lets the user download or open each file. getnotifyshow marks each file as present
 * (state "1", count 100) or absent (state "0") by checking for a local copy under
 * Contacts.DOWNLOAD_LINK, then hands the list to the adapter. Tapping an absent file starts
 * downLoad on a background thread, which posts progress and completion messages to mHandler. The
 * handler updates the same file objects and refreshes the row on the handler's thread. Because
 * mHandler is only created inside getnotifyshow, downloads depend on that callback having run
 * first.
 */
package com.rentevik.bg.ui.user_notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.common.Contacts;
import com.rentevik.bg.model.NoticeDetailsBean;
import com.rentevik.bg.model.NoticeListBean;
import com.rentevik.bg.ui.adapter.UserDetailsAdapter;
import com.rentevik.bg.ui.course_material.CourseMaterialActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserNoticeDetailsActivity extends BaseActivity<UserNoticeListContract.Presenter> implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvPubTime;
    protected TextView mTvContent;
    protected RecyclerView mRecyclerView;
    private UserDetailsAdapter mUserDetailsAdapter;
    /**
     * Message codes for mHandler. COURSEWARE_DOWNLOAD marks a file finished. DOWNLOADING carries a
     * progress percent in arg1; both codes carry the row position in arg2.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;
    private final int DOWNLOADING = 110125;
    /**
     * Created in getnotifyshow on the looper of the thread that runs it, so it is null until the
     * details response arrives.
     */
    private Handler mHandler;

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_details;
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
        mTvPubTime = findViewById(R.id.tv_pub_time);
        mTvContent = findViewById(R.id.tv_content);
        mRecyclerView = findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知详情");
        // The extra is the list item serialized by UserNoticeListActivity under the same key. This
        // method assumes the extra is present and that noticeId and unId are non-null.
        NoticeListBean.ResultsBean resultsBean = (NoticeListBean.ResultsBean) getIntent().getSerializableExtra("noticeListBean");
        mPresenter.getnotifyshow(resultsBean.getNoticeId(), resultsBean.getUnId(), SPStaticUtils.getString("userId"));
        // When both ids are "0", the heading shows the course name instead of the title.
        if (resultsBean.getNoticeId().equals("0") && resultsBean.getUnId().equals("0")) {
            mTvTitle.setText(resultsBean.getCourseName());
        } else {
            mTvTitle.setText(resultsBean.getTitle());
        }
        mTvPubTime.setText(resultsBean.getCreateTime());
        mTvContent.setText(resultsBean.getContent());
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive through setNewData in getnotifyshow.
        mUserDetailsAdapter = new UserDetailsAdapter(R.layout.item_user_notice_details, null);
        mRecyclerView.setAdapter(mUserDetailsAdapter);
    }

    @Override
    public void getnotifyshow(NoticeDetailsBean response) {
        // A file's local path is DOWNLOAD_LINK plus the name that BaseUtils.interceptingCourseware
        // derives from its URL. downLoad writes to that same name, so a file downloaded earlier is
        // recognised here.
        for (int i = 0; i < response.getResults().getMaterialFiles().size(); i++) {
            if (fileIsExists(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(response.getResults().getMaterialFiles().get(i).getUrl()))) {
                response.getResults().getMaterialFiles().get(i).setState("1");
                response.getResults().getMaterialFiles().get(i).setCount(100);
            } else {
                response.getResults().getMaterialFiles().get(i).setState("0");
            }
            LogUtils.e(BaseUtils.interceptingCourseware(response.getResults().getMaterialFiles().get(i).getUrl()));
        }
        // The click listener and handler below capture this same response object, so any state or
        // count they change lands in the objects the adapter displays.
        mUserDetailsAdapter.setNewData(response.getResults().getMaterialFiles());
        mUserDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When getStorePermissions returns true, the tap is ignored.
                if (BaseUtils.getStorePermissions(UserNoticeDetailsActivity.this)) {
                    return;
                }
                // State "0" means there is no local copy and "1" means the file is on disk. Any
                // other value matches no case and the tap does nothing.
                switch (response.getResults().getMaterialFiles().get(position).getState()) {
                    case "0":
                        BaseUtils.showToast("开始下载课件" + response.getResults().getMaterialFiles().get(position).getName());
                        // The download source is the URL as rebuilt by BaseImageUtils.getImageUrl,
                        // while the target file name comes from interceptingCourseware. The
                        // position is passed so that progress messages can find the row.
                        downLoad(BaseImageUtils.getImageUrl(response.getResults().getMaterialFiles().get(position).getUrl()), BaseUtils.interceptingCourseware(response.getResults().getMaterialFiles().get(position).getUrl()), position);
                        break;
                    case "1":
                        // This is a substring test on the URL. Files whose URL contains neither
                        // "pdf" nor "PDF" go through openFile to an external app. All others open
                        // in CourseMaterialActivity with the local path and the display name.
                        if (!response.getResults().getMaterialFiles().get(position).getUrl().contains("pdf") && !response.getResults().getMaterialFiles().get(position).getUrl().contains("PDF")) {
                            try {
                                openFile(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(response.getResults().getMaterialFiles().get(position).getUrl()));
                            } catch (Exception e) {
                                BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                            }
                        } else {
                            Intent intent = new Intent(mActivity, CourseMaterialActivity.class);
                            intent.putExtra("filePath", Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(response.getResults().getMaterialFiles().get(position).getUrl()));
                            intent.putExtra("title", response.getResults().getMaterialFiles().get(position).getName());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOADING:
                        // The bean is updated before notifyItemChanged, so the rebound row reads
                        // the new count.
                        response.getResults().getMaterialFiles().get(msg.arg2).setCount(msg.arg1);
                        mUserDetailsAdapter.notifyItemChanged(msg.arg2);
                        break;
                    case COURSEWARE_DOWNLOAD:
                        BaseUtils.showToast("下载完成");
                        // Switching the state to "1" makes the next tap open the file instead of
                        // downloading it again.
                        response.getResults().getMaterialFiles().get(msg.arg2).setState("1");
                        mUserDetailsAdapter.notifyItemChanged(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Returns the result of File.exists. Any exception, such as a null path making the File
     * constructor throw, is reported as a missing file.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * fileUrl is the remote URL to fetch, fileName is the local file name under DOWNLOAD_LINK, and
     * pos is the adapter row reported in every message. Network and file I/O run on a new thread,
     * so all row updates go through mHandler.
     */
    private void downLoad(final String fileUrl, final String fileName, final int pos) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(fileUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(5000);
                    //设置连接超时时间
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    //设置请求的方法
                    conn.setRequestMethod("GET");
                    // The server-reported length (-1 when it sends none) becomes the denominator
                    // for the progress percent computed below. Both are this download's own.
                    int totalSize = conn.getContentLength();
                    int count = 0;
                    //得到服务端的返回码是否连接成功
                    if (conn.getResponseCode() == 200) {
                        //以字节流方式来获取
                        InputStream inputStream = conn.getInputStream();
                        FileOutputStream fileOutputStream = null;
                        if (inputStream != null) {
                            FileUtils fileUtils = new FileUtils();
                            //实例化File
                            fileOutputStream = new FileOutputStream(fileUtils.createFile(fileName));
                            // Reads in 1 KB chunks and posts one DOWNLOADING message per chunk.
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                //将缓冲区的数据写入到输出流中
                                fileOutputStream.write(buffer, 0, len);
                                count += len;
                                Message message = mHandler.obtainMessage();
                                message.what = DOWNLOADING;
                                // This is the percent of bytes received so far, truncated to an
                                // int. For example, count 512 of totalSize 2048 gives 0.25 × 100 =
                                // 25; with no length it stays 0.
                                message.arg1 = totalSize > 0 ? (int) (count * 1.0F / totalSize * 100.0F) : 0;
                                message.arg2 = pos;
                                mHandler.sendMessage(message);
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                        }
                        conn.disconnect();
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    //加载完成
                    Message message = mHandler.obtainMessage();
                    message.what = COURSEWARE_DOWNLOAD;
                    message.arg2 = pos;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // No partial file is left to pass for a downloaded one; the row stays "下载".
                    new FileUtils().createFile(fileName).delete();
                    runOnUiThread(() -> BaseUtils.showToast("下载失败，请稍后重试"));
                }
            }
        }).start();
    }

    /**
     * Resolves download targets inside Contacts.DOWNLOAD_LINK. The constructor creates that
     * directory when it is absent, so the file that createFile names can be opened for writing
     * right away.
     */
    private static class FileUtils {

        private String path = "";

        public FileUtils() {
            path = Contacts.DOWNLOAD_LINK;
            //判断路径是否存在
            File file = new File(path);
            if (!file.exists()) {
                //如果路径不存在，则创建;
                file.mkdirs();
            }
        }

        /**
         * Only builds the File object; the file itself appears on disk when FileOutputStream opens
         * it.
         */
        public File createFile(String fileName) {
            return new File(path, fileName);
        }

    }

    /**
     * 用对应的应用打开课件文件
     */
    private void openFile(String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //通过FileProvider创建一个content类型的Uri
        File file = new File(filepath);
        // The MIME type follows the file's extension (a .doc opens as a Word document); an unknown
        // one is offered to any app.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filepath.substring(filepath.lastIndexOf('.') + 1).toLowerCase());
        // The authority must match a FileProvider declared for the app, and the file must lie in a
        // path that provider exposes, or getUriForFile throws. The caller's catch turns that into
        // a toast.
        Uri contentUri = FileProvider.getUriForFile(this, "com.rentevik.bg.fileprovider", file);
        intent.setDataAndType(contentUri, type != null ? type : "*/*");
        startActivity(intent);
    }

    /**
     * Left empty because this screen never requests the notice list.
     */
    @Override
    public void getnotifylist(NoticeListBean response) {

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
