/*
 * Splash screen: fetches a start picture, shows it, and after a delay opens the main screen for a
 * logged-in user or the login screen otherwise. When the presenter hits an unclassified request
 * error it posts message -1. handleMessage answers by saving the next host from a fixed list as
 * the base URL in preferences and requesting again. Once every host has been tried, a dialog
 * reports the failure and closes the screen on confirm. Navigation starts only from a successful
 * picture response.
 */
package com.rentevik.bg.ui.main_welcome;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.base.NewBaseBean;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;
import com.rentevik.bg.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎
 * <p>
 */
public class MainWelcomeActivity extends BaseActivity<MainWelcomeContract.Presenter> implements MainWelcomeContract.View, UiMessageUtils.UiMessageCallback {
    protected ImageView mIvWelcome;
    private Intent mIntent;
    /**
     * Candidate hosts, tried in order when requests fail.
     */
    private List<String> baseUrlList = new ArrayList<>();
    /**
     * Index of the next host to try; equals the number of hosts already switched to.
     */
    private int baseUrlPosition = 0;

    @Override
    protected MainWelcomeContract.Presenter initPresenter() {
        return new MainWelcomePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_welcome;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvWelcome = findViewById(R.id.iv_welcome);
    }

    @Override
    protected void initView() {
        // Registered before the first request so the presenter's -1 message can reach
        // handleMessage.
        UiMessageUtils.getInstance().addListener(this);
        baseUrlList.add("api.host-one.example");
        baseUrlList.add("apa.host-one.example");
        baseUrlList.add("api.host-two.example");
        baseUrlList.add("apa.host-two.example");
        mPresenter.getStartoverPic();
    }

    /**
     * 设置进入应用的Activity  如果用户已经登录 进入主页MainActivity 未登录进入登录页
     */
    private void setStartActivity() {
        // The login flag stored in preferences decides the destination; finishing afterwards
        // removes the splash from the back stack.
        if (SPStaticUtils.getBoolean("isLogin")) {
            mIntent = new Intent(MainWelcomeActivity.this, MainActivity.class);
        } else {
            mIntent = new Intent(MainWelcomeActivity.this, UserLoginActivity.class);
        }
        startActivity(mIntent);
        finish();
    }

    private void loadImage(NewBaseBean newBaseBean) {
        // If the picture fails to load, the bundled welcome drawable is shown instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_welcome)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(newBaseBean.getData()).skipMemoryCache(true).apply(options)
                .into(mIvWelcome);
        // The 1500 ms wait runs regardless of whether the image has finished loading.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                setStartActivity(); //进入应用
            }
        }, 1500);
    }

    /**
     * 欢迎页禁用返回键主页键的使用
     *
     * @param keyCode 监听按键
     * @param event   按键事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these two key codes so the splash cannot be left early; all
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void getStartoverPic(NewBaseBean newBaseBean) {
        loadImage(newBaseBean);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == -1) {
            // With four hosts, errors one to four switch to hosts 0 to 3 and retry; the fifth
            // error reaches this check and shows the dialog.
            if (baseUrlPosition >= baseUrlList.size()) {
                BaseDialog.showDialog("服务器连接失败，请联系管理员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }
            // Only the entry at baseUrlPosition matches, so each message saves exactly one host
            // and makes one retry.
            for (int i = 0; i < baseUrlList.size(); i++) {
                if (i == baseUrlPosition) {
                    SPStaticUtils.put("baseUrl", "https://" + baseUrlList.get(i) + "/rest/");
                    //保存域名
                    LogUtils.e("保存的域名:" + "https://" + baseUrlList.get(i) + "/rest/");
                    mPresenter.getStartoverPic();
                }
            }
            baseUrlPosition++;
        }
    }
}
