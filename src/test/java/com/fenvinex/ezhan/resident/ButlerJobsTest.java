/*
 * Drives the app's butler features end to end under Robolectric against the stub server that
 * AppTest starts for each test: repairs (native and web), property bills and advance payments,
 * arming, intercom calls, elevators and cars. Every test binds a resident to an apartment through
 * residentWithHouse, then either opens screens with start or open and feeds each one the intent
 * the previous screen started, or posts API events straight to the bus with request. Route helpers
 * such as RepairRoutes and PropertyCostsRoutes read or change the server's state, which lets a
 * test check what the app sent or act as staff or as the payment side. Order matters: started()
 * drains Robolectric's queue of started activities, so each call must follow the tap that launches
 * the screen it expects.
 */
package com.fenvinex.ezhan.resident;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.cynonex.o2o.resident.event.resident.*;
import com.cynonex.o2o.resident.event.resident.bean.*;
import com.cynonex.voip.sdk.*;
import com.fenvinex.ezhan.resident.ui.browser.RepairListActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.*;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.*;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.*;
import com.fenvinex.ezhan.resident.ui.butler.repair.*;
import com.fenvinex.ezhan.resident.ui.community.monitor.*;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.fenvinex.ezhan.resident.ui.push.receivers.XiaoMiReceiver;
import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import stubs.server.*;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The butler jobs, each from the screen the app opens it on, against the stub server. */
public class ButlerJobsTest extends AppTest {
    /**
     * Used for registration and login, and typed again by confirmPassword into the arming dialog,
     * where these tests expect it to be accepted.
     */
    static final String PASSWORD = "secret123";

    /** Registers, logs in and binds the first apartment, as the app does before the butler tab. */
    private String residentWithHouse(String phone) throws Exception {
        // Runs the picture code, SMS code, register and login events of AppTest, each asserted
        // successful.
        registerAndLogin(phone, PASSWORD);
        // Binds with the server's first invitation code; the car test later binds the second code
        // and gets a different construction id, so the index picks the room.
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        // Read back from the session after binding, because the route helpers look up cars and
        // alarm modes by this house id.
        return ResidentSession.getInstance().getHouseId();
    }

    /**
     * With a null intent, start builds one aimed at the class itself; setup takes the activity
     * through its lifecycle to a visible, resumed screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent from) {
        return start(type, from).get();
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due in it,
     * unlike idleUntil, which only runs tasks already due while real time passes.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Assumes the id names a TextView or a subclass such as a Button; any other view type makes
     * the cast fail.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE read as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A row's view, the list laid out first. */
    private static View row(ListView l, int index) {
        // A list in a Robolectric test has no row views until it is measured and laid out; a fixed
        // 720 by 2400 px area makes it build views for the rows the tests touch.
        l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 720, 2400);
        // Children are counted from the first visible position and include header views, so with
        // one header and nothing scrolled, row 1 is child 2.
        return l.getChildAt(l.getHeaderViewsCount() + index - l.getFirstVisiblePosition());
    }

    /** Types the password into the arming password dialog and confirms it. */
    private void confirmPassword(FragmentActivity a) throws Exception {
        // The one-element array lets the lambda below hand the dialog fragment it finds out to
        // this method.
        TitleDialog[] d = new TitleDialog[1];
        // Waits both for the TitleDialog fragment and for its Dialog, which exists only once the
        // fragment has been shown on a looper pass.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TitleDialog && (d[0] = (TitleDialog) f).getDialog() != null));
        AlertDialog dialog = (AlertDialog) d[0].getDialog();
        // The first EditText in the dialog's view tree takes the password.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(PASSWORD);
        // Tapped through click so the looper runs before and after the tap.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Submits a repair with a photo, lets the server act as staff to move it along, and checks the
     * detail screen's urge and evaluation steps.
     */
    @Test
    public void repairSubmittedWithPhotoIsListedFollowedUrgedAndEvaluated() throws Exception {
        residentWithHouse("13933330001");
        // The repair screen's first fragment is the open-repairs list; the test waits until its
        // adapter is set before it counts rows.
        RepairActivity repairs = open(RepairActivity.class, null);
        BaseRepairFragment open = (BaseRepairFragment) repairs.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> listOf(open) != null && listOf(open).getAdapter() != null);

        // The top-bar button starts the submit screen, whose intent started() then takes.
        click(repairs.findViewById(R.id.topbarRightView));
        RepairAddActivity add = open(RepairAddActivity.class, started());
        RadioGroup types = (RadioGroup) add.findViewById(R.id.repairSubmitTypeGroup);
        // Waits for five repair types, which fill the group only after the server answers.
        idleUntil(() -> types.getChildCount() == 5);
        ((RadioButton) types.getChildAt(0)).setChecked(true);
        ((EditText) add.findViewById(R.id.repairSubmitDescEdit)).setText("厨房水管漏水");
        ((EditText) add.findViewById(R.id.life_repair_submit_name_edi)).setText("张三");
        // This tap starts a picture picker; the test does not open it and answers its started
        // intent with a file path under the "urls" extra.
        click(add.findViewById(R.id.repairSubmitDescAddPic));
        File photo = File.createTempFile("leak", ".png");
        // The bytes only have to survive the upload unchanged; they are compared byte for byte
        // further on.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(add).receiveResult(started(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(add.findViewById(R.id.life_repair_submit));
        // The submit screen finishes once the submission completes, so the test waits for that
        // before it checks the list.
        idleUntil(add::isFinishing);

        // The server lists the repairs it stored for this phone; the first is the one just sent.
        RepairRoutes routes = RepairRoutes.of(server);
        String id = routes.repairIds("13933330001").get(0);
        // The open list refreshes after the submit and must show exactly this one repair.
        idleUntil(() -> rows(listOf(open)) == 1);
        // Progress step 1 plays the staff taking the job, so the detail screen has a result time
        // and an urge button.
        routes.progress(id, 1, "师傅已接单");
        listOf(open).performItemClick(null, 1, 0);
        Intent toDetail = started();
        // The picture URL's last path segment names the stored file on the server; comparing it
        // with the local file proves the upload.
        String pic = ((RepairBean) toDetail.getSerializableExtra("repairInfo")).getRepairBase().getPics().get(0);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(pic.substring(pic.lastIndexOf('/') + 1)));
        RepairDetailActivity detail = open(RepairDetailActivity.class, toDetail);
        idleUntil(() -> shown(detail, R.id.life_repair_detail_urge));
        assertFalse(text(detail, R.id.repairDetailResultTime1).isEmpty());
        click(detail.findViewById(R.id.life_repair_detail_urge));
        // The urge tap reaches the server once.
        idleUntil(() -> routes.urgeCount(id) == 1);

        // Progress step 2 closes the job, so it moves to the second tab.
        routes.progress(id, 2, "已更换水管");
        ((ViewPager) repairs.findViewById(R.id.repairActVPager)).setCurrentItem(1);
        BaseRepairFragment done = (BaseRepairFragment) repairs.getSupportFragmentManager().getFragments().get(1);
        idleUntil(() -> rows(listOf(done)) == 1);
        // Reopening the detail with the same intent loads the repair again, now in its finished
        // state, which shows the evaluation form.
        RepairDetailActivity finished = open(RepairDetailActivity.class, toDetail);
        idleUntil(() -> shown(finished, R.id.life_repair_detail_eval_submit));
        ((RatingBar) finished.findViewById(R.id.repairDetailEvalSubmitStars)).setRating(4);
        click(finished.findViewById(R.id.repairDetailEvalSubmitBtn));
        // After a four-star rating is sent, the result section replaces the form.
        idleUntil(() -> shown(finished, R.id.life_repair_detail_eval_result));
    }

    /**
     * Creates one repair more than a page holds (the loop runs from 0 through DEFAULT_PAGE_SIZE),
     * so a page size of 10 gives 11 repairs.
     */
    @Test
    public void repairsBeyondAPageComeOnPullUpUntilTheLast() throws Exception {
        String phone = "13933330003";
        residentWithHouse(phone);
        for (int i = 0; i <= PageRequest.DEFAULT_PAGE_SIZE; i++) {
            assertTrue(request(RepairCreateEvent.createEvent(30L, 1, "张三", phone, "1栋101", "漏水" + i, null)).response().isSuccess());
        }
        RepairActivity repairs = open(RepairActivity.class, null);
        BaseRepairFragment open = (BaseRepairFragment) repairs.getSupportFragmentManager().getFragments().get(0);
        // The first load shows exactly one full page.
        idleUntil(() -> rows(listOf(open)) == PageRequest.DEFAULT_PAGE_SIZE);
        // A full page leaves the mode at BOTH, so a pull-up can ask for more.
        assertEquals(PullToRefreshBase.Mode.BOTH, open.getRefreshView().getMode());
        // Calls the fragment's pull-up handler directly instead of acting out the gesture.
        open.onPullUpToRefresh(open.getRefreshView());
        idleUntil(() -> rows(listOf(open)) == PageRequest.DEFAULT_PAGE_SIZE + 1);
        // The short second page switches the mode to PULL_FROM_START, so pulling up ends with the
        // last repair.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, open.getRefreshView().getMode());
    }

    @Test
    public void repairWebPagesListAndReportARepair() throws Exception {
        residentWithHouse("13933330002");
        // The URL events take the construction id without its dashes.
        String construction = ResidentSession.getInstance().getHouse().getConstruction().getId().replace("-", "");
        // the pages the community tab's repair and bulletin items ask for (custom vendor)
        String listUrl = request(RepairListUrlEvent.createRequest(27L, construction, "13933330002")).response().getResult();
        // Only the bulletin request's success is checked; its page is not opened.
        assertTrue(request(BulletinUrlEvent.createRequest(2054L, construction, "13933330002")).response().isSuccess());
        // The browser screen reads its page and title from these extras.
        RepairListActivity list = open(RepairListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RepairListActivity.class)
                .putExtra("browser_url", listUrl).putExtra("browser_title", "报修"));
        WebView page = find(list.getWindow().getDecorView(), WebView.class);
        assertEquals(listUrl, shadowOf(page).getLastLoadedUrl());
        // Calling the page client's resource hook stands in for the page loading, and the screen
        // then shows its top-bar add button.
        shadowOf(page).getWebViewClient().onLoadResource(page, listUrl);
        assertTrue(shown(list, R.id.topbarRightView));
        click(list.findViewById(R.id.topbarRightView));
        Intent toAdd = started();
        // This is the browser package's RepairAddActivity, not the native one of the same name
        // used above.
        Activity add = open(com.fenvinex.ezhan.resident.ui.browser.RepairAddActivity.class, toAdd);
        WebView form = find(add.getWindow().getDecorView(), WebView.class);
        assertEquals(toAdd.getStringExtra("browser_url"), shadowOf(form).getLastLoadedUrl());
        // the sent form's page leads back to the list
        shadowOf(form).getWebViewClient().onLoadResource(form, listUrl);
        // The add screen finishes as soon as its page loads the list URL.
        assertTrue(add.isFinishing());
    }

    /**
     * Pays all unpaid months; the first WeChat payment answers unpaid, then a retry is paid on the
     * server side and the bills clear.
     */
    @Test
    public void unpaidBillsByMonthAreChargedLeftUnpaidAndPaidOnRetry() throws Exception {
        residentWithHouse("13933330003");
        ActivityController<PropertyCostsActivity> feesScreen = start(PropertyCostsActivity.class, null);
        PropertyCostsActivity fees = feesScreen.get();
        // The stub server's bills add up to 1611.00 over six unpaid months.
        idleUntil(() -> shown(fees, R.id.propertyCostsActLayoutBill) && text(fees, R.id.propertyCostsActTViewAcosts).contains("1611.00")); // six months unpaid

        click(fees.findViewById(R.id.propertyCostsActLayoutDetial));
        ActivityController<PropertyCostsDetialActivity> detail = start(PropertyCostsDetialActivity.class, started());
        ListView toPay = listOf(detail.get());
        idleUntil(() -> rows(toPay) >= 8); // the total, the year(s), six months
        int month = toPay.getHeaderViewsCount();
        // Adapter positions include headers, so the scan starts after them and skips the total and
        // year group rows; with no headers, a total at 0 and one year at 1 leave the first month
        // at 2.
        for (PropertyCostsBean b; (b = (PropertyCostsBean) toPay.getAdapter().getItem(month)).isCount() || b.isGroup(); ) month++;
        toPay.performItemClick(null, month, 0);
        ActivityController<PropertyCostsMothDetialActivity> items = start(PropertyCostsMothDetialActivity.class, started());
        idleUntil(() -> rows(listOf(items.get())) == 2); // the month's two fee items
        // Both sub-screens are torn down in lifecycle order, as a back press would do.
        items.pause().stop().destroy();
        detail.pause().stop().destroy();
        // Clearing the collected events first means the await below can only be satisfied by the
        // reload on resume.
        received.clear();
        feesScreen.pause().resume(); // back: the fee screen reads the bills again
        await(PropertyCostsListEvent.class);

        click(fees.findViewById(R.id.propertyCostsBtnPay));
        PropertyCostsPayActivity pay = open(PropertyCostsPayActivity.class, started());
        assertTrue(text(pay, R.id.propertyCostsPayActTViewPay).contains("1611.00"));
        click(pay.findViewById(R.id.propertyCostsPayActBtnPay));
        Intent toSelect = started();
        PropertyCostsSelectPayTypeActivity select = open(PropertyCostsSelectPayTypeActivity.class, toSelect);
        // The pay-type choice appears as a dialog on the select screen, not as a new activity.
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(R.id.rightTextView)); // WeChat, preselected; the payment answers unpaid
        // The pay result screen comes up whether or not the payment went through.
        Intent failed = started();
        PropertyCostsPayDetialActivity unpaid = open(PropertyCostsPayDetialActivity.class, failed);
        // Lets the result screen's delayed charge query run before its answer is awaited.
        idleFor(1100);
        assertTrue(await(PropertyCostsChargeInfoEvent.class).isSuccess());
        assertTrue(shown(unpaid, R.id.payFail));
        PropertyCostsRoutes routes = PropertyCostsRoutes.of(server);
        // The server still has this trading id unpaid, which matches the fail view.
        assertFalse(routes.isPaid(((PropertyCostsChargeBean) failed.getSerializableExtra("propertyCostsChargeInfo")).getTradingId()));

        click(unpaid.findViewById(R.id.btnPayFail)); // try again
        // Robolectric does not hand results between screens, so the test delivers the result
        // screen's code to the select screen, which stays open for another choice.
        shadowOf(select).receiveResult(failed, shadowOf(unpaid).getResultCode(), null);
        assertFalse(select.isFinishing());
        click(types.findViewById(R.id.rightTextView));
        Intent again = started();
        PropertyCostsPayDetialActivity retry = open(PropertyCostsPayDetialActivity.class, again);
        // Marks the retry's charge paid on the server, so the refresh below finds it paid.
        assertTrue(routes.payCharge(((PropertyCostsChargeBean) again.getSerializableExtra("propertyCostsChargeInfo")).getTradingId()));
        click(retry.findViewById(R.id.btnRefreshPayState));
        idleUntil(() -> shown(retry, R.id.paySuccess));
        click(retry.findViewById(R.id.tViewRight));
        // Results are passed up the chain by hand, result screen to select screen to pay screen,
        // and both then finish.
        shadowOf(select).receiveResult(again, shadowOf(retry).getResultCode(), null);
        shadowOf(pay).receiveResult(toSelect, shadowOf(select).getResultCode(), null);
        assertTrue(select.isFinishing() && pay.isFinishing());
        PropertyCostsActivity after = open(PropertyCostsActivity.class, null);
        // A fresh fee screen shows the nothing-due layout once every bill is paid.
        idleUntil(() -> shown(after, R.id.propertyCostsActLayoutNone));
    }

    @Test
    public void advancePaymentForAFeeTypeIsChargedPaidAndRecorded() throws Exception {
        residentWithHouse("13933330004");
        click(open(PropertyCostsActivity.class, null).findViewById(R.id.propertyCostsBtnDetail));
        ListView items = listOf(open(PropertyCostsPaymentAdvanceActivity.class, started()));
        // A new advance form has one fee item and the submit row.
        idleUntil(() -> rows(items) == 2); // one item and the submit row
        ((Spinner) row(items, 0).findViewById(R.id.paymentAdvanceItemType)).setSelection(2); // 水费
        // A short looper run lets the spinner's selection handler take effect before the amount is
        // typed.
        idleFor(10);
        ((EditText) row(items, 0).findViewById(R.id.paymentAdvanceItemMoney)).setText("150");
        click(row(items, 1).findViewById(R.id.btnSubmit));
        open(PropertyCostsPaymentAdvancePayTypeActivity.class, started());
        // The right-hand dialog button confirms the pay type; the charge it creates stays unpaid
        // until the server is told otherwise.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
        Intent failed = started();
        PropertyCostsChargeBean charge = (PropertyCostsChargeBean) failed.getSerializableExtra("propertyCostsChargeInfo");
        // The typed 150 becomes an amount with two decimals.
        assertEquals("150.00", charge.getAmount());
        assertFalse(PropertyCostsRoutes.of(server).isPaid(charge.getTradingId()));
        // Paying on the server before the result screen opens lets its delayed query find the
        // charge paid.
        assertTrue(PropertyCostsRoutes.of(server).payCharge(charge.getTradingId()));
        PropertyCostsPayDetialActivity result = open(PropertyCostsPayDetialActivity.class, failed);
        idleFor(1100);
        idleUntil(() -> shown(result, R.id.paySuccess));

        PropertyCostsActivity fees = open(PropertyCostsActivity.class, null);
        // The fee screen's advance balance now contains the 150.00 deposit.
        idleUntil(() -> text(fees, R.id.propertyCostsActIntegral).contains("150.00"));
        click(fees.findViewById(R.id.propertyCostsActLayoutIntegral));
        PropertyCostsAdvanceActivity wallets = open(PropertyCostsAdvanceActivity.class, started());
        idleUntil(() -> rows(listOf(wallets)) == 2); // the total and the water fee account
        listOf(wallets).performItemClick(null, 2, 1);
        PropertyCostsAdvanceRecodActivity records = open(PropertyCostsAdvanceRecodActivity.class, started());
        idleUntil(() -> rows(listOf(records)) == 3); // the balance, a year, the deposit
    }

    /**
     * Sets armed-away through the mode grid and password dialog, then taps an alarm push and
     * disarms from the alarm screen.
     */
    @Test
    public void armingModeIsSetAndReadBackAndAPushedAlarmDisarms() throws Exception {
        String house = residentWithHouse("13933330005");
        ArmingSettingActivity arming = open(ArmingSettingActivity.class, null);
        GridView modes = (GridView) arming.findViewById(R.id.armingSettingGrid);
        // Three modes are listed and the first is the current one before anything is set.
        idleUntil(() -> modes.getAdapter().getCount() == 3 && ((AlarmSettingBean) modes.getAdapter().getItem(0)).isSetting());
        modes.performItemClick(null, 2, 2); // armed away
        confirmPassword(arming);
        // The grid marks position 2 as set only after the server accepts the change.
        idleUntil(() -> ((AlarmSettingBean) modes.getAdapter().getItem(2)).isSetting());
        // The server stores mode 2, the grid position that was tapped.
        assertEquals(2, AlarmRoutes.of(server).armingMode(house));

        // the alarm's push notification tapped: the alarm screen offers to disarm
        new XiaoMiReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage("报警", "厨房",
                "{\"type\":601,\"title\":\"报警\",\"detail\":{\"area\":\"厨房\",\"city\":\"深圳市\",\"community\":\"阳光花园\",\"type\":{\"id\":3,\"name\":\"烟雾报警\"}}}"));
        // Tapping a type 601 push starts WarmingActivity.
        Intent toAlarm = started();
        assertEquals(WarmingActivity.class.getName(), toAlarm.getComponent().getClassName());
        WarmingActivity alarm = open(WarmingActivity.class, toAlarm);
        idleUntil(() -> alarm.getSupportFragmentManager().getFragments().size() > 0);
        // The alarm screen shows its content as a fragment; OK on it leads to the password dialog.
        click(alarm.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.alarmDialogOkTextView));
        confirmPassword(alarm);
        idleUntil(alarm::isFinishing);
        // Disarming sets the house's mode on the server back to 0.
        assertEquals(0, AlarmRoutes.of(server).armingMode(house));
    }

    /**
     * Calls the gate from the monitor list, and answers a door call whose push came first, using
     * unlock, snapshot and the microphone toggle in both.
     */
    @Test
    public void intercomCallsOutAndAnswersAPushedCallWithUnlockSnapshotAndToggles() throws Exception {
        ActivityStack.getInstance().finishAll(null); // screens left open by earlier tests
        residentWithHouse("13933330006");
        // Calls need the VoIP account online, which happens after login, so the test waits for
        // that state.
        idleUntil(() -> EVVoipManager.getInstance().getAccountState() == EVVoipAccount.AccountState.ONLINE);
        Robolectric.buildService(ListenerService.class).create(); // started by the app at its start

        ListView list = listOf(open(MonitorListActivity.class, null));
        idleUntil(() -> rows(list) == 2); // the community gate and the building door
        // The position just after the headers is the first row, the community gate.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ActivityController<MonitorCallingActivity> calling = start(MonitorCallingActivity.class, started());
        MonitorCallingActivity c = calling.get();
        idleUntil(() -> EVVoipManager.getInstance().getCurrentCall() != null);
        EVVoipCall out = EVVoipManager.getInstance().getCurrentCall();
        // The gate row calls the door account shown here.
        assertEquals("doorsz0001g01", out.getRemoteAccount().getUserName());
        // Plays the door station answering, which the in-call buttons need.
        out.remoteAnswer();
        click(c.findViewById(R.id.monitor_micro));
        // The microphone checkbox and the call's microphone must agree after the tap.
        assertEquals(((CheckBox) c.findViewById(R.id.monitor_micro)).isChecked(), out.isMicrophoneEnabled());
        click(c.findViewById(R.id.view3)); // unlock
        // The server counts one unlock for the gate's device code.
        idleUntil(() -> MonitorRoutes.of(server).unlockCount("SZ0001G01") == 1);
        String saved = c.getString(R.string.general_save_success_show_path);
        click(c.findViewById(R.id.view4)); // snapshot
        // The snapshot toast is the saved-path prompt followed by the file path, so cutting off
        // the prompt gives the file to check.
        idleUntil(() -> toast() != null && toast().startsWith(saved));
        assertTrue(new File(toast().substring(saved.length())).length() > 0);
        click(c.findViewById(R.id.monitor_back)); // hang up
        // Destroying the controller ends the screen; the call then has to reach END.
        calling.destroy();
        idleUntil(() -> out.getCallState() == EVVoipCall.CallState.END);

        // the door station's call: its push (with the picture) first, then the call rings
        new XiaoMiReceiver().onNotificationMessageArrived(RuntimeEnvironment.getApplication(), new MiPushMessage("来电", "访客呼叫",
                "{\"type\":701,\"title\":\"来电\",\"detail\":{\"deviceCode\":\"SZ0001G01\",\"thumbUrl\":\"" + server.getUrl() + "files/x.png\"}}"));
        // The true argument and the payload naming the gate device set up the ringing call the
        // push announced.
        EVVoipCall in = EVVoipManager.getInstance().receiveIncomingCall(new EVVoipAccount("doorsz0001g01", "阳光花园小区大门",
                new EVVoipAccount.PayLoad("SZ0001G01", 101)), true);
        // The incoming call starts the ringing screen, which shows the caller's display name.
        ActivityController<InComingCallActivity> ringing = start(InComingCallActivity.class, started());
        InComingCallActivity r = ringing.get();
        assertEquals("阳光花园小区大门", text(r, R.id.contactNameOrNumber));
        click(r.findViewById(R.id.button_video_answer));
        assertEquals(EVVoipCall.CallState.CONNECTED, in.getCallState());
        click(r.findViewById(R.id.incall_micro));
        assertEquals(((CheckBox) r.findViewById(R.id.incall_micro)).isChecked(), in.isMicrophoneEnabled());
        click(r.findViewById(R.id.incoming_unlock));
        // Unlocks add up over both calls, so this second one brings the gate's count to 2.
        idleUntil(() -> MonitorRoutes.of(server).unlockCount("SZ0001G01") == 2);
        click(r.findViewById(R.id.button_reject)); // hang up
        idleUntil(r::isFinishing);
        // Hanging up finishes the screen and ends the call.
        assertEquals(EVVoipCall.CallState.END, in.getCallState());
        ringing.destroy();
    }

    @Test
    public void elevatorIsListedCalledAndItsStatusRead() throws Exception {
        residentWithHouse("13933330007");
        // The bound apartment has one elevator.
        assertEquals(1, request(ElevatorListEvent.create(1L)).response().getResult().getCount());
        String id = ElevatorRoutes.of(server).elevatorIds("13933330007").get(0);
        assertTrue(request(ElevatorCallEvent.create(2L, "up", "1", "12", id)).response().isSuccess());
        assertTrue(request(ElevatorStatusEvent.create(3L, id)).response().isSuccess());
        assertTrue(request(MonitorElevatorEvent.create(4L, "SZ0001G01")).response().isSuccess()); // a visitor at the gate
        // The server counts two calls on this elevator after the direct call and the gate's
        // visitor request.
        assertEquals(2, ElevatorRoutes.of(server).calls(id));
    }

    @Test
    public void carsAreAddedListedBoundToAParkAndUnboundAndAParkingAppointmentIsMadeAndCancelled() throws Exception {
        String house = residentWithHouse("13933330008");
        String room101 = ResidentSession.getInstance().getHouse().getConstruction().getId(), community = ResidentSession.getInstance().getCommunityId();
        // The community's monthly parking fee comes back as the text 300.00.
        assertEquals("300.00", request(CarGetMonthFeeEvent.createCarGetMonthFeeEvent(8L, community)).response().getResult());
        for (String plate : new String[]{"粤B12345", "粤B54321"}) {
            assertTrue(request(CarAddNewEvent.createCarAddNewEvent(1L, community, room101, plate, "张三", "13933330008")).response().isSuccess());
        }
        assertEquals(2, request(CarListEvent.createCarListEvent(2L, room101)).response().getResult().getCount());
        // Takes the second car the server stored for this house.
        String car = CarRoutes.of(server).carIds(house).get(1);
        assertTrue(request(CarBindEvent.createCarBindEvent(3L, car, "B1-023")).isSuccess());
        assertTrue(request(CarUnbindEvent.createCarUnbindEvent(4L, car, "B1-023")).response().isSuccess());

        assertTrue(request(CarAppointmentAddEvent.createCarAppointmentAddEvent(5L, "粤A88888", "2026-01-02 09:00", "2026-01-02 18:00",
                "访客", room101, community)).response().isSuccess());
        assertEquals(1, request(CarAppointmentListEvent.createCarAppointmentListEvent(6L, room101)).response().getResult().getCount());
        Long booked = CarRoutes.of(server).orderIds(house).get(0);
        // After the cancel, the listing for the room is empty again.
        assertTrue(request(CarAppointmentCancelEvent.createCarAppointmentCancelEvent(7L, booked)).isSuccess());
        assertEquals(0, request(CarAppointmentListEvent.createCarAppointmentListEvent(6L, room101)).response().getResult().getCount());
        // room 102 of the same building keeps its own cars
        assertTrue(request(HouseAddEvent.createHosueAddEvent(9L, server.invitationCodes().get(1), 1)).response().isSuccess());
        String room102 = ResidentSession.getInstance().getHouse().getConstruction().getId();
        assertEquals(0, request(CarListEvent.createCarListEvent(2L, room102)).response().getResult().getCount());
        // Cars stay with room 101 and are not shown for room 102.
        assertEquals(2, request(CarListEvent.createCarListEvent(2L, room101)).response().getResult().getCount());
    }
}
