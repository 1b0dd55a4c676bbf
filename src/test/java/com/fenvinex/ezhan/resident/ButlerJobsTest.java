package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.ElevatorCallEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorListEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorStatusEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.RepairListUrlEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipManager;
import com.fenvinex.ezhan.resident.ui.browser.RepairListActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.WarmingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsAdvanceActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsAdvanceRecodActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsMothDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsPayActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsPayDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsSelectPayTypeActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvanceActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvancePayTypeActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairAddActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.InComingCallActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorCallingActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorListActivity;
import com.fenvinex.ezhan.resident.ui.push.receivers.XiaoMiReceiver;
import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.AlarmRoutes;
import stubs.server.ElevatorRoutes;
import stubs.server.MonitorRoutes;
import stubs.server.PropertyCostsRoutes;
import stubs.server.RepairRoutes;
import unnamed.BaseRepairFragment;
import unnamed.PayManager;
import unnamed.ResidentSession;
import unnamed.TitleDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The butler jobs, each from the screen the app opens it on, against the stub server. */
public class ButlerJobsTest extends AppTest {
    static final String PASSWORD = "secret123";

    /** Registers, logs in and binds the first apartment, as the app does before the butler tab. */
    private String residentWithHouse(String phone) throws Exception {
        registerAndLogin(phone, PASSWORD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        return ResidentSession.getInstance().getHouseId();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent from) {
        return Robolectric.buildActivity(type, from == null ? new Intent(RuntimeEnvironment.getApplication(), type) : from).setup();
    }

    private static <T extends Activity> T open(Class<T> type, Intent from) {
        return start(type, from).get();
    }

    /** The screen the app started last (others started before it are dropped). */
    private Intent started() throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && found[0] == null) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : (TextView) v.findViewById(R.id.messageTextView);
        return t == null ? ShadowToast.getTextOfLatestToast() : t.getText().toString();
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static ListView listOf(Fragment f) {
        return f.getView() == null ? null : listIn(f.getView());
    }

    private static ListView listOf(Activity a) {
        return listIn(a.getWindow().getDecorView());
    }

    private static int rows(ListView l) {
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Lays the list out so its rows exist as views. */
    private static View row(ListView l, int index) {
        l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 720, 2400);
        return l.getChildAt(l.getHeaderViewsCount() + index - l.getFirstVisiblePosition());
    }

    /** Types the password into the arming dialog and confirms it. */
    private void confirmPassword(FragmentActivity a) throws Exception {
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TitleDialog && ((TitleDialog) f).getDialog() != null));
        TitleDialog d = (TitleDialog) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TitleDialog).findFirst().get();
        AlertDialog dialog = (AlertDialog) d.getDialog();
        EditText input = listEdit(dialog.getWindow().getDecorView());
        input.setText(PASSWORD);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static EditText listEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = listEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    // ------------------------------------------------------------------ 1. repairs

    @Test
    public void repairSubmittedWithPhotoIsListedFollowedUrgedAndEvaluated() throws Exception {
        residentWithHouse("13933330001");
        RepairActivity repairs = open(RepairActivity.class, null);
        BaseRepairFragment open = (BaseRepairFragment) repairs.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> listOf(open) != null && listOf(open).getAdapter() != null);

        repairs.findViewById(R.id.topbarRightView).performClick();
        RepairAddActivity add = open(RepairAddActivity.class, started());
        RadioGroup types = (RadioGroup) add.findViewById(R.id.repairSubmitTypeGroup);
        idleUntil(() -> types.getChildCount() == 5);
        ((RadioButton) types.getChildAt(0)).setChecked(true);
        ((EditText) add.findViewById(R.id.repairSubmitDescEdit)).setText("厨房水管漏水");
        ((EditText) add.findViewById(R.id.life_repair_submit_name_edi)).setText("张三");
        assertEquals("13933330001", text(add, R.id.repairSubmitPhoneEdit));
        assertFalse(text(add, R.id.repairSubmitAddrEdit).isEmpty());
        add.findViewById(R.id.repairSubmitDescAddPic).performClick();
        Intent pick = started();
        File photo = File.createTempFile("leak", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> urls = new ArrayList<>();
        urls.add(photo.getPath());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", urls));
        add.findViewById(R.id.life_repair_submit).performClick();
        idleUntil(add::isFinishing);
        assertEquals(add.getString(R.string.repairAddAct_submit_success), toast());

        String id = RepairRoutes.of(server).repairIds("13933330001").get(0);
        idleUntil(() -> rows(listOf(open)) == 1);
        RepairRoutes.of(server).progress(id, 1, "师傅已接单");
        listOf(open).performItemClick(null, 1, 0);
        Intent toDetail = started();
        assertEquals(id, toDetail.getStringExtra("repairId"));
        String pic = ((RepairBean) toDetail.getSerializableExtra("repairInfo")).getRepairBase().getPics().get(0);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(pic.substring(pic.lastIndexOf('/') + 1)));
        RepairDetailActivity detail = open(RepairDetailActivity.class, toDetail);
        idleUntil(() -> shown(detail, R.id.life_repair_detail_urge));
        assertEquals("水电维修", text(detail, R.id.repairDetailTitleType));
        assertFalse(text(detail, R.id.repairDetailResultTime1).isEmpty());
        detail.findViewById(R.id.life_repair_detail_urge).performClick();
        idleUntil(() -> RepairRoutes.of(server).urgeCount(id) == 1);

        RepairRoutes.of(server).progress(id, 2, "已更换水管");
        ((ViewPager) repairs.findViewById(R.id.repairActVPager)).setCurrentItem(1);
        BaseRepairFragment done = (BaseRepairFragment) repairs.getSupportFragmentManager().getFragments().get(1);
        idleUntil(() -> rows(listOf(done)) == 1);
        RepairDetailActivity finished = open(RepairDetailActivity.class, toDetail);
        idleUntil(() -> shown(finished, R.id.life_repair_detail_eval_submit));
        ((RatingBar) finished.findViewById(R.id.repairDetailEvalSubmitStars)).setRating(4);
        finished.findViewById(R.id.repairDetailEvalSubmitBtn).performClick();
        idleUntil(() -> shown(finished, R.id.life_repair_detail_eval_result));
        assertEquals(finished.getString(R.string.repairDetailAct_comment_success), toast());
    }

    @Test
    public void repairWebPagesListAndReportARepair() throws Exception {
        residentWithHouse("13933330002");
        String construction = ResidentSession.getInstance().getHouse().getConstruction().getId().replace("-", "");
        // what the community tab's repair item posts for a custom vendor, then opens
        String listUrl = request(RepairListUrlEvent.createRequest(27L, construction, "13933330002")).response().getResult();
        RepairListActivity list = open(RepairListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RepairListActivity.class)
                .putExtra("browser_url", listUrl).putExtra("browser_title", "报修"));
        WebView page = findWeb(list.getWindow().getDecorView());
        assertEquals(listUrl, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onLoadResource(page, listUrl);
        assertTrue(shown(list, R.id.topbarRightView));
        list.findViewById(R.id.topbarRightView).performClick();
        Intent toAdd = started();
        assertEquals(listUrl, toAdd.getStringExtra("browser_old_url"));
        com.fenvinex.ezhan.resident.ui.browser.RepairAddActivity add = open(com.fenvinex.ezhan.resident.ui.browser.RepairAddActivity.class, toAdd);
        WebView form = findWeb(add.getWindow().getDecorView());
        assertEquals(toAdd.getStringExtra("browser_url"), shadowOf(form).getLastLoadedUrl());
        // the page's form, as its submit button sends it; its answer leads back to the list page
        String answer = post(server.getUrl() + "h5/repair/add", "constructionId=" + construction + "&phone=13933330002"
                + "&repairType=2&name=%E6%9D%8E%E5%9B%9B&address=1-101&description=%E7%AA%97%E6%88%B7%E5%9D%8F%E4%BA%86");
        Matcher back = Pattern.compile("url=([^\"]+)\"").matcher(answer);
        assertTrue(back.find());
        shadowOf(form).getWebViewClient().onLoadResource(form, back.group(1).replace("&amp;", "&"));
        assertTrue(add.isFinishing());
        assertEquals(1, RepairRoutes.of(server).repairIds("13933330002").size());
    }

    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ 2. property fees

    @Test
    public void unpaidBillsByMonthAreChargedLeftUnpaidAndPaidOnRetry() throws Exception {
        String house = residentWithHouse("13933330003");
        ActivityController<PropertyCostsActivity> feesScreen = start(PropertyCostsActivity.class, null);
        PropertyCostsActivity fees = feesScreen.get();
        idleUntil(() -> shown(fees, R.id.propertyCostsActLayoutBill));
        assertTrue(text(fees, R.id.propertyCostsActTViewAcosts).contains("805.50"));

        fees.findViewById(R.id.propertyCostsActLayoutDetial).performClick();
        ActivityController<PropertyCostsDetialActivity> detail = start(PropertyCostsDetialActivity.class, started());
        Fragment toPay = detail.get().getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> rows(listOf(toPay)) >= 5);   // the total, a year and three months
        listOf(toPay).performItemClick(null, 1 + firstMonth(listOf(toPay)), 0);
        ActivityController<PropertyCostsMothDetialActivity> month = start(PropertyCostsMothDetialActivity.class, started());
        idleUntil(() -> rows(listOf(month.get())) == 2);   // the month's two fee items
        month.pause().stop().destroy();
        detail.pause().stop().destroy();
        feesScreen.pause().resume();
        idleUntil(() -> shown(fees, R.id.propertyCostsActLayoutBill));

        fees.findViewById(R.id.propertyCostsBtnPay).performClick();
        PropertyCostsPayActivity pay = open(PropertyCostsPayActivity.class, started());
        assertTrue(text(pay, R.id.propertyCostsPayActTViewPay).contains("805.50"));
        pay.findViewById(R.id.propertyCostsPayActBtnPay).performClick();
        Intent toSelect = started();
        PropertyCostsSelectPayTypeActivity select = open(PropertyCostsSelectPayTypeActivity.class, toSelect);
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.rightTextView).performClick();          // WeChat, preselected
        Intent failed = started();
        PropertyCostsChargeBean first = (PropertyCostsChargeBean) failed.getSerializableExtra("propertyCostsChargeInfo");
        assertEquals(1, failed.getIntExtra("extra_pay_state", -1));
        PropertyCostsPayDetialActivity unpaid = open(PropertyCostsPayDetialActivity.class, failed);
        idleFor(1100);
        assertTrue(await(PropertyCostsChargeInfoEvent.class).isSuccess());
        assertTrue(shown(unpaid, R.id.payFail));
        assertFalse(PropertyCostsRoutes.of(server).isPaid(first.getTradingId()));

        unpaid.findViewById(R.id.btnPayFail).performClick();            // try again
        shadowOf(select).receiveResult(failed, shadowOf(unpaid).getResultCode(), null);
        assertFalse(select.isFinishing());
        ((ListView) types.findViewById(R.id.dialogRView)).performItemClick(null, 1, 1);   // Alipay
        types.findViewById(R.id.rightTextView).performClick();
        Intent again = started();
        PropertyCostsChargeBean second = (PropertyCostsChargeBean) again.getSerializableExtra("propertyCostsChargeInfo");
        assertEquals(2, PayManager.getInstance().getLastPaymentPlatform());
        PropertyCostsPayDetialActivity retry = open(PropertyCostsPayDetialActivity.class, again);
        assertTrue(PropertyCostsRoutes.of(server).payCharge(second.getTradingId()));   // the billing service confirms
        retry.findViewById(R.id.btnRefreshPayState).performClick();
        idleUntil(() -> shown(retry, R.id.paySuccess));
        retry.findViewById(R.id.tViewRight).performClick();
        shadowOf(select).receiveResult(again, shadowOf(retry).getResultCode(), null);
        assertTrue(select.isFinishing());
        shadowOf(pay).receiveResult(toSelect, shadowOf(select).getResultCode(), null);
        assertTrue(pay.isFinishing());
        assertEquals(0, PropertyCostsRoutes.of(server).unsettledAmount(house), 0.001);
        PropertyCostsActivity after = open(PropertyCostsActivity.class, null);
        idleUntil(() -> shown(after, R.id.propertyCostsActLayoutNone));
    }

    /** The index of the first month's row (not the total, not a year). */
    private static int firstMonth(ListView l) {
        for (int i = 0; ; i++) {
            PropertyCostsBean b = (PropertyCostsBean) l.getAdapter().getItem(l.getHeaderViewsCount() + i);
            if (!b.isCount() && !b.isGroup()) return i;
        }
    }

    // ------------------------------------------------------------------ 3. advance payments

    @Test
    public void advancePaymentForAFeeTypeIsChargedPaidAndRecorded() throws Exception {
        residentWithHouse("13933330004");
        PropertyCostsActivity fees = open(PropertyCostsActivity.class, null);
        fees.findViewById(R.id.propertyCostsBtnDetail).performClick();
        PropertyCostsPaymentAdvanceActivity form = open(PropertyCostsPaymentAdvanceActivity.class, started());
        ListView items = listOf(form);
        idleUntil(() -> rows(items) == 2);                               // one item and the submit row
        Spinner type = (Spinner) row(items, 0).findViewById(R.id.paymentAdvanceItemType);
        assertEquals(6, type.getAdapter().getCount());                  // the common type and five fee types
        type.setSelection(2);                                            // 水费
        idleFor(10);
        ((EditText) row(items, 0).findViewById(R.id.paymentAdvanceItemMoney)).setText("150");
        row(items, 1).findViewById(R.id.btnSubmit).performClick();
        Intent toPayType = started();
        PropertyCostsPaymentAdvancePayTypeActivity payType = open(PropertyCostsPaymentAdvancePayTypeActivity.class, toPayType);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        Intent failed = started();
        PropertyCostsChargeBean charge = (PropertyCostsChargeBean) failed.getSerializableExtra("propertyCostsChargeInfo");
        assertEquals("150.00", charge.getAmount());
        assertFalse(PropertyCostsRoutes.of(server).isPaid(charge.getTradingId()));
        assertTrue(PropertyCostsRoutes.of(server).payCharge(charge.getTradingId()));
        PropertyCostsPayDetialActivity result = open(PropertyCostsPayDetialActivity.class, failed);
        idleFor(1100);
        idleUntil(() -> shown(result, R.id.paySuccess));

        PropertyCostsActivity back = open(PropertyCostsActivity.class, null);
        idleUntil(() -> text(back, R.id.propertyCostsActIntegral).contains("150.00"));
        back.findViewById(R.id.propertyCostsActLayoutIntegral).performClick();
        PropertyCostsAdvanceActivity wallets = open(PropertyCostsAdvanceActivity.class, started());
        idleFor(100);
        System.out.println("DBG wallets " + rows(listOf(wallets)) + " " + listOf(wallets).getAdapter().getCount());
        idleUntil(() -> rows(listOf(wallets)) == 2);                     // the total and the water fee account
        listOf(wallets).performItemClick(null, 2, 1);
        PropertyCostsAdvanceRecodActivity records = open(PropertyCostsAdvanceRecodActivity.class, started());
        idleUntil(() -> rows(listOf(records)) == 3);                     // the balance, a year and the deposit
    }

    // ------------------------------------------------------------------ 4. arming and alarms

    @Test
    public void armingModeIsSetAndReadBackAndAPushedAlarmDisarms() throws Exception {
        String house = residentWithHouse("13933330005");
        ArmingSettingActivity arming = open(ArmingSettingActivity.class, null);
        GridView modes = (GridView) arming.findViewById(R.id.armingSettingGrid);
        idleUntil(() -> modes.getAdapter().getCount() == 3 && ((AlarmSettingBean) modes.getAdapter().getItem(0)).isSetting());
        modes.performItemClick(null, 2, 2);                              // away
        confirmPassword(arming);
        idleUntil(() -> AlarmRoutes.of(server).armingMode(house) == 2);
        idleUntil(() -> ((AlarmSettingBean) modes.getAdapter().getItem(2)).isSetting());
        assertEquals(arming.getString(R.string.armingSettingAct_set_success), toast());
        GridView reread = (GridView) open(ArmingSettingActivity.class, null).findViewById(R.id.armingSettingGrid);
        idleUntil(() -> reread.getAdapter().getCount() == 3 && ((AlarmSettingBean) reread.getAdapter().getItem(2)).isSetting());

        // the alarm's push notification tapped: the alarm screen offers to disarm
        String push = "{\"type\":601,\"title\":\"报警\",\"detail\":{\"area\":\"厨房\",\"city\":\"深圳市\",\"community\":\"阳光花园\","
                + "\"type\":{\"id\":1,\"name\":\"烟雾报警\"}}}";
        new XiaoMiReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage("报警", "厨房", push));
        Intent toAlarm = started();
        assertEquals(WarmingActivity.class.getName(), toAlarm.getComponent().getClassName());
        WarmingActivity alarm = open(WarmingActivity.class, toAlarm);
        idleUntil(() -> alarm.getSupportFragmentManager().getFragments().size() > 0);
        View ok = alarm.getSupportFragmentManager().getFragments().get(0).getView();
        ok = ok == null ? ((android.support.v4.app.DialogFragment) alarm.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.alarmDialogOkTextView)
                : ok.findViewById(R.id.alarmDialogOkTextView);
        ok.performClick();
        confirmPassword(alarm);
        idleUntil(alarm::isFinishing);
        assertEquals(0, AlarmRoutes.of(server).armingMode(house));
    }

    // ------------------------------------------------------------------ 5. intercom

    @Test
    public void intercomCallsOutAndAnswersAPushedCallWithUnlockSnapshotAndToggles() throws Exception {
        residentWithHouse("13933330006");
        idleFor(100);
        for (Object o : received) System.out.println("DBG " + o + " " + (o instanceof unnamed.ApiEvent ? ((unnamed.ApiEvent) o).isSuccess() + " " + ((unnamed.ApiEvent) o).getResult().getResultMessage() : ""));
        System.out.println("DBG voip " + EVVoipManager.getInstance().getAccountState() + " " + MonitorRoutes.of(server).voipUserName("13933330006"));
        idleUntil(() -> EVVoipManager.getInstance().getAccountState() == EVVoipAccount.AccountState.ONLINE);
        Robolectric.buildService(ListenerService.class).create();

        MonitorListActivity monitors = open(MonitorListActivity.class, null);
        ListView list = listOf(monitors);
        idleUntil(() -> rows(list) == 2);                                 // the community gate and the building door
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ActivityController<MonitorCallingActivity> calling = start(MonitorCallingActivity.class, started());
        idleUntil(() -> EVVoipManager.getInstance().getCurrentCall() != null);
        EVVoipCall out = EVVoipManager.getInstance().getCurrentCall();
        assertEquals("doorsz0001g01", out.getRemoteAccount().getUserName());
        out.remoteAnswer();
        calling.get().findViewById(R.id.monitor_micro).performClick();
        assertEquals(((CheckBox) calling.get().findViewById(R.id.monitor_micro)).isChecked(), out.isMicrophoneEnabled());
        calling.get().findViewById(R.id.view3).performClick();            // unlock
        idleUntil(() -> MonitorRoutes.of(server).unlockCount("SZ0001G01") == 1);
        calling.get().findViewById(R.id.view4).performClick();            // snapshot
        idleUntil(() -> toast() != null && toast().startsWith(calling.get().getString(R.string.general_save_success_show_path)));
        assertTrue(new File(toast().substring(calling.get().getString(R.string.general_save_success_show_path).length())).length() > 0);
        calling.get().findViewById(R.id.monitor_back).performClick();     // hang up
        calling.destroy();
        idleUntil(() -> out.getCallState() == EVVoipCall.CallState.END);

        // the door station's call: its push first (picture), then the ringing call
        new XiaoMiReceiver().onNotificationMessageArrived(RuntimeEnvironment.getApplication(), new MiPushMessage("来电", "访客呼叫",
                "{\"type\":701,\"title\":\"来电\",\"desc\":\"访客呼叫\",\"detail\":{\"deviceCode\":\"SZ0001G01\",\"thumbUrl\":\"" + server.getUrl() + "files/x.png\"}}"));
        EVVoipCall in = EVVoipManager.getInstance().receiveIncomingCall(new EVVoipAccount("doorsz0001g01", "阳光花园小区大门",
                new EVVoipAccount.PayLoad("SZ0001G01", 101)), true);
        ActivityController<InComingCallActivity> ringing = start(InComingCallActivity.class, started());
        assertEquals("阳光花园小区大门", text(ringing.get(), R.id.contactNameOrNumber));
        ringing.get().findViewById(R.id.button_video_answer).performClick();
        assertEquals(EVVoipCall.CallState.CONNECTED, in.getCallState());
        assertFalse(in.isMicrophoneEnabled());
        ringing.get().findViewById(R.id.incall_micro).performClick();
        assertEquals(((CheckBox) ringing.get().findViewById(R.id.incall_micro)).isChecked(), in.isMicrophoneEnabled());
        ringing.get().findViewById(R.id.incall_speaker).performClick();
        assertEquals(((CheckBox) ringing.get().findViewById(R.id.incall_speaker)).isChecked(), in.isSpeakerEnabled());
        received.clear();
        ringing.get().findViewById(R.id.incoming_unlock).performClick();
        com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent ue = await(com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent.class);
        System.out.println("DBG unlock " + ue.isSuccess() + " " + ue.getResult().getResultMessage() + " " + (ue.response() == null ? null : ue.response().getErrorMsg()) + " " + toast());
        idleUntil(() -> MonitorRoutes.of(server).unlockCount("SZ0001G01") == 2);
        ringing.get().findViewById(R.id.button_reject).performClick();    // hang up
        idleUntil(() -> ringing.get().isFinishing());
        assertEquals(EVVoipCall.CallState.END, in.getCallState());
        ringing.destroy();

        // a second call, rejected while ringing
        EVVoipCall rejected = EVVoipManager.getInstance().receiveIncomingCall(new EVVoipAccount("doorsz0001g01", "阳光花园小区大门",
                new EVVoipAccount.PayLoad("SZ0001G01", 101)), true);
        InComingCallActivity second = open(InComingCallActivity.class, started());
        second.findViewById(R.id.button_reject).performClick();
        idleUntil(second::isFinishing);
        assertEquals(EVVoipCall.EndReason.REJECTED, rejected.getEndReason());
    }

    // ------------------------------------------------------------------ 6. elevators

    @Test
    public void elevatorIsListedCalledAndItsStatusRead() throws Exception {
        residentWithHouse("13933330007");
        ElevatorListEvent list = request(ElevatorListEvent.create(1L));
        assertEquals(1, list.response().getResult().getCount());
        String id = ElevatorRoutes.of(server).elevatorIds("13933330007").get(0);
        assertTrue(request(ElevatorCallEvent.create(2L, "up", "1", "12", id)).response().isSuccess());
        assertEquals(1, ElevatorRoutes.of(server).targetFloor(id));
        assertEquals(1, ElevatorRoutes.of(server).calls(id));
        assertFalse(request(ElevatorCallEvent.create(2L, "down", "1", "12", id)).response().isSuccess());
        assertTrue(request(ElevatorStatusEvent.create(3L, id)).response().isSuccess());
        assertFalse(request(ElevatorStatusEvent.create(3L, "e-none")).response().isSuccess());
    }
}
