package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubs.server.DeviceRoutes;
import stubs.server.StubServer;
import stubs.server.UnlockRoutes;
import unnamed.CommunityMenuAdapter;
import unnamed.CommunityMenuBean;
import unnamed.CommunityMenuGroup;
import unnamed.EventBus2;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, city and community, houses, door unlock and smart home devices. */
public class MainJobsTest extends AppTest {
    static final String PHONE = "13933660001";
    static final String PASSWORD = "secret123";

    /** A logged-in account with the first seeded house bound, on the main screen. */
    private MainActivity mainWithHouse() throws Exception {
        registerAndLogin(PHONE, PASSWORD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1))
                .response().isSuccess());
        return main();
    }

    private ActivityController<MainActivity> mainController;

    private MainActivity main() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainController.get();
    }

    /** The next intent the app started for this screen (others skipped), waiting for it. */
    private Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps OK on the confirm dialog shown next. */
    private void confirm() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every visible TextView under a view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first view under root (root included) that matches. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Every module code that IntentUtils opens, but the web modules 7001 to 7008 (no icon in the app). */
    private static final List<String> CODES = Arrays.asList(("1001 1002 1003 1004 1009 2001 2002 2003 2004 2005 2006 3001 3002 "
            + "3003 3004 6002 6003 6004 6005 6008 6009 6011 6012 6013 6020 6021 6022 6024 6025").split(" "));

    /** Lays a list out tall enough for each of its rows to have a view. */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 9000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mainScreenTabsShowEveryModuleTheAppOpensAndModulesOpenTheirScreens() throws Exception {
        MainActivity main = mainWithHouse();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mainActVPagerContent);
        main.findViewById(R.id.MainActRBtn4).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView smart = ((PullToRefreshRecyclerView) main.findViewById(R.id.smartRView)).getRefreshableView();
        main.findViewById(R.id.MainActRBtn2).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        CommunityMenuAdapter community = (CommunityMenuAdapter) ((RecyclerView) main.findViewById(R.id.xzjCommunityRViewCity)).getAdapter();
        Set<String> shown = new HashSet<>();
        idleUntil(() -> {
            for (CommunityMenuGroup g : community.getData()) for (CommunityMenuBean b : g.getItems()) shown.add(b.getSn());
            for (int i = 0; i < smart.getAdapter().getItemCount(); i++) shown.add(((BaseQuickAdapter<ModuleGroupBean, ?>) smart.getAdapter()).getItem(i).getSn());
            return shown.containsAll(CODES);
        });
        String[][] opens = {{"1009", ".FaceUnlockActivity"}, {"2001", ".ArrivedActivity"}, {"2002", ".VisiteActivity"},
                {"2004", ".MonitorListActivity"}, {"3002", ".EstateEvaluationActivity"}, {"6005", ".PhotoSquareActivity"}};
        for (String[] o : opens) {
            tapModule(main, o[0]);
            assertTrue(o[0], nextStarted().endsWith(o[1]));
        }
        main.findViewById(R.id.MainActRBtn5).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.MainActRBtn1).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void whenTheModuleRequestFailsTheCommunityTabKeepsItsBuiltInMenu() throws Exception {
        server.route("GET", "appInfo/features/getList", r -> new StubServer.Raw(503, "text/plain", new byte[0]));
        MainActivity main = mainWithHouse();
        idleUntil(() -> received.stream().anyMatch(o -> o instanceof BulterModuleEvent && !((BulterModuleEvent) o).isSuccess()));
        main.findViewById(R.id.MainActRBtn2).performClick();
        idle();
        View community = main.findViewById(R.id.xzjCommunityRViewCity);
        assertTrue(texts(community).contains(main.getString(R.string.butlerFrg_item_title_5)));
        assertFalse(texts(community).contains("物业缴费"));
    }

    /** The row of a list view that shows the text. */
    private static View withRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        fail("no row " + text);
        return null;
    }

    /** Taps the row of a list view that shows the text. */
    private static void clickItem(AbsListView list, String text) {
        View row = withRow(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The top bar title of the main screen's life tab. */
    private static String lifeTitle(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeCordovaFragment) {
                return ((TextView) f.getView().findViewById(R.id.titleTextView)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aChosenCommunityBecomesTheSessionsAndIsRestoredAtTheNextStart() throws Exception {
        registerAndLogin(PHONE, PASSWORD);
        MainActivity main = main();
        assertEquals(SelectCityActivity.class.getName(), nextStarted());
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(main, SelectCityActivity.class).putExtra("citySelect", false)).setup().get();
        View cities = city.findViewById(R.id.selectCityActRViewCity);
        idleUntil(() -> withText(cities, "广州市") != null);
        withText(cities, "深圳市").performClick();
        Intent communityIntent = shadowOf(city).getNextStartedActivityForResult().intent;
        assertEquals(SelectCommunityActivity.class.getName(), communityIntent.getComponent().getClassName());

        SelectCommunityActivity community = Robolectric.buildActivity(SelectCommunityActivity.class, communityIntent).setup().get();
        AbsListView list = (AbsListView) community.findViewById(R.id.selectCommunityActELViewCommunity);
        idleUntil(() -> withText(list, "海景名苑") != null);
        assertNull(withText(list, "云山小区"));
        clickItem(list, "海景名苑");
        idleUntil(community::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(community).getResultCode());
        assertEquals("SZ0002", ResidentSession.getInstance().getCommunityCode());
        assertEquals("c102", ResidentSession.getInstance().getAppCommunityId());
        idleUntil(() -> "海景名苑".equals(lifeTitle(main)));

        ResidentSession.getInstance().setCommunityCode(null);
        MainActivity again = main();
        idleUntil(() -> "海景名苑".equals(lifeTitle(again)));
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
        Intent listIntent = fromUserTab(main, R.id.UserFrgViewHouseSwitch);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, listIntent).setup().get();
        AbsListView rows = (AbsListView) list.findViewById(R.id.hoseListActLViewHouse);
        idleUntil(() -> withText(rows, "阳光花园1栋101室") != null);

        list.findViewById(R.id.houseListActBtnAdd).performClick();
        HouseAddActivity add = Robolectric.buildActivity(HouseAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.apartment_add_invite_btn).performClick();
        idle();
        AlertDialog input = (AlertDialog) ((DialogFragment) add.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((EditText) find(input.getWindow().getDecorView(), v -> v instanceof EditText)).setText(server.invitationCodes().get(2));
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(add::isFinishing);
        idleUntil(() -> withText(rows, "海景名苑3栋1203室") != null);
        assertEquals("海景名苑", ResidentSession.getInstance().getCommunityName());
        assertEquals(2, server.houseIds(PHONE).size());

        clickItem(rows, "阳光花园1栋101室");
        TextView address = (TextView) main.findViewById(R.id.userFrgTViewHouseAddress);
        idleUntil(() -> "阳光花园1栋101室".equals(address.getText().toString()));
        assertEquals("阳光花园", ResidentSession.getInstance().getCommunityName());

        View row = withRow(rows, "海景名苑3栋1203室");
        int position = rows.getPositionForView(row);
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, position, position);
        confirm();
        idleUntil(() -> server.houseIds(PHONE).size() == 1 && withText(rows, "海景名苑3栋1203室") == null);
        assertNotNull(withText(rows, "阳光花园1栋101室"));
    }

    /** The capture screen a screen started for its result decodes this text; its answer goes back. */
    private static void scan(Activity from, String text) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, started.intent).setup().get();
        capture.handleDecode(text);
        shadowOf(from).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The text of the QR code in a picture. */
    private static String read(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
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
        String houseId = ResidentSession.getInstance().getHouseId();

        String other = "13933660002";
        registerAndLogin(other, PASSWORD);
        HouseAddActivity add = Robolectric.buildActivity(HouseAddActivity.class).setup().get();
        add.findViewById(R.id.apartment_add_qrcode_btn).performClick();
        scan(add, read(qr));
        idleUntil(add::isFinishing);
        assertEquals(Collections.singletonList(houseId), server.houseIds(other));
        assertEquals(houseId, ResidentSession.getInstance().getHouseId());

        HouseAddActivity bare = Robolectric.buildActivity(HouseAddActivity.class).setup().get();
        bare.findViewById(R.id.apartment_add_qrcode_btn).performClick();
        scan(bare, server.invitationCodes().get(2));                  // the house's code alone
        idleUntil(bare::isFinishing);
        assertEquals(2, server.houseIds(other).size());
    }

    @Test
    public void theUnlockButtonPlaysTheHousesDoorWaveAndHandsItsBluetoothContentToTheDoor() throws Exception {
        MainActivity main = mainWithHouse();
        idleUntil(() -> EventBus2.getInstance().getEvent(17L) == null && EventBus2.getInstance().getEvent(70L) == null);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        main.findViewById(R.id.MainActRBtn3).performClick();
        idleUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        String wave = ResidentSession.getInstance().getWave().getFilePath();
        assertEquals(DataSource.toDataSource(wave), players.get(0).getDataSource());
        assertTrue(new File(wave).length() > 0);

        BleUnlockEvent ble = await(BleUnlockEvent.class);
        assertEquals(UnlockRoutes.of(server).bleContent(PHONE, ResidentSession.getInstance().getHouseId()), ble.request().getContent());
        assertEquals("未找到设备", ble.getResult().getResultMessage());
    }

    @Test
    public void theUnlockShortcutReachesTheMainScreensUnlockWhichReportsTheMissingHouse() throws Exception {
        registerAndLogin(PHONE, PASSWORD);
        MainActivity main = main();
        Intent shortcut = new Intent(main, UnlockShortCutActivity.class).putExtra("action", "unclock");
        Robolectric.buildActivity(UnlockShortCutActivity.class, shortcut).setup();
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
        String door = UnlockRoutes.of(server).doorCode("c101");
        main.findViewById(R.id.mIViewScan).performClick();
        scan(main, "https://door.example/open?type=1&str=" + door);
        idleUntil(() -> UnlockRoutes.of(server).openings().size() == 1);
        idleUntil(() -> main.getString(R.string.scan_unlock_success).equals(toast()));
        assertEquals(PHONE, UnlockRoutes.of(server).openings().get(0).get("phone").getAsString());
    }

    /** Taps the community tab's menu entry of this service code. */
    private void tapModule(MainActivity main, String sn) throws Exception {
        main.findViewById(R.id.MainActRBtn2).performClick();
        View menu = main.findViewById(R.id.xzjCommunityRViewCity);
        View[] entry = new View[1];
        idleUntil(() -> {
            layOut(menu);
            return (entry[0] = find(menu, v -> v.getTag() instanceof CommunityMenuBean && sn.equals(((CommunityMenuBean) v.getTag()).getSn()))) != null;
        });
        entry[0].performClick();
        idle();
    }

    @Test
    public void aSmartHomeMasterIsBoundByItsQrCodeSeenAndUnbound() throws Exception {
        MainActivity main = mainWithHouse();
        String house = ResidentSession.getInstance().getHouseId();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tapModule(main, "3004");
        confirm();
        scan(main, "https://smarthome.example/master?type=2&str=MASTER-7");
        idleUntil(() -> "MASTER-7".equals(DeviceRoutes.of(server).master(house)));
        TextView label = (TextView) main.findViewById(R.id.userFrgViewSmartHouseBindText);
        idleUntil(() -> main.getString(R.string.userFrg_item_text_house_isbind).equals(label.getText().toString()));
        assertEquals(main.getString(R.string.device_bind_success), toast());

        tapModule(main, "3004");
        assertTrue(started(CordovaActivity.class).getStringExtra("newPage").contains("chamberList"));

        main.findViewById(R.id.MainActRBtn5).performClick();
        main.findViewById(R.id.userFrgViewSmartHouse).performClick();
        confirm();
        idleUntil(() -> DeviceRoutes.of(server).master(house) == null);
        idleUntil(() -> main.getString(R.string.device_unbind_success).equals(toast()));
        idleUntil(() -> main.getString(R.string.userFrg_item_text_house).equals(label.getText().toString()));
    }
}
