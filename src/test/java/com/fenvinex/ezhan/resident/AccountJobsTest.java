/*
 * Drives the resident app's account screens under Robolectric. Each test opens real activities,
 * types into their fields and clicks, then follows the intents the app starts on to the next
 * screen. At the end it checks the session, the toasts or the state kept by the inherited server.
 * Opened controllers are kept in screens: open destroys finished ones before building the next,
 * and closeScreens destroys every one still alive after each test, so lifecycles end in Android's
 * order. Waiting is done by polling conditions with idleUntil, and the verify picture and SMS
 * codes are read back from that server.
 */
package com.fenvinex.ezhan.resident;

import android.app.*;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.*;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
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
import java.util.*;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import unnamed.DownloadPaths;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen the app opens it on. */
public class AccountJobsTest extends AppTest {
    /**
     * Every registering helper uses PASSWORD; the reset and change tests switch to NEW_PASSWORD
     * and prove it with a direct login request.
     */
    static final String PASSWORD = "secret123";
    static final String NEW_PASSWORD = "fresh456";
    /**
     * Kept in opening order; the avatar test takes the last entry right after opening a screen, so
     * it can recreate that screen later.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** ButterKnife drops clicks until its posted runnable ran; one lost with an earlier test's looper must not. */
    @Before
    public void clicksEnabled() throws Exception {
        // The flag is static, so a value left false by an earlier test would carry over; forcing
        // it true before each test lets the first click through.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void closeScreens() {
        // At the end of a test every controller not yet destroyed is torn down, finished or not.
        close(false);
    }

    private void close(boolean finishedOnly) {
        for (ActivityController<?> c : screens) {
            // With finishedOnly set, only activities that called finish are torn down, the way
            // Android destroys a screen that is gone once the next one shows. pause, stop and
            // destroy follow the resumed state that setup left.
            if ((!finishedOnly || c.get().isFinishing()) && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Opens a screen as Android does; screens that finished are destroyed first. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        close(true);
        // setup drives the new activity through create, start and resume, so its views and
        // listeners are ready for clicks.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Opens the screen that the app started next. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // The intent the app fired is opened as it was sent, so its extras reach the new screen.
        return open(type, started(type));
    }

    /** The next intent the app started for that screen. */
    private Intent started(Predicate<Intent> wanted) throws Exception {
        // A one-element array lets the lambda store the intent it found, since a captured local
        // must stay unchanged.
        Intent[] i = new Intent[1];
        // Each poll pops the next started intent. Intents that do not match are dropped for good,
        // so earlier starts are skipped; while none is queued the null check keeps the wait going.
        idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && wanted.test(i[0]));
        return i[0];
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits for the app's toast (ToastUtil's view) to show that text. */
    private void awaitToast(Activity a, int stringId) throws Exception {
        // The toast is compared by its resolved string, read from messageTextView inside the
        // toast's own view rather than from a plain toast text.
        String want = a.getString(stringId);
        idleUntil(() -> ShadowToast.getLatestToast() != null && want.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString()));
    }

    /** Types the code of a fresh verify picture, waits for its tick, asks for the SMS code and types it. */
    private void typeCodes(Activity a, int picture, int pictureField, int tick, int send, int smsField, String phone) throws Exception {
        // Waits until the picture is drawn and the server has issued its code, so the code typed
        // belongs to the picture shown.
        idleUntil(() -> ((ImageView) a.findViewById(picture)).getDrawable() instanceof BitmapDrawable && server.lastImgCode() != null);
        type(a, pictureField, server.lastImgCode());
        // A visible, selected tick is the screen's sign that the picture code was accepted; only
        // then is the SMS code requested.
        idleUntil(() -> a.findViewById(tick).getVisibility() == View.VISIBLE && a.findViewById(tick).isSelected());
        click(a, send);
        // The SMS code is looked up per phone, so the wait ends once the server has recorded one
        // for this number.
        idleUntil(() -> server.lastSmsCode(phone) != null);
        type(a, smsField, server.lastSmsCode(phone));
    }

    private LoginActivity typeIntoLogin(String phone, String password) {
        // A fresh login screen with no intent, as the app shows it on its own.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, phone);
        type(login, R.id.loginActETextPwd, password);
        click(login, R.id.loginActBtnLogin);
        return login;
    }

    /** Registers, logs in on the login screen and shows the main screen's user tab. */
    private MainActivity userTab(String phone) throws Exception {
        // The account is created through the server first, so the login below is for an existing
        // user.
        register(phone, PASSWORD);
        typeIntoLogin(phone, PASSWORD);
        MainActivity main = next(MainActivity.class);
        // Waits for the update event the main screen sends on its own, so it cannot arrive in the
        // middle of a later step.
        await(APKUpdateEvent.class); // the main screen's own update check is done
        click(main, R.id.MainActRBtn5);
        return main;
    }

    private SettingActivity settings(String phone) throws Exception {
        MainActivity main = userTab(phone);
        click(main, R.id.userFrgViewSetting);
        return next(SettingActivity.class);
    }

    private static void confirmLatestDialog() {
        // Clicks the right-hand button of the dialog shown last, which these tests use to confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
    }

    @Test
    public void loginRefusesAShortPhoneAndAWrongPasswordShowsItAndRemembersTheRightOneForTheNextStart() throws Exception {
        register("13922220002", PASSWORD);
        // Ten digits is one short of the phone length, so the error toast below comes before any
        // login is attempted.
        LoginActivity login = typeIntoLogin("1392222000", PASSWORD);
        awaitToast(login, R.string.loginAct_input_phone_error_hint);
        type(login, R.id.loginActETextAccount, "13922220002");
        type(login, R.id.loginActETextPwd, "wrong999");
        click(login, R.id.loginActBtnLogin);
        awaitToast(login, R.string.loginAct_pwd_error);
        // Ticking the visible box swaps the password field to HideReturnsTransformationMethod, so
        // the typed text shows.
        click(login, R.id.loginActCBoxPwdVisible);
        assertTrue(((EditText) login.findViewById(R.id.loginActETextPwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(login, R.id.loginActETextPwd, PASSWORD);
        click(login, R.id.loginActBtnLogin);
        // Only waits for the main screen to be started; it is not opened.
        started(MainActivity.class);
        // A new login screen comes up filled with the phone and password of the last successful
        // login.
        LoginActivity next = open(LoginActivity.class, null);
        assertEquals("13922220002", text(next, R.id.loginActETextAccount));
        assertEquals(PASSWORD, text(next, R.id.loginActETextPwd));
    }

    @Test
    public void registerChecksThePictureCodeAndLogsIn() throws Exception {
        String phone = "13922220003";
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.loginActBtnRegister);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.registerActETextAccount, phone);
        type(register, R.id.registerActETextPwd, PASSWORD);
        click(register, R.id.registerActBtnRegister);
        // Tapping register leads to the SMS verify screen, where the account is actually created.
        MsgVerifyActivity verify = next(MsgVerifyActivity.class);
        typeCodes(verify, R.id.resetPwdActIViewImg, R.id.resetPwdActETextImgValue, R.id.resetPwdActIViewResult, R.id.msgVerifyActBtnReSend,
                R.id.msgVerifyActETextMsg, phone);
        click(verify, R.id.msgVerifyActBtnRegisterAndLogin);
        started(MainActivity.class);
        // Registering logs in at once, so the session already holds the new phone.
        assertEquals(phone, ResidentSession.getInstance().getPhoneNumber());
    }

    @Test
    public void forgottenPasswordIsResetWithThePictureAndSmsCodes() throws Exception {
        String phone = "13922220004";
        register(phone, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, phone);
        click(login, R.id.loginActBtnForgetPwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        typeCodes(forget, R.id.resetPwdActIViewImg, R.id.resetPwdActETextImgValue, R.id.resetPwdActIViewResult, R.id.resetPwdActBtnReSend,
                R.id.resetPwdActETextMsg, phone);
        // Sixty seconds of looper time pass, ending the resend countdown so the resend button
        // answers again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the resend countdown ends
        type(forget, R.id.resetPwdActETextAccount, "1392222000");
        click(forget, R.id.resetPwdActBtnReSend);
        awaitToast(forget, R.string.loginAct_input_phone_error_hint); // refused: the reset stays with the first phone
        type(forget, R.id.resetPwdActETextNewPwd, NEW_PASSWORD);
        click(forget, R.id.resetPwdActBtnResetPwd);
        started(MainActivity.class);
        // The new password is proven by logging in through the event directly, not through the
        // screens.
        assertTrue(request(AccountLoginEvent.createLogin(77L, phone, NEW_PASSWORD)).response().isSuccess());
    }

    @Test
    public void passwordChangedFromTheSettings() throws Exception {
        String phone = "13922220005";
        SettingActivity settings = settings(phone);
        click(settings, R.id.settingActLayoutUpdatePwd);
        PwdUpdateActivity update = next(PwdUpdateActivity.class);
        type(update, R.id.pwdUpdateActETextOldPwd, PASSWORD);
        type(update, R.id.pwdUpdateActETextNewPwd, NEW_PASSWORD);
        type(update, R.id.pwdUpdateActETextConfirmPwd, NEW_PASSWORD);
        click(update, R.id.pwdUpdateActBtnUpdate);
        // The screen confirms the change with the shared edit-success toast.
        awaitToast(update, R.string.AddrAddAct_edit_success);
        assertTrue(request(AccountLoginEvent.createLogin(77L, phone, NEW_PASSWORD)).response().isSuccess());
    }

    private void signIn(Activity from, int button, String name, String userId, String nick) throws Exception {
        click(from, button);
        // The sign-in must be in progress before it can be completed with a user.
        idleUntil(ShareSDK.getPlatform(name)::isAuthorizing);
        // Map.of is immutable, so its openid and unionid are copied into a HashMap that the
        // receiver can change.
        ShareSDK.getPlatform(name).completeUser(userId, nick, "http://sign.in/" + userId + ".png",
                new HashMap<>(Map.of("openid", userId, "unionid", "union-" + userId)));
    }

    @Test
    public void newQqUserBindsAPhoneWithItsCodesThenLogsStraightIn() throws Exception {
        String phone = "13922220006";
        register(phone, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        // An unknown QQ user is sent to the bind screen instead of the main screen.
        signIn(login, R.id.loginActBtnQQLogin, "QQ", "qq-22206", "阿Q");
        ThirdPartBindActivity bind = next(ThirdPartBindActivity.class);
        type(bind, R.id.bindActETextAccount, phone);
        typeCodes(bind, R.id.bindActIViewImg, R.id.bindActETextImgValue, R.id.bindActIViewResult, R.id.bindActBtnReSend, R.id.bindActETextMsg, phone);
        click(bind, R.id.bindActBtnBind);
        started(MainActivity.class);

        LoginActivity again = open(LoginActivity.class, null);
        // Signing in again with the same QQ id goes straight to the main screen, and the session
        // holds the phone bound before.
        signIn(again, R.id.loginActBtnQQLogin, "QQ", "qq-22206", "阿Q");
        started(MainActivity.class);
        assertEquals(phone, ResidentSession.getInstance().getPhoneNumber());
    }

    @Test
    public void settingsBindAndUnbindWechat() throws Exception {
        SettingActivity settings = settings("13922220007");
        TextView name = (TextView) settings.findViewById(R.id.bind_wechat_name);
        String none = settings.getString(R.string.settingAct_thirdparty_no_bind);
        signIn(settings, R.id.settingActLayoutBindWechat, "Wechat", "wx-22207", "微微");
        // Binding shows the WeChat nickname in the settings row.
        idleUntil(() -> "微微".equals(name.getText().toString()));
        // Tapping the bound row asks to unbind; confirming sets the label back to the not-bound
        // text.
        click(settings, R.id.settingActLayoutBindWechat);
        confirmLatestDialog();
        idleUntil(() -> none.equals(name.getText().toString()));
    }

    @Test
    public void accountInfoSavesTheNicknameUploadsACroppedAvatarAndOpensAddresses() throws Exception {
        String phone = "13922220008";
        MainActivity main = userTab(phone);
        click(main, R.id.userFrgViewUserInfo);
        AccountInfoActivity info = next(AccountInfoActivity.class);
        // Kept so the info screen can be recreated later, as if the phone turned under the album.
        ActivityController<?> infoScreen = screens.get(screens.size() - 1);
        assertEquals(phone, text(info, R.id.accountInfoActTViewPhone));

        click(info, R.id.accountInfoActLayoutNiceName);
        AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(nick.getWindow().getDecorView(), v -> v instanceof EditText)).setText("老王");
        nick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "老王".equals(text(info, R.id.accountInfoActTViewNiceName)));

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs(); // a photo on the phone, the album's newest, cropped square
        // The 80 by 60 photo is not square, so a square upload below shows that the crop took
        // effect.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(dcim, "me.png"));
        click(info, R.id.accountInfoActLayoutAvatar);
        Intent toAlbum = started(SelectImgActivity.class);
        SelectImgActivity album = open(SelectImgActivity.class, toAlbum);
        ActivityController<?> albumScreen = screens.get(screens.size() - 1);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.selectImgActRView);
        // More than one item must be loaded, because position 1 is clicked below.
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent toCrop = started(CropImageActivity.class);
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        // From here the recreated album is the instance that must receive the crop's result.
        album = (SelectImgActivity) albumScreen.recreate().get(); // the phone turned under the crop screen
        Dialog preparing = ShadowDialog.getLatestDialog(); // the crop frame is set up in the background
        idleUntil(() -> !preparing.isShowing());
        click(crop, com.soundcloud.android.crop.R.id.btn_done);
        idleUntil(crop::isFinishing);
        // Results are handed over by hand with receiveResult, using the intent that started the
        // crop as the request.
        shadowOf(album).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(album::isFinishing);
        AccountInfoActivity turned = (AccountInfoActivity) infoScreen.recreate().get(); // and under the album
        // The album's result goes to the recreated info screen, under the intent that opened the
        // album.
        shadowOf(turned).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        String files = server.getUrl() + "files/";
        // Waits until the session's avatar points into the server's files, which shows the upload
        // has finished.
        idleUntil(() -> String.valueOf(ResidentSession.getInstance().getAccount().getAvatar()).startsWith(files));
        String url = ResidentSession.getInstance().getAccount().getAvatar();
        // The uploaded bytes are read back from the server by the part of the URL after "files/".
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(server.file(url.substring(files.length()))));
        // Equal sides, where the photo was 80 by 60, prove the crop made it square.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        idleUntil(() -> ((ImageView) turned.findViewById(R.id.accountInfoActIViewAvatar)).getDrawable() instanceof BitmapDrawable);
        // The account is read back from the server to show that both the nickname and the avatar
        // were saved there.
        AccountBean saved = request(AccountInfoEvent.create(79L)).response().getResult();
        assertEquals("老王", saved.getNick());
        assertEquals(url, saved.getAvatar());
        // The server now returns a changed avatar and gender 1; the next info request must copy
        // them into the session.
        server.route("GET", "role/base/getUserInfo", r -> Map.of("phoneNum", phone, "avatar", url + "?2", "gender", 1));   // changed elsewhere
        request(AccountInfoEvent.create(80L));
        assertEquals(url + "?2", ResidentSession.getInstance().getAccount().getAvatar());
        assertEquals(1, (int) ResidentSession.getInstance().getAccount().getSex());

        click(turned, R.id.accountInfoActLayoutAddressManager);
        // The address row opens the Cordova screen rather than a native one.
        started(CordovaActivity.class);
    }

    @Test
    public void logoutGoesBackToLoginWithTheSessionCleared() throws Exception {
        SettingActivity settings = settings("13922220009");
        click(settings, R.id.accountInfoActBtnLoginOut);
        confirmLatestDialog();
        started(LoginActivity.class);
        // After logout the session holds no account.
        assertNull(ResidentSession.getInstance().getAccount());
        // With no session, the launcher starts the login screen.
        open(LauncherActivity.class, null);
        started(LoginActivity.class);
    }

    @Test
    public void afterLogoutWithNoHouseTheCachedFaceWaveIsRefused() throws Exception {
        registerAndLogin("13922220013", PASSWORD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        // Adding a house makes the app fetch a face wave into the session; the wait ends once it
        // is cached.
        idleUntil(() -> ResidentSession.getInstance().getFaceWave() != null);
        assertTrue(request(AccountLogoutEvent.create(4L)).isSuccess());
        // After logout the face wave is asked for again with the cached file's path, and the
        // request must come back with result code 6001.
        AccountOneKeyEvent wave = request(AccountOneKeyEvent.getAddFaceWave(33L, DownloadPaths.getWavePath(RuntimeEnvironment.getApplication()), true));
        assertEquals(6001, wave.getResult().getResultCode());
    }

    @Test
    public void clearCacheEmptiesThePictureCache() throws Exception {
        SettingActivity settings = settings("13922220010");
        File cached = new File(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory(), "pic");
        // A 4096-byte file written into the image loader's disk cache stands for a cached picture.
        Files.write(cached.toPath(), new byte[4096]);
        click(settings, R.id.settingActLayoutClear);
        confirmLatestDialog();
        // The cache is cleared in the background, so the test waits for the file to disappear.
        idleUntil(() -> !cached.exists());
    }

    @Test
    public void updateCheckSaysNoneThenDownloadsANewerVersionWithProgress() throws Exception {
        SettingActivity settings = settings("13922220011");
        click(settings, R.id.settingActLayoutVersion);
        // With no newer version published, the check only shows the not-updated toast.
        awaitToast(settings, R.string.settingAct_check_apk_version_not_update);

        server.publishVersion(99, "9.9", "更快更稳", true);
        click(settings, R.id.settingActLayoutVersion);
        // Once a newer version is published, the same check opens the update screen, whose dialog
        // confirms the download.
        next(ApkUpdateActivity.class);
        confirmLatestDialog();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The install intent is the first started ACTION_VIEW; other intents before it are
        // skipped.
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The progress bar reads 100 once the download has finished.
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.progress)).getProgress());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer holds exactly the bytes the server published for 9.9.
        assertEquals("stand-in apk 9.9", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aboutAndPrivacyOpenTheirPagesAndTheUnlockShortcutIsPinned() throws Exception {
        SettingActivity settings = settings("13922220012");
        click(settings, R.id.settingActLayoutAbout);
        AbountActivity about = next(AbountActivity.class);
        String version = about.getString(R.string.ui_version) + " 1.0";
        // The about screen's version text is found by searching its whole view tree for the
        // matching string.
        assertNotNull(find(about.getWindow().getDecorView(), v -> v instanceof TextView && version.equals(((TextView) v).getText().toString())));
        click(settings, R.id.settingActLayoutPrivacy);
        Intent privacy = started(com.fenvinex.ezhan.resident.ui.browser.BrowserActivity.class);
        // The privacy page opens in the in-app browser with an https address.
        assertTrue(privacy.getStringExtra("browser_url").startsWith("https://"));
        click(settings, R.id.settingActLayouShortCut);
        ShortcutManager shortcuts = settings.getSystemService(ShortcutManager.class);
        // Tapping the shortcut row pins exactly one shortcut.
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    /** The first view under v that matches. */
}
