/*
 * Robolectric tests for the web-page tabs and plug-ins, payment, after-sales, coupons, credits,
 * addresses, push and IM. Each test logs in against the stub server, seeds data through route
 * helpers, then builds a screen or follows the one an activity started. It waits with waitFor or
 * idleUntil until the UI or the server matches. Web pages are driven by calling the Cordova
 * bridge's exec method reflectively through pageCalls and reading the last script the app
 * evaluated back. texts flattens visible text for matching, while dialog and fragment find what is
 * showing. Screens here are not torn down; settle only drains the main looper.
 */
package com.fenvinex.ezhan.resident;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.cynonex.o2o.resident.event.resident.*;
import com.cynonex.o2o.resident.event.resident.bean.*;
import com.fenvinex.ezhan.resident.ui.address.*;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.credits.CreditsRedPacketActivity;
import com.fenvinex.ezhan.resident.ui.dialog.*;
import com.fenvinex.ezhan.resident.ui.life.coupon.DiscountCouponListActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.*;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
import com.fenvinex.ezhan.resident.ui.services.*;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.apache.cordova.CordovaWebView;
import org.json.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Callable;

import stubs.server.*;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, payment, after-sales, coupons, addresses, push, IM and notices, from where the app opens them. */
public class LifeJobsTest extends AppTest {
    /**
     * One password for every account these tests register.
     */
    static final String PWD = "secret123";
    /**
     * The application context, used to build intents, send broadcasts and read strings.
     */
    final Context app = RuntimeEnvironment.getApplication();

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Queued work (ButterKnife re-enabling taps too) runs before the next test. */
    @After public void settle() { idle(); }

    /** Runs the main looper and its clock (layout frames too) until the condition holds. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms of real time for at most 10 seconds, and advances the main looper's
        // clock by 20 ms between checks so posted delays and frame callbacks come due: a
        // one-second delay needs about 50 rounds.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
            // Checked before idling, so a slow condition still gets its last check before the
            // failure.
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static String texts(View v) {
        // Missing, INVISIBLE and GONE views contribute nothing, and neither do their children.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text is followed by '|', so "微信支付|支付宝" means those two visible labels
        // appear one right after the other.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        // Depth-first with children in order, so patterns such as ".*王五.*默认地址.*" rely on layout
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static <T> T fragment(FragmentActivity a, Class<T> type) {
        // The first match in the manager's order wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog and skips ones no longer showing, so an
        // earlier dismissed dialog of the same type is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        // Throws instead of returning null, so a missing dialog fails the test right here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page calls a plug-in through the bridge, as cordova.exec does; returns the JS the app runs back. */
    private String pageCalls(WebView web, String service, String action, Object... args) throws Exception {
        // The JavaScript interface Cordova registered under its bridge name; exec is found
        // reflectively because the bridge's class is not referenced here.
        Object bridge = shadowOf(web).getJavascriptInterface(CordovaWebView.BRIDGE_NAME);
        // The callback id is the service name plus "1"; the arguments travel as a JSON array
        // string, as the page's cordova.exec sends them.
        bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class)
                .invoke(bridge, service, action, service + "1", new JSONArray(Arrays.asList(args)).toString());
        // Lets the plug-in's answer be evaluated back into the page.
        idle();
        // Only the last evaluated script is returned, so an answer followed by another script is
        // not seen.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The next screen of that type the activity starts, built with its intent. */
    private <T extends Activity> T open(Class<T> type, Activity from) throws Exception {
        // Started intents of other types are taken off the queue and dropped until one of the
        // wanted type appears.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && type.getName().equals(next[0].getComponent().getClassName()));
        // Not kept for teardown, unlike the community tests' screens.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A logged-in resident with a house. */
    private void resident(String phone) throws Exception {
        registerAndLogin(phone, PWD);
        // The bind must succeed, so the session has a community for the tests that read it.
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
    }

    /** A logged-in account's order, placed on the server, waiting for payment. */
    private OrderBean order(String phone) throws Exception {
        registerAndLogin(phone, PWD);
        // Placed for 119.80, the sum the refund form checks against.
        return JsonParser.fromJson(OrderRoutes.of(server).placeOrder(phone, "119.80"), OrderBean.class);
    }

    /** PayActivity as the order page opens it; confirming the pay type asks for the charge. */
    private ActivityController<PayActivity> payFor(OrderBean order) throws Exception {
        // The order goes in as the orderInfo extra, the key PayActivity reads it from.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, new Intent(app, PayActivity.class).putExtra("orderInfo", order)).setup();
        // Opening shows the pay type dialog with both choices, in that order.
        assertTrue(texts(dialog(PayTypeDialog.class).getWindow().getDecorView()).contains("微信支付|支付宝"));
        // Confirming the pay type starts the charge request.
        click(dialog(PayTypeDialog.class).findViewById(R.id.rightTextView));
        return pay;
    }

    // web pages

    @Test
    public void tabsLoadTheirPagesWithTheRequestArgsAndNewerPagesReplaceThem() throws Exception {
        registerAndLogin("13977000001", PWD);
        // A LinkedHashMap keeps the order in which the page files are published.
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("www/index.html", "<html>pages 2</html>");
        pages.put("www/version.txt", "2");
        // Version "2" is the one the tab finds newer than the bundled pages.
        WebRoutes.of(server).publish("2", pages);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab's Cordova web view is a plain WebView under Robolectric, so its shadow can be
        // read.
        WebView page = (WebView) fragment(main.get(), LifeCordovaFragment.class).cordovaWebView.getView();
        // Before any update, the bundled asset index loads with the "#/" route.
        idleUntil(() -> "file:///android_asset/www/index.html#/".equals(shadowOf(page).getLastLoadedUrl()));
        // Finishing the page by hand triggers the request-args script and the update check.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The evaluated script carries both updateRequestArgs and the session token.
        assertTrue(js, js.contains("updateRequestArgs") && js.contains(ResidentSession.getInstance().getAccount().getToken()));
        // the finished page asked for newer pages: downloaded and unpacked, they are loaded when the tab comes back
        File index = new File(DownloadPaths.getWebDir(app) + "/www/index.html");
        // Awaiting the unzip event means the new pages are on disk before they are read.
        await(UnzipWebContentEvent.class);
        assertEquals("<html>pages 2</html>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        main.pause().resume();
        // After resume the tab loads the unpacked copy from the web folder instead of the asset.
        assertEquals("file://" + index + "#/", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Each plug-in is called as a page would call it, and its answer is read from the evaluated
     * script. This covers request args, opening another page, picking, uploading and showing
     * pictures, opening a browser, an unpaid charge, and finishing the view.
     */
    @Test
    public void pluginsAnswerThePagesCalls() throws Exception {
        registerAndLogin("13977000003", PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The coupon entry on the user page opens a web screen.
        click(main.findViewById(R.id.userFrgViewDiscountCoupon));
        CordovaActivity coupon = open(CordovaActivity.class, main);
        WebView page = find(coupon.getWindow().getDecorView(), WebView.class);
        assertEquals(CordovaUtils.getUrl("coupon"), shadowOf(page).getLastLoadedUrl());
        // The request args include the logged-in phone number.
        assertTrue(pageCalls(page, "ViewPlugin", "getRequestArgs").contains("13977000003"));

        // newView opens another web screen with the given url and pageData.
        pageCalls(page, "ViewPlugin", "newView", new JSONObject().put("url", CordovaUtils.getUrl("orderDetail")).put("pageData", "o7").toString());
        CordovaActivity detail = open(CordovaActivity.class, coupon);
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        assertEquals(CordovaUtils.getUrl("orderDetail"), shadowOf(web).getLastLoadedUrl());
        // The args are JSON nested inside a JavaScript string, so the quotes around pageData
        // arrive escaped.
        assertTrue(pageCalls(web, "ViewPlugin", "getRequestArgs").contains("\\\"pageData\\\":\\\"o7\\\""));

        // pictures picked in the album go to the page; uploaded, they are on the server; shown, the viewer opens
        pageCalls(web, "ImagePlugin", "getImages", "0");
        // The album is started for a result; the following call also takes that launch off the
        // plain started-activity queue, so later checks see the next launch.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).getNextStartedActivity();
        // Compares the simple class name by stripping the package.
        assertEquals("SelectImgActivity", pick.intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Hands back a four-byte file as if it had been picked in the album.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(photo.getPath()))));
        idle();
        // JSON in the script escapes '/' as '\/', so the expected path is escaped the same way.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("images") && shadowOf(web).getLastEvaluatedJavascript().contains(photo.getPath().replace("/", "\\/")));
        pageCalls(web, "ImagePlugin", "uploadImages", new JSONArray(Arrays.asList(photo.getPath())).toString());
        // The served prefix, escaped the same way, marks the uploaded file's URL in the script.
        String served = (server.getUrl() + "files/").replace("/", "\\/");
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains(served));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The key is the run of word characters right after the prefix: for "...files\/k9x\"," the
        // key is k9x.
        String key = js.substring(js.indexOf(served) + served.length()).replaceAll("(\\w+).*", "$1");
        // The server holds exactly the bytes uploaded.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.file(key));
        // showImages with the served URL and index 0 opens the image viewer.
        pageCalls(web, "ImagePlugin", "showImages", new JSONArray(Arrays.asList(server.getUrl() + "files/" + key)), 0);
        assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith("ImageShowActivity"));
        pageCalls(web, "ViewPlugin", "toView", "brower", "{\"linkUrl\":\"https://shop.example/a\",\"name\":\"店铺\"}");
        // toView with "brower" opens a browser screen with the link as its browser_url extra.
        assertEquals("https://shop.example/a", shadowOf(detail).getNextStartedActivity().getStringExtra("browser_url"));

        // a charge the page hands in, that no one pays, is reported unpaid to the page
        pageCalls(web, "PayPlugin", "pay", "{\"chargeInfo\":\"{}\",\"type\":\"1\",\"tradingSn\":\"T1\",\"debug\":false}");
        // With no one paying, the plug-in reports its result to the page through onPayResult.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("onPayResult"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fail"));

        pageCalls(web, "ViewPlugin", "finishView", "back");
        // finishView closes the web screen.
        assertTrue(detail.isFinishing());
    }

    // orders and payment

    /** The order screen's answer once its pay query, a second after it opened, came back. */
    private PayDetailActivity payDetail(PayActivity pay) throws Exception {
        // The detail screen asks for the charge a second after opening, so the clock is moved on
        // one second before its answer is awaited.
        PayDetailActivity detail = open(PayDetailActivity.class, pay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(await(OrderChargeInfoEvent.class).isSuccess());
        return detail;
    }

    /**
     * Without payment the order screen shows failure, and leaving is stopped by the stay button. A
     * reported payment the server has not confirmed shows waiting and makes only one query. After
     * the billing service marks the order paid, a refresh shows success.
     */
    @Test
    public void anOrderIsUnpaidUntilTheBillingServiceConfirmsItsPayment() throws Exception {
        OrderBean order = order("13977000011");
        ActivityController<PayActivity> pay = payFor(order);
        PayDetailActivity failed = payDetail(pay.get());          // no one paid: failed, and the server agrees
        // Failure view shown, since no one paid and the server says unpaid.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.payFail).getVisibility());
        click(failed.findViewById(R.id.btnPayFail));
        // The result code goes back without data; PayActivity then shows the pay type dialog
        // again.
        shadowOf(pay.get()).receiveResult(failed.getIntent(), shadowOf(failed).getResultCode(), null);
        click(dialog(PayTypeDialog.class).findViewById(R.id.backImageView)); // the leave prompt: its stay button keeps the screen
        // The stay button is found by its text in the confirm dialog.
        click(find(dialog(ConfirmDialog.class).getWindow().getDecorView(), v -> v instanceof TextView && "继续支付".equals(((TextView) v).getText().toString())));
        assertFalse(pay.get().isFinishing());

        PayManager.getInstance().answerNextWith("success");       // the payment says paid, the server not yet
        click(dialog(PayTypeDialog.class).findViewById(R.id.rightTextView));
        PayDetailActivity waiting = payDetail(pay.get());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.payWait).getVisibility());
        // Real time passes and due looper work runs, but the clock is not advanced, so a second
        // query cannot come from a timer already due.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(received.stream().anyMatch(e -> e instanceof OrderChargeInfoEvent)); // one query, not two
        // The server marks the order paid only now, so the refresh below is what sees it.
        assertTrue(OrderRoutes.of(server).payOrder(order.getOrderId()));
        click(waiting.findViewById(R.id.btnRefreshPayState));
        // A refresh after the server's confirmation shows success.
        waitFor(() -> waiting.findViewById(R.id.paySuccess).getVisibility() == View.VISIBLE);
    }

    // after-sales

    @Test
    public void refundAppliedWithAListedReasonAndItsDetailFollowsTheMerchant() throws Exception {
        OrderBean order = order("13977000021");
        // Paid first, so the order can be refunded.
        OrderRoutes.of(server).payOrder(order.getOrderId());
        AfterSalesActivity form = Robolectric.buildActivity(AfterSalesActivity.class, new Intent(app, AfterSalesActivity.class).putExtra("orderInfo", order)).setup().get();
        TextView reason = form.findViewById(R.id.afterSalesActTViewReason);
        // The first reason is filled in by default once the reasons have loaded.
        waitFor(() -> "不想要了".equals(reason.getText().toString()));
        click(reason);
        ListView reasons = dialog(ListDialog.class).findViewById(R.id.dialogRView);
        // Four reasons listed; index 1 is picked, and the listener gets a null view.
        assertEquals(4, reasons.getAdapter().getCount());
        reasons.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.afterSalesActETextMoney)).setText("200");   // above the 119.80 paid
        click(form.findViewById(R.id.btnSubmit));
        // 200 is more than the 119.80 paid, so the form shows its error toast.
        assertEquals(app.getString(R.string.afterSalesAct_money_too_more), toast());
        // The refused submit starts no screen.
        assertNull(shadowOf(form).peekNextStartedActivity());
        ((EditText) form.findViewById(R.id.afterSalesActETextMoney)).setText("50");
        ((EditText) form.findViewById(R.id.afterSalesActTViewRemark)).setText("米袋破了");
        click(form.findViewById(R.id.btnSubmit));
        AfterSalesDetailActivity detail = open(AfterSalesDetailActivity.class, form);
        // A new application waits for the merchant.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refundWait).getVisibility());

        assertTrue(OrderRoutes.of(server).decideRefund(order.getOrderId(), true));
        AfterSalesDetailActivity agreed = Robolectric.buildActivity(AfterSalesDetailActivity.class,
                new Intent(app, AfterSalesDetailActivity.class).putExtra("orderInfo", order)).setup().get();
        // A new detail screen for the same order shows the merchant's agreement.
        waitFor(() -> agreed.findViewById(R.id.refundAgree).getVisibility() == View.VISIBLE);
    }

    // coupons and credits

    @Test
    public void couponsAreListedByStateInTheirTabs() throws Exception {
        // ISO yyyy-MM-dd dates: today as the start and thirty days on as the end.
        String phone = "13977000031", month = LocalDate.now().plusDays(30).toString(), today = LocalDate.now().toString();
        registerAndLogin(phone, PWD);
        CouponRoutes coupons = CouponRoutes.of(server);
        // One coupon for each tab: unused, used, and already expired.
        coupons.give(phone, "满50减10", "10", "50", today, month);
        coupons.use(phone, coupons.give(phone, "已用券", "8", "0", today, month));
        coupons.give(phone, "过期券", "5", "0", "2020-01-01", "2020-02-01");
        ViewPager pager = Robolectric.buildActivity(DiscountCouponListActivity.class).setup().get().findViewById(R.id.orderListActVPager);
        String[] tabs = {"满50减10", "已用券", "过期券"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // The tab's fragment is taken from the pager's adapter at the same index.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            String want = tabs[tab];
            // Each tab shows the coupon in its state.
            waitFor(() -> texts(page.getView()).contains(want));
        }
    }

    @Test
    public void creditsAreWithdrawnAsARedPacket() throws Exception {
        String phone = "13977000032";
        registerAndLogin(phone, PWD);
        // Credits of 3.5 are shown on the red packet with two decimals, as 3.50.
        CouponRoutes.of(server).earn(phone, "3.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentUtils.openCreditsRedPacket(main);   // as the main screen does for an unlock push
        ActivityController<CreditsRedPacketActivity> shown = Robolectric.buildActivity(CreditsRedPacketActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The packet is a DialogFragment; its text is read once it shows the amount.
        waitFor(() -> packetView(shown.get()).contains("3.50"));
        // Turns to landscape so configurationChange recreates the activity.
        RuntimeEnvironment.setQualifiers("+land");
        CreditsRedPacketActivity before = shown.get();
        shown.configurationChange();   // turned while the packet shows: the screen stays, the packet shows again
        idle();                        // the old packet's dismissal runs
        CreditsRedPacketActivity packet = shown.get();
        // A new activity instance after the turn.
        assertNotSame(before, packet);
        waitFor(() -> packetView(packet).contains("3.50"));
        assertFalse(packet.isFinishing());
        assertTrue(packetView(packet).contains("社区便利店"));
        // Cancel on the packet dialog ends the screen.
        click(((DialogFragment) packet.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.creditDialogCancel));
        idle();
        assertTrue(packet.isFinishing());
    }

    /**
     * Empty when there is no fragment yet or its dialog has not been made.
     */
    private static String packetView(FragmentActivity a) {
        List<Fragment> list = a.getSupportFragmentManager().getFragments();
        Dialog d = list.isEmpty() ? null : ((DialogFragment) list.get(0)).getDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    // addresses

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        String phone = "13977000041";
        registerAndLogin(phone, PWD);
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        for (String name : new String[]{"王五", "赵六"}) {
            click(list.findViewById(R.id.addrManagerActBtnAddAddr));
            // The add button opens the add screen for each name.
            AddressAddActivity add = open(AddressAddActivity.class, list);
            ((EditText) add.findViewById(R.id.addrAddActETextName)).setText(name);
            ((EditText) add.findViewById(R.id.addrAddActETextPhone)).setText(phone);
            ((EditText) add.findViewById(R.id.addrAddActETextAddress)).setText(name + "的家");
            click(add.findViewById(R.id.addrAddActBtnSave));
            waitFor(add::isFinishing);
        }
        View rows = list.findViewById(R.id.addrManagerActRViewList);
        // The first address added becomes the default and is listed first.
        waitFor(() -> texts(rows).matches(".*王五.*默认地址.*赵六.*设为默认.*"));

        click(rowOf(rows, "赵六").findViewById(R.id.addrItemTViewEdit));
        AddressAddActivity edit = open(AddressAddActivity.class, list);
        // The edit screen opens filled in with the row's data.
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.addrAddActETextName)).getText().toString());
        ((EditText) edit.findViewById(R.id.addrAddActETextAddress)).setText("赵六的新家");
        click(edit.findViewById(R.id.addrAddActBtnSave));
        waitFor(() -> texts(rows).contains("赵六的新家"));
        // Checking the default box moves that address to the top as the default.
        click(rowOf(rows, "赵六").findViewById(R.id.addrItemCBoxDef));
        waitFor(() -> texts(rows).matches(".*赵六.*默认地址.*王五.*设为默认.*"));
        click(rowOf(rows, "赵六").findViewById(R.id.addrItemTViewDel));
        // Deleting asks first; the right button confirms.
        click(dialog(ConfirmDialog.class).findViewById(R.id.rightTextView));
        waitFor(() -> !texts(rows).contains("赵六"));
        // The server keeps one address.
        assertEquals(1, AddressRoutes.of(server).addresses(phone).size());
    }

    private static View rowOf(View rows, String text) {
        // Only direct children of the row container are searched, each by its visible text.
        for (int i = 0; i < ((ViewGroup) rows).getChildCount(); i++) if (texts(((ViewGroup) rows).getChildAt(i)).contains(text)) return ((ViewGroup) rows).getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    // push

    @Test
    public void pushedMessagesBecomeTheirNotificationsAndTheTokenReachesTheServer() throws Exception {
        String phone = "13977000051";
        resident(phone);
        Set<String> started = new HashSet<>();
        // Drains every started service, collecting their class names.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) started.add(s.getComponent().getClassName());
        // Both services have to be among them.
        assertTrue(started.containsAll(Arrays.asList(PushService.class.getName(), ListenerService.class.getName())));
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        // Both services are created here and destroyed at the end of the test.
        ServiceController<ListenerService> listener = Robolectric.buildService(ListenerService.class).create();

        // A token registration broadcast hands the token to the app, which sends it to the server.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("token", "hw-token-1"));
        idleUntil(() -> "hw-token-1".equals(PushRoutes.of(server).pushToken(phone)));
        // The server records type 3 for a token handed in this way.
        assertEquals(3, PushRoutes.of(server).pushType(phone));

        // bulletin, order and a door call by JPush, repair by Xiaomi, update by Huawei, alarm by DDPush
        for (String json : new String[]{"{'type':101,'title':'停水通知','desc':'明天停水','detail':{'id':'b1'}}", "{'type':301,'title':'订单已发货','detail':{'id':'o1'}}",
                "{'type':1,'title':'门口机呼叫','desc':'1栋门口','detail':{'deviceCode':'D1','type':{'id':1,'name':'呼叫'}}}"}) {
            // Single quotes are swapped for double quotes to make valid JSON; the category is the
            // app's package name.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()).putExtra("cn.jpush.android.MESSAGE", json.replace('\'', '"')));
        }
        String repair = "{\"type\":201,\"title\":\"报修已受理\",\"detail\":{\"id\":\"r1\"}}";
        // The same repair message arrives as "arrived" now and as "clicked" later.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("kind", "arrived").putExtra("message", new MiPushMessage("报修", "", repair)));
        // This channel carries the message as UTF-8 bytes.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", "{\"type\":401,\"title\":\"新版本\",\"detail\":{\"versionCode\":9}}".getBytes(StandardCharsets.UTF_8)));
        // The header title and the message body go into one byte packet.
        byte[] head = "{\"title\":\"报警\"}".getBytes(StandardCharsets.UTF_8), body = "{\"type\":601,\"title\":\"烟感报警\",\"detail\":{\"area\":\"厨房\"}}".getBytes(StandardCharsets.UTF_8);
        // Eight header bytes, then head, then body. The fifth byte holds 8 plus head's length, 26
        // here for an 18-byte head, with three zeros after it. copyOf pads the eight bytes with
        // zeros to the full length so the copies below can fill in the rest.
        byte[] packet = Arrays.copyOf(new byte[]{0x78, 0x56, 0x34, 0x12, (byte) (8 + head.length), 0, 0, 0}, 8 + head.length + body.length);
        System.arraycopy(head, 0, packet, 8, head.length);
        System.arraycopy(body, 0, packet, 8 + head.length, body.length);
        app.sendBroadcast(new Intent("com.cynonex.push.android.intent.MESSAGE").putExtra("extra.message", packet));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until at least seven notifications exist.
        idleUntil(() -> shadowOf(nm).getAllNotifications().size() >= 7);
        Map<String, String> screens = new HashMap<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent open = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            // Maps each notification title to the short class name its content intent opens, or ""
            // when it opens none.
            screens.put(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)), open == null || open.getComponent() == null ? "" : open.getComponent().getShortClassName());
        }
        assertEquals(".ui.community.bulletin.BulletinDetialActivity", screens.get("停水通知"));
        assertEquals(".ui.cordova.CordovaActivity", screens.get("订单已发货"));
        assertEquals(".ui.butler.repair.RepairDetailActivity", screens.get("报修已受理"));
        assertEquals(".ui.setting.ApkUpdateActivity", screens.get("新版本"));
        assertEquals(".ui.butler.armingsetting.WarmingActivity", screens.get("烟感报警"));
        // The door call only has to be notified; its screen is not checked.
        assertTrue(screens.containsKey("门口机呼叫"));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("kind", "clicked").putExtra("message", new MiPushMessage("报修", "", repair)));
        // A clicked message opens its screen directly.
        assertTrue(nextStarted().endsWith(".ui.butler.repair.RepairDetailActivity"));

        // the settings' push switch takes the token back and hands it in again
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The push switch in settings.
        View toggle = setting.findViewById(R.id.addrAddActSwitchDef);
        click(toggle);
        // Waits until the switch's request has come back and is no longer registered as running,
        // so the next tap is accepted.
        idleUntil(() -> received.stream().anyMatch(e -> e instanceof PushTokenEvent && ((PushTokenEvent) e).getEventId() == 2307L)
                && EventBus2.getInstance().getEvent(2307L) == null);   // the switch takes no tap while a request runs
        // Switching off removes the token on the server.
        assertNull(PushRoutes.of(server).pushToken(phone));
        click(toggle);
        // Switching on hands the same token in again.
        idleUntil(() -> "hw-token-1".equals(PushRoutes.of(server).pushToken(phone)));

        // the retry of a failed apk download's notification fetches it again, then the installer opens
        server.publishVersion(9, "9.0", "修复问题", false);
        VersionBean version = JsonParser.fromJson("{'versionCode':9,'title':'版本 9.0','url':'" + server.getUrl() + "files/apk/resident-9.apk'}", VersionBean.class);
        // The retry broadcast carries the version to download again.
        app.sendBroadcast(new Intent("APK_DOWN_TRY_AGAIN").putExtra("versionInfo", version));
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        // The installer opens with the package-archive type.
        assertEquals("application/vnd.android.package-archive", shadowOf(setting).getNextStartedActivity().getType());
        // The downloaded file holds the bytes the stub server publishes for version 9.0.
        assertEquals("stand-in apk 9.0", new String(Files.readAllBytes(new File(DownloadPaths.getDownloadDir(), "resident-9.apk").toPath()), StandardCharsets.UTF_8));
        push.destroy();
        // Both services are destroyed so they stop running after the test.
        listener.destroy();
    }

    // IM (no screen calls it)

    @Test
    public void contactsConversationMessagesAndAnImageGoThroughTheIMBusiness() throws Exception {
        resident("13977000061");
        String token = ResidentSession.getInstance().getAccount().getToken();
        // Each request is built from the session token.
        assertTrue(request(IMSocketContactsListEvent.createFetchContactsListEvent(4614L, token)).response().isSuccess());
        long staff = IMRoutes.of(server).staffOf(ResidentSession.getInstance().getCommunityId());
        // Relates the resident to the community's staff member, the one the image is later sent
        // to.
        assertTrue(request(IMSocketRelationEvent.createRelationEvent(4615L, token, staff)).response().isSuccess());
        IMRoutes.of(server).reply(1, "您好，请问有什么可以帮您？");
        // The staff reply is the only message listed.
        assertEquals(1, request(IMSocketMsgListEvent.createFetchMessageListEvent(4616L, token, 1L, 1, 20)).response().getResult().getList().size());

        File photo = new File(app.getCacheDir(), "im.jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        // Status 1 on the answer to the send request.
        assertEquals(1, request(IMSocketManagerSendImgEvent.createEvent(4617L, staff, photo.getPath())).response().getResult().getStatus());
        IMImgMsgBean sent = await(IMImgMsgBean.class);
        // The image message reports status 2 once sent.
        assertEquals(2, sent.getStatus());
        // The key is the part of the image URL after "files/", which is six characters long.
        assertArrayEquals(new byte[]{9, 8, 7}, server.file(sent.getImg().substring(sent.getImg().indexOf("files/") + 6)));
    }

    // articles found, activities (shown by the web pages)

    @Test
    public void articlesFoundAndActivitiesOfTheResidentsCommunityAreListed() throws Exception {
        resident("13977000071");
        String community = ResidentSession.getInstance().getCommunityId();
        ActivityRoutes notices = ActivityRoutes.of(server);
        notices.handIn(community, "黑色钱包", 0);
        notices.handIn(community, "钥匙", 1);
        // An item from another community, which the list must not include.
        notices.handIn("elsewhere", "雨伞", 0);
        notices.publishActivity(community, "中秋游园会", 2, 1);
        // Only one of the community's two items matches these query arguments.
        assertEquals(1, request(ArticlesFoundListEvent.create(4200L, 0, 1, 10)).response().getResult().getList().size());
        assertEquals(1, request(ActivityListEvent.createEvent(4201L, community, 1)).response().getResult().getList().size());
        // The same community with the other argument lists nothing.
        assertEquals(0, request(ActivityListEvent.createEvent(4201L, community, 0)).response().getResult().getList().size());
    }
}
