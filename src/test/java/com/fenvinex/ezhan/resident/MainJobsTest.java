/*
 * Robolectric tests that drive the resident app's main screen, city and community choice, house
 * binding, door unlock and smart-home binding, all against a stub server. Each test logs in,
 * builds the screens it needs with Robolectric, taps views, and then runs the main looper until
 * the UI, the ResidentSession singleton or the server's records show the expected result. The
 * helpers are built on each other: scan answers a screen's capture request, confirm taps a
 * ConfirmDialog, and tapModule and clickItem find views by tag or text through withText. The
 * mainController field is set by each main() call, and the shortcut test later delivers a new
 * intent through it.
 */
package com.fenvinex.ezhan.resident;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.BleUnlockEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCommunityActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.user.UserFragment;
import com.fenvinex.ezhan.resident.ui.user.HouseAddActivity;
import com.fenvinex.ezhan.resident.ui.user.HouseListActivity;
import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;
import com.fenvinex.ezhan.resident.ui.user.UnlockShortCutActivity;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.DeviceRoutes;
import stubs.server.StubServer;
import stubs.server.UnlockRoutes;
import unnamed.CommunityMenuAdapter;
import unnamed.CommunityMenuBean;
import unnamed.CommunityMenuGroup;
import unnamed.CommunityStore;
import unnamed.EventBus2;
import unnamed.HouseRepository;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, city and community, houses, door unlock and smart home devices. */
public class MainJobsTest extends AppTest {
    /**
     * Server lookups such as houseIds, bleContent and the unlock records are keyed by this
     * account, so they must change along with it.
     */
    static final String PHONE = "13933660001";
    static final String PASSWORD = "secret123";
    /**
     * This holds the controller of the most recent main() call. It is replaced on every call, so
     * newIntent always reaches the screen built last.
     */
    private ActivityController<MainActivity> mainController;

    /** A logged-in account with the first seeded house bound, on the main screen. */
    private MainActivity mainWithHouse() throws Exception {
        // The house is bound through a request before the main screen is built, so the screen
        // starts with a house already on the server.
        registerAndLogin(PHONE, PASSWORD);
        // This uses the first seeded invitation code, while other tests bind a second house with
        // index 2, so the two indices must stay distinct. If the request fails, the assertion
        // stops the test here.
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1))
                .response().isSuccess());
        return main();
    }

    private MainActivity main() {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // the tasks those steps posted, so views built in handlers exist before any lookup.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainController.get();
    }

    /** The next intent the app started for this screen (others skipped), waiting for it. */
    /** Taps OK on the confirm dialog shown next. */
    private void confirm() throws Exception {
        // The dialog can be posted after an asynchronous reply. Clicking before this check passes
        // could hit an older dialog or none at all.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted tasks and click handlers'
        // follow-ups run only when it is idled, which is why each tap is followed by idle or
        // idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        // Because of the isShown filter, views on hidden pager pages or collapsed views never
        // match. The text must be equal, so a partial text gives null, and callers test for that
        // null.
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** Every module code that IntentUtils opens, but the web modules 7001 to 7008 (no icon in the app). */
    private static final List<String> CODES = Arrays.asList(("1001 1002 1003 1004 1009 2001 2002 2003 2004 2005 2006 3001 3002 "
            + "3003 3004 6002 6003 6004 6005 6008 6009 6011 6012 6013 6020 6021 6022 6024 6025").split(" "));

    @Test
    @SuppressWarnings("unchecked")
    public void mainScreenTabsShowEveryModuleTheAppOpensAndModulesOpenTheirScreens() throws Exception {
        MainActivity main = mainWithHouse();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mainActVPagerContent);
        // Each pair is a tab button and the pager page it must show. They are clicked in the order
        // page 3, 0, 2, 1, so every click has to move the pager off the page the previous one
        // left.
        for (int[] tab : new int[][]{{R.id.MainActRBtn5, 3}, {R.id.MainActRBtn1, 0}, {R.id.MainActRBtn4, 2}, {R.id.MainActRBtn2, 1}}) {
            main.findViewById(tab[0]).performClick();
            idle();
            assertEquals(tab[1], pager.getCurrentItem());
        }
        // A module can show up either in the smart-home list or in the community menu, so both
        // adapters feed one set.
        RecyclerView smart = ((PullToRefreshRecyclerView) main.findViewById(R.id.smartRView)).getRefreshableView();
        CommunityMenuAdapter community = (CommunityMenuAdapter) ((RecyclerView) main.findViewById(R.id.xzjCommunityRViewCity)).getAdapter();
        Set<String> shown = new HashSet<>();
        // The set is never cleared between retries, so a code seen in any pass counts even if a
        // later refresh drops it. The wait ends once every code in CODES has been seen.
        idleUntil(() -> {
            for (CommunityMenuGroup g : community.getData()) for (CommunityMenuBean b : g.getItems()) shown.add(b.getSn());
            for (int i = 0; i < smart.getAdapter().getItemCount(); i++) shown.add(((BaseQuickAdapter<ModuleGroupBean, ?>) smart.getAdapter()).getItem(i).getSn());
            return shown.containsAll(CODES);
        });
        // Each pair is a module code and the end of the class name it must start. The leading dot
        // makes a name such as OtherFaceUnlockActivity fail, because it does not end with
        // ".FaceUnlockActivity".
        String[][] opens = {{"1009", ".FaceUnlockActivity"}, {"2001", ".ArrivedActivity"}, {"2002", ".VisiteActivity"},
                {"2004", ".MonitorListActivity"}, {"3002", ".EstateEvaluationActivity"}, {"6005", ".PhotoSquareActivity"}};
        for (String[] o : opens) {
            tapModule(main, o[0]);
            assertTrue(o[0], nextStarted().endsWith(o[1]));
        }
    }

    @Test
    public void whenTheModuleRequestFailsTheCommunityTabKeepsItsBuiltInMenu() throws Exception {
        // The route is replaced before login and screen setup, so the very first module fetch
        // already gets a 503 with an empty body.
        server.route("GET", "appInfo/features/getList", r -> new StubServer.Raw(503, "text/plain", new byte[0]));
        MainActivity main = mainWithHouse();
        // The failed event shows that the 503 reached the app before the community tab is
        // inspected.
        assertFalse(await(BulterModuleEvent.class).isSuccess());
        main.findViewById(R.id.MainActRBtn2).performClick();
        idle();
        View community = main.findViewById(R.id.xzjCommunityRViewCity);
        // The built-in entry must still be shown, while the other text must not be found.
        assertNotNull(withText(community, main.getString(R.string.butlerFrg_item_title_5)));
        assertNull(withText(community, "物业缴费"));
    }

    /** Taps the row of a list view that shows the text; with a long tap, the row's long-tap. */
    private static void clickItem(AbsListView list, String text, boolean longTap) {
        // Matching only direct children of the list yields the row itself, not the TextView inside
        // it, and getPositionForView then maps that visible row to its adapter position.
        View row = find(list, v -> v.getParent() == list && withText(v, text) != null);
        int position = list.getPositionForView(row);
        // The long-tap listener is called directly with the position doubling as the id; a list
        // without such a listener throws here.
        if (longTap) list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        else list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void aChosenCommunityBecomesTheSessionsAndIsRestoredAtTheNextStart() throws Exception {
        registerAndLogin(PHONE, PASSWORD);
        MainActivity main = main();
        main.findViewById(R.id.titleTextView).performClick();   // the tab's title chooses the community
        assertEquals(SelectCityActivity.class.getName(), nextStarted());
        // The city screen is built with its own intent carrying citySelect false, not with the
        // intent that was recorded.
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(main, SelectCityActivity.class).putExtra("citySelect", false)).setup().get();
        View cities = city.findViewById(R.id.selectCityActRViewCity);
        idleUntil(() -> withText(cities, "深圳市") != null);
        withText(cities, "深圳市").performClick();
        // The community screen is built from the intent the city screen started for a result, so
        // it receives whatever extras that screen put in for the chosen city.
        SelectCommunityActivity community = Robolectric.buildActivity(SelectCommunityActivity.class,
                shadowOf(city).getNextStartedActivityForResult().intent).setup().get();
        AbsListView list = (AbsListView) community.findViewById(R.id.selectCommunityActELViewCommunity);
        idleUntil(() -> withText(list, "海景名苑") != null);
        // Only the chosen city's communities may be listed.
        assertNull(withText(list, "云山小区"));
        clickItem(list, "海景名苑", false);
        idleUntil(() -> withText(main.getWindow().getDecorView(), "海景名苑") != null);
        // Fetching another city's list must leave the last visited community as it is, and the
        // next line checks exactly that.
        assertTrue(request(CommunityListEvent.createCommunityListEvent(5L, 2L)).isSuccess());   // another city's list
        assertEquals("SZ0002", CommunityStore.queryLastVisitCommunity().getCode());

        // Clearing the session's code makes the second main screen take the community from
        // CommunityStore, not from the session.
        ResidentSession.getInstance().setCommunityCode(null);
        MainActivity again = main();
        idleUntil(() -> withText(again.getWindow().getDecorView(), "海景名苑") != null);
        assertEquals("SZ0002", ResidentSession.getInstance().getCommunityCode());
    }

    /** The screen the main screen's user tab opens from the view with this id. */
    private Intent fromUserTab(MainActivity main, int viewId) throws Exception {
        main.findViewById(R.id.MainActRBtn5).performClick();
        idle();
        main.findViewById(viewId).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void housesAreListedAddedByInvitationCodeSwitchedAndDeleted() throws Exception {
        MainActivity main = mainWithHouse();
        String first = ResidentSession.getInstance().getHouseId();
        // This waits until the house holds its face-wave URL. The later check makes sure that
        // opening the house list keeps that value.
        idleUntil(() -> HouseRepository.findById(first).getFaceWaveAudioUrl() != null);   // the face wave kept on the house
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, fromUserTab(main, R.id.UserFrgViewHouseSwitch)).setup().get();
        AbsListView rows = (AbsListView) list.findViewById(R.id.hoseListActLViewHouse);
        idleUntil(() -> withText(rows, "阳光花园1栋101室") != null);
        assertNotNull(HouseRepository.findById(first).getFaceWaveAudioUrl());

        list.findViewById(R.id.houseListActBtnAdd).performClick();
        HouseAddActivity add = Robolectric.buildActivity(HouseAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.apartment_add_invite_btn).performClick();
        idle();
        // The invite input is a DialogFragment's AlertDialog, and get(0) assumes it is the only
        // fragment on the add screen.
        AlertDialog input = (AlertDialog) ((DialogFragment) add.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((EditText) find(input.getWindow().getDecorView(), v -> v instanceof EditText)).setText(server.invitationCodes().get(2));
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both conditions are waited for together: the add screen finishes, and the house list,
        // which is still alive, shows the new house.
        idleUntil(() -> add.isFinishing() && withText(rows, "海景名苑3栋1203室") != null);
        // Adding the house also switches the session to that house's community.
        assertEquals("海景名苑", ResidentSession.getInstance().getCommunityName());

        // A plain tap on a row makes that house the current one, which must then show in the user
        // tab's address label on the main screen.
        clickItem(rows, "阳光花园1栋101室", false);
        TextView address = (TextView) main.findViewById(R.id.userFrgTViewHouseAddress);
        idleUntil(() -> "阳光花园1栋101室".equals(address.getText().toString()));

        // A long tap leads to a delete confirmation that confirm() answers.
        clickItem(rows, "海景名苑3栋1203室", true);
        confirm();
        // Deletion counts as done only when the server holds one house for the account and the row
        // is gone from the list.
        idleUntil(() -> server.houseIds(PHONE).size() == 1 && withText(rows, "海景名苑3栋1203室") == null);
        assertNotNull(withText(rows, "阳光花园1栋101室"));
    }

    /** The capture screen a screen started for its result decodes this text; its answer goes back. */
    private static void scan(Activity from, String text) {
        // Robolectric hands out each recorded start only once, so a second scan without a new
        // start would get null here.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, started.intent).setup().get();
        // The text is fed straight to handleDecode, so no camera frames are needed, and the
        // capture screen then sets its own result code and intent.
        capture.handleDecode(text);
        // The result goes back with the original intent, so the starting screen's onActivityResult
        // gets the matching request.
        shadowOf(from).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void theInviteQrCodeOrTheBareCodeOfAHouseScannedByAnotherAccountAddsTheHouseToIt() throws Exception {
        MainActivity main = mainWithHouse();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                fromUserTab(main, R.id.userFrgViewUserInfo)).setup().get();
        info.findViewById(R.id.accountInfoActLayoutQCode).performClick();
        InviteQRcodeActivity invite = Robolectric.buildActivity(InviteQRcodeActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        idle();
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.apartment_invite_qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The ARGB pixels are read row by row with the bitmap's width as the stride, which is the
        // layout RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The house id is read before the second login, because logging in changes the session.
        String houseId = ResidentSession.getInstance().getHouseId(), other = "13933660002";

        registerAndLogin(other, PASSWORD);
        // The first code is the text decoded from the invite QR and the second is the bare code at
        // index 2. Both must bind the first account's house to the new account, and the final
        // count of 2 means the bare code added a second house as well.
        for (String code : new String[]{new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText(), server.invitationCodes().get(2)}) {
            // A fresh add screen is built for each code because each one finishes after a
            // successful add.
            HouseAddActivity add = Robolectric.buildActivity(HouseAddActivity.class).setup().get();
            add.findViewById(R.id.apartment_add_qrcode_btn).performClick();
            scan(add, code);                                          // the invite QR, then a house's code alone
            idleUntil(add::isFinishing);
            assertTrue(server.houseIds(other).contains(houseId));
        }
        assertEquals(2, server.houseIds(other).size());
    }

    @Test
    public void theUnlockButtonPlaysTheHousesDoorWaveAndHandsItsBluetoothContentToTheDoor() throws Exception {
        MainActivity main = mainWithHouse();
        idleUntil(() -> EventBus2.getInstance().getEvent(17L) == null && EventBus2.getInstance().getEvent(70L) == null);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player reports an 800 ms duration with no preparation delay. Robolectric's
        // ShadowMediaPlayer needs media info for a data source before it can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        // Each player's shadow is collected, so the first one, which plays the wave, can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Bluetooth is switched on so that the unlock goes on to the BLE step. With no device
        // around, that step ends with the expected message.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        main.findViewById(R.id.MainActRBtn3).performClick();
        idleUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        String wave = ResidentSession.getInstance().getWave().getFilePath();
        assertEquals(DataSource.toDataSource(wave), players.get(0).getDataSource());
        // A non-empty file shows that the wave was written locally, not only named.
        assertTrue(new File(wave).length() > 0);

        BleUnlockEvent ble = await(BleUnlockEvent.class);
        // The content handed to the door must match what the stub server derives from this account
        // and house.
        assertEquals(UnlockRoutes.of(server).bleContent(PHONE, ResidentSession.getInstance().getHouseId()), ble.request().getContent());
        assertEquals("未找到设备", ble.getResult().getResultMessage());
    }

    @Test
    public void theUnlockShortcutReachesTheMainScreensUnlockWhichReportsTheMissingHouse() throws Exception {
        registerAndLogin(PHONE, PASSWORD);
        MainActivity main = main();
        Intent shortcut = new Intent(main, UnlockShortCutActivity.class).putExtra("action", "unclock");
        Robolectric.buildActivity(UnlockShortCutActivity.class, shortcut).setup();
        // The intent the shortcut screen started is delivered to the main screen that is already
        // running. With no house bound, that screen reports it in a toast.
        mainController.newIntent(started(MainActivity.class));
        idle();
        assertEquals(main.getString(R.string.general_unbind_community), toast());

        // not running yet: the launcher hands the shortcut on to the main screen it opens
        Robolectric.buildActivity(LauncherActivity.class, shortcut.setClass(main, LauncherActivity.class)).setup();
        assertEquals("unclock", started(MainActivity.class).getStringExtra("action"));
    }

    @Test
    public void aScannedDoorQrCodeOpensThatDoor() throws Exception {
        MainActivity main = mainWithHouse();
        main.findViewById(R.id.mIViewScan).performClick();
        // The door code comes from the stub for door c101 and is put into the str parameter of the
        // scanned text.
        scan(main, "https://door.example/open?type=1&str=" + UnlockRoutes.of(server).doorCode("c101"));
        idleUntil(() -> main.getString(R.string.scan_unlock_success).equals(toast()));
        // The first opening the server recorded must carry the logged-in account.
        assertEquals(PHONE, UnlockRoutes.of(server).openings().get(0).get("phone").getAsString());

        // the user tab's scan asks for the camera (once the start's request is answered) and opens the capture screen when granted
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.MainActRBtn5).performClick();
        UserFragment user = (UserFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get();
        click(user.getView().findViewById(R.id.mIViewScan));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The permission is granted on the shadow application, and onRequestPermissionsResult is
        // then called by hand with the granted result.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        scan(main, "https://door.example/open?type=1&str=" + UnlockRoutes.of(server).doorCode("c101"));
        // A second opening record shows that the user tab's scan opened the door as well.
        idleUntil(() -> UnlockRoutes.of(server).openings().size() == 2);
    }

    /** Taps the community tab's menu entry of this service code, the menu laid out tall enough for each row. */
    private void tapModule(MainActivity main, String sn) throws Exception {
        main.findViewById(R.id.MainActRBtn2).performClick();
        View menu = main.findViewById(R.id.xzjCommunityRViewCity);
        View[] entry = new View[1];
        idleUntil(() -> {
            // The menu is measured and laid out at 720 by 9000 pixels on every retry, so the
            // RecyclerView attaches each row, including rows whose data arrives late; unmeasured,
            // it attaches none and find never matches.
            menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 720, 9000);
            // The one-element array carries the found view out of the lambda, and the wait ends
            // once a row tagged with this code exists.
            return (entry[0] = find(menu, v -> v.getTag() instanceof CommunityMenuBean && sn.equals(((CommunityMenuBean) v.getTag()).getSn()))) != null;
        });
        entry[0].performClick();
        idle();
    }

    @Test
    public void aSmartHomeMasterIsBoundByItsQrCodeSeenAndUnbound() throws Exception {
        MainActivity main = mainWithHouse();
        String house = ResidentSession.getInstance().getHouseId();
        // The camera permission is granted in advance, so the 3004 module goes straight to its
        // confirmation and scan.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tapModule(main, "3004");
        // With no master bound, tapping the module leads to a confirmation and then to the capture
        // screen that scan answers.
        confirm();
        scan(main, "https://smarthome.example/master?type=2&str=MASTER-7");
        TextView label = (TextView) main.findViewById(R.id.userFrgViewSmartHouseBindText);
        idleUntil(() -> "MASTER-7".equals(DeviceRoutes.of(server).master(house))
                && main.getString(R.string.userFrg_item_text_house_isbind).equals(label.getText().toString()));
        assertEquals(main.getString(R.string.device_bind_success), toast());

        // Once a master is bound, the same module opens a Cordova page whose newPage extra names
        // the chamber list.
        tapModule(main, "3004");
        assertTrue(started(CordovaActivity.class).getStringExtra("newPage").contains("chamberList"));

        main.findViewById(R.id.MainActRBtn5).performClick();
        // Unbinding starts from the user tab's smart-home entry and needs a confirmation. It is
        // done when the server has no master and the label is back to its unbound text.
        main.findViewById(R.id.userFrgViewSmartHouse).performClick();
        confirm();
        idleUntil(() -> DeviceRoutes.of(server).master(house) == null
                && main.getString(R.string.userFrg_item_text_house).equals(label.getText().toString()));
        assertEquals(main.getString(R.string.device_unbind_success), toast());
    }
}
