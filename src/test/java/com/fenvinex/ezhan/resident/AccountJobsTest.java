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
import android.widget.*;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.*;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgAdapter;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.dialog.DownProgressDialog;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.setting.*;
import com.daimajia.numberprogressbar.NumberProgressBar;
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
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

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

    /** ButterKnife drops clicks until its posted runnable ran; one lost with an earlier test's looper must not. */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The screens of this test leave the bus with it. */
    @After
    public void closeScreens() {
        close(false);
    }

    private void close(boolean finishedOnly) {
        for (ActivityController<?> c : screens) {
            if ((!finishedOnly || c.get().isFinishing()) && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Opens a screen as Android does; screens that finished are destroyed first. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        close(true);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The next intent the app started for that screen (screens the others opened meanwhile skipped). */
    private Intent started(Class<?> screen) throws Exception {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    private Intent started(Predicate<Intent> wanted) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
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

    /** Waits for the app's toast (ToastUtil's view) to show that text. */
    private void awaitToast(Activity a, int stringId) throws Exception {
        String want = a.getString(stringId);
        idleUntil(() -> ShadowToast.getLatestToast() != null && want.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString()));
    }

    /** Waits for a fresh verify picture on the screen and types its code. */
    private void typePictureCode(Activity a, int pictureId, int fieldId) throws Exception {
        ImageView picture = (ImageView) a.findViewById(pictureId);
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable && server.lastImgCode() != null);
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
        await(APKUpdateEvent.class); // the main screen's own update check is done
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

    // 1. login

    @Test
    public void loginTogglesPasswordAndRefusesShortPhoneAndEmptyPassword() throws Exception {
        LoginActivity login = typeIntoLogin("1392222000", PASSWORD);
        awaitToast(login, R.string.loginAct_input_phone_error_hint);
        EditText pwd = (EditText) login.findViewById(R.id.loginActETextPwd);
        CompoundButton visible = (CompoundButton) login.findViewById(R.id.loginActCBoxPwdVisible);
        click(visible);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(visible);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(login, R.id.loginActETextAccount, "13922220001"); // clears the password
        click(login, R.id.loginActBtnLogin);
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

    // 2. register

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

    // 3. forgotten password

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

    // 4. change password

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

    // 5. third-party login and binding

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
        idleUntil(() -> "微微".equals(name.getText().toString()));

        click(settings, R.id.settingActLayoutBindWechat);
        confirmLatestDialog();
        idleUntil(() -> none.equals(name.getText().toString()));
        LoginActivity login = open(LoginActivity.class, null);
        signIn(login, R.id.loginActBtnWechatLogin, "Wechat", "wx-22207", "微微");
        started(ThirdPartBindActivity.class);
    }

    // 6. account info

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
        ((EditText) find(nick.getWindow().getDecorView(), v -> v instanceof EditText)).setText("老王");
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
        Dialog preparing = ShadowDialog.getLatestDialog(); // the crop frame is set up in the background
        idleUntil(() -> !preparing.isShowing());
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
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(server.file(url.substring((server.getUrl() + "files/").length()))));
        assertEquals(uploaded.getWidth(), uploaded.getHeight()); // cropped square
        ImageView avatar = (ImageView) info.findViewById(R.id.accountInfoActIViewAvatar);
        idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(url, request(AccountInfoEvent.create(79L)).response().getResult().getAvatar());
        server.route("GET", "role/base/getUserInfo", r -> Map.of("phoneNum", phone, "avatar", url + "?2", "gender", 1));   // changed elsewhere
        request(AccountInfoEvent.create(80L));
        assertEquals(url + "?2", ResidentSession.getInstance().getAccount().getAvatar());
        assertEquals(1, (int) ResidentSession.getInstance().getAccount().getSex());

        click(info, R.id.accountInfoActLayoutQCode);
        started(com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity.class);
        click(info, R.id.accountInfoActLayoutAddressManager);
        started(CordovaActivity.class);
    }

    // 7. settings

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
        MainActivity main = userTab("13922220010");
        File cached = new File(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory(), "pic");
        Files.write(cached.toPath(), new byte[4096]);
        click(main, R.id.userFrgViewSetting);
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        String before = text(settings, R.id.cacheSize);
        click(settings, R.id.settingActLayoutClear);
        confirmLatestDialog();
        idleUntil(() -> !before.equals(text(settings, R.id.cacheSize)));
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckSaysNoneThenDownloadsANewerVersionWithProgress() throws Exception {
        SettingActivity settings = settings("13922220011");
        click(settings, R.id.settingActLayoutVersion);
        awaitToast(settings, R.string.settingAct_check_apk_version_not_update);

        server.publishVersion(99, "9.9", "更快更稳", true);
        click(settings, R.id.settingActLayoutVersion);
        ApkUpdateActivity update = open(ApkUpdateActivity.class, started(ApkUpdateActivity.class));
        confirmLatestDialog();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownProgressDialog);
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.progress)).getProgress());
        assertFalse(progress.isShowing());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in apk 9.9", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertTrue(update.isFinishing());
    }

    @Test
    public void aboutAndPrivacyOpenTheirPagesAndTheUnlockShortcutIsPinned() throws Exception {
        SettingActivity settings = settings("13922220012");
        click(settings, R.id.settingActLayoutAbout);
        AbountActivity about = open(AbountActivity.class, started(AbountActivity.class));
        String version = about.getString(R.string.ui_version) + " 1.0";
        assertNotNull(find(about.getWindow().getDecorView(), v -> v instanceof TextView && version.equals(((TextView) v).getText().toString())));
        click(settings, R.id.settingActLayoutPrivacy);
        Intent privacy = started(com.fenvinex.ezhan.resident.ui.browser.BrowserActivity.class);
        assertTrue(privacy.getStringExtra("browser_url").startsWith("https://"));
        click(settings, R.id.settingActLayouShortCut);
        ShortcutManager shortcuts = settings.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    /** The first view under v that matches. */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }
}
