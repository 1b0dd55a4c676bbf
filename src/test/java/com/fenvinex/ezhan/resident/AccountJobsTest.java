package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity;
import com.fenvinex.ezhan.resident.ui.account.ForgetPwdActivity;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.account.MsgVerifyActivity;
import com.fenvinex.ezhan.resident.ui.account.PwdUpdateActivity;
import com.fenvinex.ezhan.resident.ui.account.RegisterActivity;
import com.fenvinex.ezhan.resident.ui.account.ThirdPartBindActivity;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgAdapter;
import com.fenvinex.ezhan.resident.ui.dialog.DownProgressDialog;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.setting.AbountActivity;
import com.fenvinex.ezhan.resident.ui.setting.ApkUpdateActivity;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.LanguageManager;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen the app opens it on, against the stub server. */
public class AccountJobsTest extends AppTest {
    static final String PASSWORD = "secret123";
    static final String NEW_PASSWORD = "fresh456";
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** ButterKnife ignores clicks until a posted runnable runs; one lost with an earlier test's looper must not block these. */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The screens of this test leave the bus with it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Opens a screen as Android does; screens that finished are destroyed first. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        for (ActivityController<?> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The next intent the app started for that screen (screens the others opened meanwhile skipped). */
    private Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        List<String> skipped = new ArrayList<>();
        try {
            idleUntil(() -> {
                Intent i;
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                        found[0] = i;
                        return true;
                    }
                    skipped.add(String.valueOf(i));
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + screen.getSimpleName() + "; started: " + skipped + "; toast: " + toast() + "; bus: " + bus());
        }
        return found[0];
    }

    private String bus() {
        StringBuilder sb = new StringBuilder();
        for (Object o : received) {
            sb.append(o.getClass().getSimpleName());
            if (o instanceof unnamed.ApiEvent) {
                unnamed.ApiEvent<?, ?> e = (unnamed.ApiEvent<?, ?>) o;
                sb.append('#').append(e.getEventId()).append(e.isSuccess() ? " ok " : " failed ");
                if (!e.isSuccess() && e.getResult() != null) sb.append(e.getResult().getResultCode()).append(' ').append(e.getResult().getResultMessage()).append(' ');
                if (e.response() instanceof unnamed.ResponseBase) sb.append(((unnamed.ResponseBase) e.response()).getErrorCode());
            }
            sb.append(", ");
        }
        return sb.toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A tap: ButterKnife takes the next one only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : (TextView) v.findViewById(R.id.messageTextView);
        return t == null ? ShadowToast.getTextOfLatestToast() : t.getText().toString();
    }

    private void awaitToast(Activity a, int stringId) throws Exception {
        String want = a.getString(stringId);
        try {
            idleUntil(() -> want.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + toast() + " instead of " + want);
        }
    }

    /** Waits for a fresh verify picture on the screen and types its code. */
    private void typePictureCode(Activity a, int pictureId, int fieldId) throws Exception {
        ImageView picture = (ImageView) a.findViewById(pictureId);
        idleUntil(() -> picture.getDrawable() != null && server.lastImgCode() != null);
        type(a, fieldId, server.lastImgCode());
    }

    private LoginActivity typeIntoLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, phone);
        type(login, R.id.loginActETextPwd, password);
        click(login, R.id.loginActBtnLogin);
        return login;
    }

    private boolean logsIn(String phone, String password) throws Exception {
        return request(AccountLoginEvent.createLogin(77L, phone, password)).response().isSuccess();
    }

    /** Registers, logs in on the login screen and shows the user tab of the main screen it opens. */
    private MainActivity userTab(String phone) throws Exception {
        register(phone, PASSWORD);
        typeIntoLogin(phone, PASSWORD);
        MainActivity main = open(MainActivity.class, started(MainActivity.class));
        click(main, R.id.MainActRBtn5);
        return main;
    }

    private SettingActivity settings(String phone) throws Exception {
        MainActivity main = userTab(phone);
        click(main, R.id.userFrgViewSetting);
        return open(SettingActivity.class, started(SettingActivity.class));
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.rightTextView));
    }

    // ------------------------------------------------------------------ 1. login

    @Test
    public void loginTogglesPasswordAndRefusesShortPhoneAndEmptyPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        EditText pwd = (EditText) login.findViewById(R.id.loginActETextPwd);
        CompoundButton visible = (CompoundButton) login.findViewById(R.id.loginActCBoxPwdVisible);
        visible.setChecked(true);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        visible.setChecked(false);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        typeIntoLogin("1392222000", PASSWORD);
        awaitToast(login, R.string.loginAct_input_phone_error_hint);
        typeIntoLogin("13922220001", "");
        awaitToast(login, R.string.loginAct_input_password_null_hint);
        assertNull(startedScreen());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneIsRememberedForTheNextStart() throws Exception {
        register("13922220002", PASSWORD);
        LoginActivity login = typeIntoLogin("13922220002", "wrong999");
        awaitToast(login, R.string.loginAct_pwd_error);
        assertFalse(login.isFinishing());

        type(login, R.id.loginActETextAccount, "13922220002");
        type(login, R.id.loginActETextPwd, PASSWORD);
        click(login, R.id.loginActBtnLogin);
        started(MainActivity.class);
        LoginActivity next = open(LoginActivity.class, null);
        assertEquals("13922220002", text(next, R.id.loginActETextAccount));
        assertEquals(PASSWORD, text(next, R.id.loginActETextPwd));
    }

    // ------------------------------------------------------------------ 2. register

    @Test
    public void registerChecksThePictureCodeResendsTheSmsRefusesAWrongCodeAndLogsIn() throws Exception {
        String phone = "13922220003";
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.loginActBtnRegister);
        RegisterActivity register = open(RegisterActivity.class, started(RegisterActivity.class));
        type(register, R.id.registerActETextAccount, phone);
        type(register, R.id.registerActETextPwd, PASSWORD);
        click(register, R.id.registerActBtnRegister);
        MsgVerifyActivity verify = open(MsgVerifyActivity.class, started(MsgVerifyActivity.class));
        assertEquals(phone, text(verify, R.id.msgVerifyActTextVAccount));

        typePictureCode(verify, R.id.resetPwdActIViewImg, R.id.resetPwdActETextImgValue);
        ImageView tick = (ImageView) verify.findViewById(R.id.resetPwdActIViewResult);
        idleUntil(() -> tick.getVisibility() == View.VISIBLE);
        assertTrue(tick.isSelected());
        Button send = (Button) verify.findViewById(R.id.msgVerifyActBtnReSend);
        click(send);
        idleUntil(() -> server.lastSmsCode(phone) != null && send.getText().toString().contains("("));
        String first = server.lastSmsCode(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        typePictureCode(verify, R.id.resetPwdActIViewImg, R.id.resetPwdActETextImgValue);
        click(send);
        idleUntil(() -> !first.equals(server.lastSmsCode(phone)));

        String code = server.lastSmsCode(phone);
        type(verify, R.id.msgVerifyActETextMsg, code.equals("111111") ? "222222" : "111111");
        click(verify, R.id.msgVerifyActBtnRegisterAndLogin);
        awaitToast(verify, R.string.msgVerify_failed);
        assertFalse(server.hasAccount(phone));
        type(verify, R.id.msgVerifyActETextMsg, code);
        click(verify, R.id.msgVerifyActBtnRegisterAndLogin);
        started(MainActivity.class);
        assertTrue(server.hasAccount(phone));
        assertEquals(phone, ResidentSession.getInstance().getPhoneNumber());
    }

    // ------------------------------------------------------------------ 3. forgotten password

    @Test
    public void forgottenPasswordIsResetWithThePictureAndSmsCodes() throws Exception {
        String phone = "13922220004";
        register(phone, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, phone);
        click(login, R.id.loginActBtnForgetPwd);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, started(ForgetPwdActivity.class));
        assertEquals(phone, text(forget, R.id.resetPwdActETextAccount));
        typePictureCode(forget, R.id.resetPwdActIViewImg, R.id.resetPwdActETextImgValue);
        click(forget, R.id.resetPwdActBtnReSend);
        idleUntil(() -> server.lastSmsCode(phone) != null);
        type(forget, R.id.resetPwdActETextNewPwd, NEW_PASSWORD);
        type(forget, R.id.resetPwdActETextMsg, server.lastSmsCode(phone));
        click(forget, R.id.resetPwdActBtnResetPwd);
        started(MainActivity.class);
        assertFalse(logsIn(phone, PASSWORD));
        assertTrue(logsIn(phone, NEW_PASSWORD));
    }

    // ------------------------------------------------------------------ 4. change password

    @Test
    public void passwordChangedFromTheSettings() throws Exception {
        String phone = "13922220005";
        SettingActivity settings = settings(phone);
        click(settings, R.id.settingActLayoutUpdatePwd);
        PwdUpdateActivity update = open(PwdUpdateActivity.class, started(PwdUpdateActivity.class));
        type(update, R.id.pwdUpdateActETextOldPwd, PASSWORD);
        type(update, R.id.pwdUpdateActETextNewPwd, NEW_PASSWORD);
        type(update, R.id.pwdUpdateActETextConfirmPwd, NEW_PASSWORD);
        click(update, R.id.pwdUpdateActBtnUpdate);
        idleUntil(update::isFinishing);
        awaitToast(update, R.string.AddrAddAct_edit_success);
        assertFalse(logsIn(phone, PASSWORD));
        assertTrue(logsIn(phone, NEW_PASSWORD));
    }

    // ------------------------------------------------------------------ 5. third-party login and binding

    private Platform signIn(Activity from, int button, String name, String userId, String nick) throws Exception {
        click(from, button);
        Platform platform = ShareSDK.getPlatform(name);
        idleUntil(platform::isAuthorizing);
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", userId);
        res.put("unionid", "union-" + userId);
        platform.completeUser(userId, nick, "http://sign.in/" + userId + ".png", res);
        return platform;
    }

    @Test
    public void newQqUserBindsAPhoneWithItsCodesThenLogsStraightIn() throws Exception {
        String phone = "13922220006";
        register(phone, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        signIn(login, R.id.loginActBtnQQLogin, "QQ", "qq-22206", "阿Q");
        Intent toBind = started(ThirdPartBindActivity.class);
        assertEquals("QQ", toBind.getStringExtra("PLATFORM_TYPE"));
        ThirdPartBindActivity bind = open(ThirdPartBindActivity.class, toBind);
        type(bind, R.id.bindActETextAccount, phone);
        typePictureCode(bind, R.id.bindActIViewImg, R.id.bindActETextImgValue);
        click(bind, R.id.bindActBtnReSend);
        idleUntil(() -> server.lastSmsCode(phone) != null);
        type(bind, R.id.bindActETextMsg, server.lastSmsCode(phone));
        click(bind, R.id.bindActBtnBind);
        started(MainActivity.class);

        LoginActivity again = open(LoginActivity.class, null);
        signIn(again, R.id.loginActBtnQQLogin, "QQ", "qq-22206", "阿Q");
        started(MainActivity.class);
        assertEquals(phone, ResidentSession.getInstance().getPhoneNumber());
    }

    @Test
    public void settingsBindAndUnbindWechat() throws Exception {
        SettingActivity settings = settings("13922220007");
        TextView name = (TextView) settings.findViewById(R.id.bind_wechat_name);
        String none = settings.getString(R.string.settingAct_thirdparty_no_bind);
        assertEquals(none, name.getText().toString());
        signIn(settings, R.id.settingActLayoutBindWechat, "Wechat", "wx-22207", "微微");
        try {
            idleUntil(() -> "微微".equals(name.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError(name.getText() + " " + toast() + " " + bus());
        }

        click(settings, R.id.settingActLayoutBindWechat);
        confirmLatestDialog();
        idleUntil(() -> none.equals(name.getText().toString()));
        LoginActivity login = open(LoginActivity.class, null);
        signIn(login, R.id.loginActBtnWechatLogin, "Wechat", "wx-22207", "微微");
        started(ThirdPartBindActivity.class);
    }

    // ------------------------------------------------------------------ 6. account info

    @Test
    public void accountInfoSavesTheNicknameUploadsACroppedAvatarAndOpensQrCodeAndAddresses() throws Exception {
        String phone = "13922220008";
        MainActivity main = userTab(phone);
        click(main, R.id.userFrgViewUserInfo);
        AccountInfoActivity info = open(AccountInfoActivity.class, started(AccountInfoActivity.class));
        assertEquals(phone, text(info, R.id.accountInfoActTViewPhone));

        click(info, R.id.accountInfoActLayoutNiceName);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEdit(nick.getWindow().getDecorView());
        input.setText("老王");
        nick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "老王".equals(text(info, R.id.accountInfoActTViewNiceName)));
        assertEquals("老王", request(AccountInfoEvent.create(78L)).response().getResult().getNick());

        // a photo on the phone, picked in the album and cropped square
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        BufferedImage photo = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        photo.setRGB(10, 10, 0xff0000);
        File me = new File(dcim, "me" + System.nanoTime() + ".png");
        ImageIO.write(photo, "png", me);
        click(info, R.id.accountInfoActLayoutAvatar);
        Intent toAlbum = started(SelectImgActivity.class);
        SelectImgActivity album = open(SelectImgActivity.class, toAlbum);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) album.findViewById(R.id.selectImgActRView);
        SelectImgAdapter pictures = (SelectImgAdapter) grid.getAdapter();
        idleUntil(() -> pictures.getItemCount() > 1);
        int position = 1;
        while (!me.getPath().equals(((AlbumBean) pictures.getItem(position)).getUrl())) position++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(grid.findViewHolderForAdapterPosition(position).itemView);
        Intent toCrop = started(CropImageActivity.class);
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        idleUntil(() -> crop.findViewById(com.soundcloud.android.crop.R.id.btn_done) != null);
        click(crop, com.soundcloud.android.crop.R.id.btn_done);
        idleUntil(crop::isFinishing);
        shadowOf(album).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(album::isFinishing);
        shadowOf(info).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        idleUntil(() -> {
            String avatar = ResidentSession.getInstance().getAccount().getAvatar();
            return avatar != null && avatar.startsWith(server.getUrl() + "files/");
        });
        String url = ResidentSession.getInstance().getAccount().getAvatar();
        assertNotNull(server.file(url.substring((server.getUrl() + "files/").length())));
        ImageView avatar = (ImageView) info.findViewById(R.id.accountInfoActIViewAvatar);
        idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(url, request(AccountInfoEvent.create(79L)).response().getResult().getAvatar());

        click(info, R.id.accountInfoActLayoutQCode);
        started(com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity.class);
        click(info, R.id.accountInfoActLayoutAddressManager);
        Intent address = nextIntent();
        assertNotNull(address.getComponent());
    }

    private Intent nextIntent() throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 7. settings

    @Test
    public void logoutGoesBackToLoginWithTheSessionCleared() throws Exception {
        SettingActivity settings = settings("13922220009");
        click(settings, R.id.accountInfoActBtnLoginOut);
        confirmLatestDialog();
        started(LoginActivity.class);
        assertNull(ResidentSession.getInstance().getAccount());
        assertTrue(LanguageManager.getInstance().getToken() == null || LanguageManager.getInstance().getToken().isEmpty());
        open(LauncherActivity.class, null);
        started(LoginActivity.class);
    }

    @Test
    public void clearCacheEmptiesThePictureCache() throws Exception {
        SettingActivity settings = settings("13922220010");
        File cached = new File(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory(), "pic");
        Files.write(cached.toPath(), new byte[4096]);
        settings = open(SettingActivity.class, new Intent(settings, SettingActivity.class));
        String before = text(settings, R.id.cacheSize);
        click(settings, R.id.settingActLayoutClear);
        confirmLatestDialog();
        SettingActivity s = settings;
        idleUntil(() -> !before.equals(text(s, R.id.cacheSize)));
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckSaysNoneThenDownloadsANewerVersionWithProgress() throws Exception {
        SettingActivity settings = settings("13922220011");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(settings, R.id.settingActLayoutVersion);
        awaitToast(settings, R.string.settingAct_check_apk_version_not_update);

        server.publishVersion(99, "9.9", "更快更稳", true);
        click(settings, R.id.settingActLayoutVersion);
        ApkUpdateActivity update = open(ApkUpdateActivity.class, started(ApkUpdateActivity.class));
        confirmLatestDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("stand-in apk 9.9", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertTrue(update.isFinishing());
    }

    @Test
    public void aboutAndPrivacyOpenTheirPagesAndTheUnlockShortcutIsPinned() throws Exception {
        SettingActivity settings = settings("13922220012");
        click(settings, R.id.settingActLayoutAbout);
        AbountActivity about = open(AbountActivity.class, started(AbountActivity.class));
        assertTrue(findText(about.getWindow().getDecorView(), about.getString(R.string.ui_version) + " 1.0"));
        click(settings, R.id.settingActLayoutPrivacy);
        Intent privacy = started(com.fenvinex.ezhan.resident.ui.browser.BrowserActivity.class);
        assertTrue(privacy.getStringExtra("browser_url").startsWith("https://"));
        click(settings, R.id.settingActLayouShortCut);
        ShortcutManager shortcuts = settings.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    private static boolean findText(View v, String want) {
        if (v instanceof TextView && want.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), want)) return true;
            }
        }
        return false;
    }
}
