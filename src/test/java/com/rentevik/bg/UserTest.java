/*
 * The Me tab and the screens it opens: header and figures, profile and avatar, settings (password,
 * feedback, policies, about, deregister, sign out), notices with attachments, points and invite.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.rentevik.bg.common.Contacts;
import com.rentevik.bg.ui.course_material.CourseMaterialActivity;
import com.rentevik.bg.ui.javascript.WebViewActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.rentevik.bg.ui.user_info.UserInfoActivity;
import com.rentevik.bg.ui.user_integral.UserIntegralRulesActivity;
import com.rentevik.bg.ui.user_invite_friends.UserInviteFriendsActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;
import com.rentevik.bg.ui.user_modify_password.UserModifyPassWordActivity;
import com.rentevik.bg.ui.user_notice.UserNoticeDetailsActivity;
import com.rentevik.bg.ui.user_notice.UserNoticeListActivity;
import com.rentevik.bg.ui.user_setting.UserSettingActivity;
import com.rentevik.bg.ui.user_signin.UserSignInActivity;
import com.rentevik.bg.ui.user_unsubscribe.UserUnsubscribe1Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Each test starts from the launcher as a fixed account, drives the app only by clicking and
 * typing, and then checks two things: the screens it reaches and what the app wrote into
 * server.data. The expected names, counts and dialog texts therefore depend on that data for
 * student01 (who has courses and a bound mobile) and student03 (who has no bound mobile).
 */
public class UserTest extends AppTest {

    /**
     * Reads the whole file into memory; it is called only to check the header of the downloaded
     * PDF.
     */
    private static byte[] readAll(File file) throws Exception {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return in.readAllBytes();
        }
    }

    private static String text(Activity activity, int id) {
        // The cast means a view of another type fails with ClassCastException, and an id missing
        // from the screen fails with NullPointerException, not with an assertion message.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A text of the Me tab's own views (other tabs use some of the same ids). */
    private static String meText(MainActivity main, int id) {
        // Looks only inside the UserFragment's own view tree, because a plain main.findViewById
        // could return a view with the same id from another tab.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rentevik.bg.ui.main.fragment.UserFragment) {
                return ((TextView) fragment.getView().findViewById(id)).getText().toString();
            }
        }
        // Gives an empty string while the Me fragment is not attached yet, so meTab's wait keeps
        // polling instead of failing.
        return "";
    }

    /** From the launcher to the main screen's Me tab. */
    private static MainActivity meTab(String account) {
        MainActivity main = mainTab("demo", account, "我的");
        // A non-empty name marks that the user data has arrived; the other figures can fill in
        // later, which is why the tests wait for them separately.
        waitFor(() -> !meText(main, R.id.tv_name).isEmpty());
        return main;
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // Clears earlier toasts, so a later waitForToast or getTextOfLatestToast sees only toasts
        // raised after this click.
        ShadowToast.reset();
        from.findViewById(row).performClick();
        // Returns the newly started screen of the expected class, so callers can act on it;
        // screens opened earlier are not finished.
        return follow(screen);
    }

    @Test
    public void meTabShowsHeaderFiguresAndRows() {
        MainActivity main = meTab("student01");
        assertEquals("张小明", meText(main, R.id.tv_name));
        assertEquals("示范学校", meText(main, R.id.tv_agency));
        // Both counts are polled together because they may be filled after the name; reading them
        // once could catch the layout's default text.
        waitFor(() -> meText(main, R.id.tv_course_count).equals("2") && meText(main, R.id.tv_notice_count).equals("2"));
        waitFor(() -> meText(main, R.id.tv_contact).equals("客服电话：400-800-1234"));
        // Each row is clicked on the main screen, and only the class of the screen it starts is
        // checked.
        open(main, R.id.ll_user_info, UserInfoActivity.class);
        open(main, R.id.ll_notice, UserNoticeListActivity.class);
        open(main, R.id.ll_invite, UserInviteFriendsActivity.class);
        Activity signIn = open(main, R.id.ll_sign_in, UserSignInActivity.class);
        // On the sign-in screen, the subtitle in the title bar is what leads to the points rules.
        Activity rules = open(signIn, R.id.tv_subtitle, UserIntegralRulesActivity.class);
        waitFor(() -> text(rules, R.id.tv_content).startsWith("1. 每日签到 +5 积分"));
        open(main, R.id.ll_setting, UserSettingActivity.class);
    }

    @Test
    public void profileEditAndAvatarUploadAreKept() throws Exception {
        MainActivity main = meTab("student01");
        UserInfoActivity info = open(main, R.id.ll_user_info, UserInfoActivity.class);
        assertEquals("student01", text(info, R.id.tv_user_name));
        // Edits the real name, picks the female button and saves. The save must reach the server's
        // user record, which the lines after the toast then read.
        type(info, R.id.et_real_name, "张明明");
        info.findViewById(R.id.rb_female).performClick();
        info.findViewById(R.id.tv_save).performClick();
        assertEquals("修改成功", waitForToast());
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("张明明", user.get("realName").getAsString());
        // Choosing rb_female is stored as sex "2".
        assertEquals("2", user.get("sex").getAsString());

        // Writes a real 8x8 PNG to the cache, so the Uri returned to the app points at a readable
        // image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        info.findViewById(R.id.civ_head).performClick();
        // Tapping the avatar must start a picker for result with ACTION_GET_CONTENT; the test
        // answers that request itself through receiveResult instead of running a picker.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("头像修改成功", waitForToast());
        // Same JsonObject as above, read after the success toast, so it already holds the uploaded
        // file's name.
        String pic = user.get("pic").getAsString();
        // The cached head URL is built from the server path /Upload/APPIMG plus pic. Fetching it
        // and comparing the byte length with the picked file confirms that the same file was
        // stored.
        assertTrue(SPStaticUtils.getString("userHead").endsWith("/Upload/APPIMG" + pic));
        try (InputStream in = new URL(SPStaticUtils.getString("userHead")).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }

        info.finish();
        // Finishing the profile screen and returning to the main screen must make the Me tab
        // reload, so the header shows the edited name.
        returnTo(main);
        waitFor(() -> meText(main, R.id.tv_name).equals("张明明"));
    }

    @Test
    public void settingsRowsLeadToPasswordFeedbackAndPolicies() {
        // Storage permission is granted before the settings screen opens, so no permission request
        // interrupts the clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserSettingActivity settings = open(meTab("student01"), R.id.ll_setting, UserSettingActivity.class);
        assertEquals("设置中心", text(settings, R.id.tv_center_title));
        open(settings, R.id.ll_modify_password, UserModifyPassWordActivity.class);
        WebViewActivity policy = open(settings, R.id.ll_privacy_policy, WebViewActivity.class);
        assertEquals("隐私政策", text(policy, R.id.tv_center_title));
        // Only the query part (policy key and agencyId=1) of the loaded page is checked, not the
        // host.
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl().contains("key=mobileHiddenPolicy&agencyId=1"));
        WebViewActivity feedback = open(settings, R.id.ll_feedback, WebViewActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_center_title));
        feedback.findViewById(R.id.tv_submit).performClick();
        // An empty submit only shows a toast and keeps the screen open. The reset done in open
        // makes this toast the latest one.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Finishing the feedback screen marks a successful submit; the stored content is then read
        // from the server's feedback list.
        waitFor(feedback::isFinishing);
        assertEquals("希望增加夜间模式", server.data.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void withoutMobilePasswordChangeOffersBindingAndDeregisterIsAllowed() {
        // student03 has no bound mobile, so the password row offers phone binding instead, and
        // deregistering goes straight to its first step.
        UserSettingActivity settings = open(meTab("student03"), R.id.ll_setting, UserSettingActivity.class);
        settings.findViewById(R.id.ll_modify_password).performClick();
        waitForDialog("您未绑定手机号，无法修改密码，是否前往绑定手机号？").findViewById(R.id.tv_confirm).performClick();
        follow(UserBindingPhoneActivity.class);
        open(settings, R.id.ll_unsubscribe, UserUnsubscribe1Activity.class);
    }

    @Test
    public void deregisterRefusedWhileStudyingAndSignOutReturnsToLogin() {
        UserSettingActivity settings = open(meTab("student01"), R.id.ll_setting, UserSettingActivity.class);
        settings.findViewById(R.id.ll_unsubscribe).performClick();
        // student01 still has courses in study, so deregistering is refused with a dialog and the
        // screen stays on settings.
        waitForDialog("您有正在学习的课程，如需继续注销请联系老师将课程失效!").findViewById(R.id.tv_confirm).performClick();
        settings.findViewById(R.id.tv_sign_out).performClick();
        waitForDialog("您确定退出当前账户吗？").findViewById(R.id.tv_confirm).performClick();
        follow(UserLoginActivity.class);
        // Signing out must open the login screen, finish settings and clear the isLogin flag.
        assertTrue(settings.isFinishing());
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
    }

    @Test
    public void aboutShowsVersionContactsAndNewerVersion() {
        ((JsonObject) server.data.get("app")).addProperty("appVNo", "1.1.0");
        UserSettingActivity settings = open(meTab("student01"), R.id.ll_setting, UserSettingActivity.class);
        waitForDialog("发现新版本 1.1.0\n修复已知问题").findViewById(R.id.tv_cancel).performClick();
        settings.findViewById(R.id.ll_about).performClick();
        // A one-element array lets the polling lambda hand back the dialog view it finds.
        View[] about = new View[1];
        waitFor(() -> {
            // Several dialogs have been shown, including the update one. The loop picks the
            // showing dialog that contains the hotline view.
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.tv_consumer_hotline) != null) about[0] = dialog.getWindow().getDecorView();
            }
            return about[0] != null;
        });
        assertEquals("1.0.0", ((TextView) about[0].findViewById(R.id.tv_version_update)).getText().toString());
        assertEquals("400-800-1234", ((TextView) about[0].findViewById(R.id.tv_consumer_hotline)).getText().toString());
        // The "new" mark is visible only because the server version is newer than the installed
        // one.
        assertEquals(View.VISIBLE, about[0].findViewById(R.id.iv_new).getVisibility());
        about[0].findViewById(R.id.ll_version_update).performClick();
        waitForDialog("发现新版本 1.1.0\n修复已知问题");
    }

    @Test
    public void noticeAttachmentDownloadsThenOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test has its own storage folder; the app reads it once, as a device's never changes.
        Contacts.DOWNLOAD_LINK = Environment.getExternalStorageDirectory().getPath() + "/rentevik/courseware/";
        // Adds a third attachment to the first notice. Its download fails on the server (the last
        // row below), which lets the test check the failure path.
        JsonObject gone = new JsonObject();
        gone.addProperty("name", "旧表.doc");
        gone.addProperty("url", "/notice/old.doc");
        server.data.getAsJsonArray("notices").get(0).getAsJsonObject().getAsJsonArray("materialFiles").add(gone);
        UserNoticeListActivity list = open(meTab("student01"), R.id.ll_notice, UserNoticeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits for both the adapter count and the laid-out children, so getChildAt(0) exists
        // before it is clicked.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        UserNoticeDetailsActivity details = follow(UserNoticeDetailsActivity.class);
        assertEquals("期末考试安排", text(details, R.id.tv_title));
        RecyclerView files = details.findViewById(R.id.recycler_view);
        // Three rows: the notice's two attachments plus the one added above, in that order.
        waitFor(() -> files.getChildCount() == 3);
        TextView state = files.getChildAt(0).findViewById(R.id.tv_state);
        assertEquals("下载", state.getText().toString());
        state.performClick();
        // String.valueOf turns a missing latest toast into "null", so the check is safe before any
        // toast appears.
        waitFor(() -> "下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitFor(() -> ((TextView) files.getChildAt(0).findViewById(R.id.tv_state)).getText().toString().equals("打开"));
        files.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The PDF screen renders with PdfRenderer, which Robolectric cannot open: check what it is handed.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseMaterialActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("考试须知.pdf", pdf.getStringExtra("title"));
        // The file handed to the PDF screen must begin with the PDF header, which proves the
        // download wrote real content.
        assertTrue(new String(readAll(new File(pdf.getStringExtra("filePath")))).startsWith("%PDF-1.4"));

        files.getChildAt(2).findViewById(R.id.tv_state).performClick();
        waitFor(() -> "下载失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a failed download the row goes back to its download label, so the user can try
        // again.
        assertEquals("下载", ((TextView) files.getChildAt(2).findViewById(R.id.tv_state)).getText().toString());
        files.getChildAt(1).findViewById(R.id.tv_state).performClick();
        // Also waits for three settled rows with no running animation, so the holder at position 1
        // is the rebound row, not one being replaced.
        waitFor(() -> "下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && showsRows(files, 3) && !files.isAnimating());
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state).performClick();
        // A downloaded .doc is opened through an intent with the Word MIME type, not through the
        // in-app PDF screen.
        assertEquals("application/msword", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void inviteShowsQrCodeAndStudyDays() {
        UserInviteFriendsActivity invite = open(meTab("student01"), R.id.ll_invite, UserInviteFriendsActivity.class);
        waitFor(() -> text(invite, R.id.tv_title).startsWith("我已经在网校学堂APP里学习"));
        // Study days are counted inclusively from the start date: two days after it, between gives
        // 2, plus 1 is 3, so the title must contain "3天".
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse("2026-09-01"), java.time.LocalDate.now()) + 1;
        assertTrue(text(invite, R.id.tv_title).contains(days + "天"));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable();
        assertNotNull(qr);
        // The QR code is drawn as a 200-pixel-wide bitmap.
        assertEquals(200, qr.getBitmap().getWidth());
    }
}
