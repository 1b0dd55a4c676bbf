package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.ActivityListEvent;
import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketRelationEvent;
import com.cynonex.o2o.resident.event.resident.PlaceOrderEvent;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.fenvinex.ezhan.resident.ui.address.AddressAddActivity;
import com.fenvinex.ezhan.resident.ui.address.AddressManagerActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.credits.CreditsRedPacketActivity;
import com.fenvinex.ezhan.resident.ui.life.coupon.DiscountCouponListActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.AfterSalesActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.AfterSalesDetailActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.FakePayActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayDetailActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayTypeDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ListDialog;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.butler.ButlerCordovaFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.fenvinex.ezhan.resident.ui.services.PushService;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ActivityRoutes;
import stubs.server.AddressRoutes;
import stubs.server.CouponRoutes;
import stubs.server.IMRoutes;
import stubs.server.OrderRoutes;
import stubs.server.PushRoutes;
import stubs.server.WebRoutes;
import unnamed.DownloadPaths;
import unnamed.PayManager;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The life area, web pages, payment, push and the rest, each from where the app opens it. */
public class LifeJobsTest extends AppTest {
    static final String PWD = "secret123";

    // ------------------------------------------------------------------ helpers

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and its clock run (layout frames included) until the condition holds. */
    private void waitFor(java.util.concurrent.Callable<Boolean> condition, java.util.function.Supplier<String> what) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out: " + what.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    String seen() {
        StringBuilder sb = new StringBuilder(String.valueOf(toast()));
        for (Object o : received) if (o instanceof unnamed.ApiEvent) sb.append(' ').append(o.getClass().getSimpleName()).append('=')
                .append(((unnamed.ApiEvent) o).getResult() == null ? null : ((unnamed.ApiEvent) o).getResult().getResultMessage())
                .append('/').append(com.google.gson.JsonParser.parseString(new com.google.gson.Gson().toJson(((unnamed.ApiEvent) o).response())));
        return sb.toString();
    }

    /** All texts shown under the view, in view order. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static <T> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private WebView web(CordovaWebView cordova) {
        return (WebView) cordova.getView();
    }

    /** The page calls a plug-in through the bridge, as cordova.exec does; returns the JS the app runs back. */
    private String pageCalls(WebView web, String service, String action, String args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(CordovaWebView.BRIDGE_NAME);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.invoke(bridge, service, action, service + "1", args);
        idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** A logged-in resident with a house in community c101 and a delivery address. */
    private String resident(String phone) throws Exception {
        registerAndLogin(phone, PWD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        AddressAddEvent add = request(AddressAddEvent.createAddressAddEvent(114L, "张三", phone, "阳光花园1栋101", true));
        return add.response().getResult().getAddressId();
    }

    private OrderBean order(String phone) throws Exception {
        String addressId = resident(phone);
        String goods = OrderRoutes.of(server).goodsIds("SZ0001").get(0);
        PlaceOrderEvent place = request(PlaceOrderEvent.createPlaceOrder(4096L, addressId, goods, 2, 1));
        assertTrue(place.response().isSuccess());
        return place.response().getResult();
    }

    /** PayActivity as the order page opens it; the pay type dialog's confirm asks for the charge. */
    private ActivityController<PayActivity> payFor(OrderBean order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("orderInfo", order);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
        Dialog dialog = dialog(PayTypeDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("微信支付"));
        dialog.findViewById(R.id.rightTextView).performClick();
        return pay;
    }

    private <T extends Activity> T open(Class<T> type, Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    // ------------------------------------------------------------------ 1. web pages

    @Test
    public void tabsLoadTheirPagesAndHandThemTheRequestArgs() throws Exception {
        registerAndLogin("13977000001", PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LifeCordovaFragment life = fragment(main, LifeCordovaFragment.class);
        WebView page = web(life.cordovaWebView);
        idleUntil(() -> CordovaUtils.getUrl().equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("file:///android_asset/www/index.html#/", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("updateRequestArgs") && js.contains("13977000001")
                && js.contains(ResidentSession.getInstance().getAccount().getToken()));

        // the butler page of the first commit, in the same main screen
        ButlerCordovaFragment butler = new ButlerCordovaFragment();
        main.getSupportFragmentManager().beginTransaction().add(butler, "butler").commitNow();
        idleUntil(() -> CordovaUtils.getUrl("butler").equals(shadowOf(web(butler.webView)).getLastLoadedUrl()));
    }

    @Test
    public void newerPagesAreDownloadedUnpackedAndLoaded() throws Exception {
        registerAndLogin("13977000002", PWD);
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("www/index.html", "<html><body>pages 2</body></html>");
        pages.put("www/version.txt", "2");
        WebRoutes.of(server).publish("2", pages);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LifeCordovaFragment life = fragment(main.get(), LifeCordovaFragment.class);
        WebView page = web(life.cordovaWebView);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        File index = new File(DownloadPaths.getWebDir(main.get()) + "/www/index.html");
        idleUntil(index::isFile);
        assertEquals("<html><body>pages 2</body></html>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        main.pause().resume();
        assertEquals("file://" + DownloadPaths.getWebDir(main.get()) + "/www/index.html#/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pluginsAnswerThePagesCalls() throws Exception {
        registerAndLogin("13977000003", PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userFrgViewDiscountCoupon).performClick();
        CordovaActivity coupon = open(CordovaActivity.class, main);
        WebView page = findWeb(coupon.getWindow().getDecorView());
        assertEquals(CordovaUtils.getUrl("coupon"), shadowOf(page).getLastLoadedUrl());
        String args = pageCalls(page, "ViewPlugin", "getRequestArgs", "[]");
        assertTrue(args, args.contains("13977000003"));

        // ViewPlugin: a new page with its data
        pageCalls(page, "ViewPlugin", "newView", "[\"{\\\"url\\\":\\\"" + CordovaUtils.getUrl("orderDetail") + "\\\",\\\"pageData\\\":\\\"o7\\\"}\"]");
        CordovaActivity detail = open(CordovaActivity.class, coupon);
        WebView detailPage = findWeb(detail.getWindow().getDecorView());
        assertEquals(CordovaUtils.getUrl("orderDetail"), shadowOf(detailPage).getLastLoadedUrl());
        args = pageCalls(detailPage, "ViewPlugin", "getRequestArgs", "[]");
        assertTrue(args, args.contains("\\\"pageData\\\":\\\"o7\\\""));

        // ImagePlugin: images picked come back to the page, uploaded ones are on the server
        pageCalls(detailPage, "ImagePlugin", "getImages", "[\"0\"]");
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.fenvinex.ezhan.resident.ui.album.SelectImgActivity", pick.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(photo.getPath()))));
        idle();
        assertTrue(shadowOf(detailPage).getLastEvaluatedJavascript(), shadowOf(detailPage).getLastEvaluatedJavascript().contains(photo.getPath()));
        String up = pageCalls(detailPage, "ImagePlugin", "uploadImages", "[\"[\\\"" + photo.getPath() + "\\\"]\"]");
        assertTrue(up, up.contains(server.getUrl() + "files/"));

        // PayPlugin: a charge the page hands in stays unpaid until the payment's own answer says paid
        String charge = "[\"{\\\"chargeInfo\\\":\\\"{}\\\",\\\"type\\\":\\\"1\\\",\\\"tradingSn\\\":\\\"T1\\\",\\\"debug\\\":false}\"]";
        pageCalls(detailPage, "PayPlugin", "pay", charge);
        idleUntil(() -> shadowOf(detailPage).getLastEvaluatedJavascript().contains("onPayResult"));
        assertTrue(shadowOf(detailPage).getLastEvaluatedJavascript().contains("fail"));
        PayManager.getInstance().answerNextWith("success");
        pageCalls(detailPage, "PayPlugin", "pay", charge);
        idleUntil(() -> shadowOf(detailPage).getLastEvaluatedJavascript().contains("success"));

        pageCalls(detailPage, "ViewPlugin", "finishView", "[\"back\"]");
        assertTrue(detail.isFinishing());
    }

    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    // ------------------------------------------------------------------ 2. orders and payment

    @Test
    public void paidOnlyOnceTheBillingServiceConfirms() throws Exception {
        OrderBean order = order("13977000011");
        ActivityController<PayActivity> pay = payFor(order);
        FakePayActivity fake = open(FakePayActivity.class, pay.get());
        fake.findViewById(R.id.btn_pay).performClick();
        PayDetailActivity detail = open(PayDetailActivity.class, pay.get());
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payWait).getVisibility());
        assertFalse(OrderRoutes.of(server).isPaid(order.getOrderId()));

        assertTrue(OrderRoutes.of(server).payOrder(order.getOrderId()));
        detail.findViewById(R.id.btnRefreshPayState).performClick();
        idleUntil(() -> detail.findViewById(R.id.paySuccess).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedPaymentOffersARetryAndCancelLeavesItUnpaid() throws Exception {
        OrderBean order = order("13977000012");
        ActivityController<PayActivity> pay = payFor(order);
        open(FakePayActivity.class, pay.get()).findViewById(R.id.btn_fail).performClick();
        idle();
        ShadowActivity.IntentForResult failed = shadowOf(pay.get()).getNextStartedActivityForResult();
        shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), failed.intent.getComponent().getClassName());
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, failed.intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payFail).getVisibility());
        detail.findViewById(R.id.btnPayFail).performClick();
        shadowOf(pay.get()).receiveResult(failed.intent, shadowOf(detail).getResultCode(), null);
        assertFalse(pay.get().isFinishing());

        dialog(PayTypeDialog.class).findViewById(R.id.rightTextView).performClick();
        waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null, this::seen);
        FakePayActivity again = open(FakePayActivity.class, pay.get());
        again.onBackPressed();
        idle();
        assertFalse(pay.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay.get()).getResultCode());
        assertFalse(OrderRoutes.of(server).isPaid(order.getOrderId()));
    }

    // ------------------------------------------------------------------ 3. after-sales

    @Test
    public void refundAppliedWithAListedReasonAndItsDetailFollowsTheMerchant() throws Exception {
        OrderBean order = order("13977000021");
        OrderRoutes.of(server).payOrder(order.getOrderId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesActivity.class).putExtra("orderInfo", order);
        AfterSalesActivity form = Robolectric.buildActivity(AfterSalesActivity.class, intent).setup().get();
        TextView reason = form.findViewById(R.id.afterSalesActTViewReason);
        idleUntil(() -> "不想要了".equals(reason.getText().toString()));
        reason.performClick();
        ListView reasons = dialog(ListDialog.class).findViewById(R.id.dialogRView);
        assertEquals(4, reasons.getAdapter().getCount());
        reasons.performItemClick(null, 1, 1);
        assertEquals("商品质量问题", reason.getText().toString());
        ((EditText) form.findViewById(R.id.afterSalesActETextMoney)).setText("50");
        ((EditText) form.findViewById(R.id.afterSalesActTViewRemark)).setText("米袋破了");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null, () -> texts(form.getWindow().getDecorView()) + reason.getTag() + seen());
        AfterSalesDetailActivity detail = open(AfterSalesDetailActivity.class, form);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refundWait).getVisibility());

        assertTrue(OrderRoutes.of(server).decideRefund(order.getOrderId(), true));
        Intent fromOrder = new Intent(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class).putExtra("orderInfo", order);
        AfterSalesDetailActivity agreed = Robolectric.buildActivity(AfterSalesDetailActivity.class, fromOrder).setup().get();
        idleUntil(() -> agreed.findViewById(R.id.refundAgree).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, agreed.findViewById(R.id.refundReject).getVisibility());
    }

    // ------------------------------------------------------------------ 4. coupons and credits

    @Test
    public void couponsAreListedByStateInTheirTabs() throws Exception {
        String phone = "13977000031";
        registerAndLogin(phone, PWD);
        CouponRoutes coupons = CouponRoutes.of(server);
        String today = LocalDate.now().toString();
        coupons.give(phone, "满50减10", "10", "50", today, LocalDate.now().plusDays(30).toString());
        coupons.give(phone, "过期券", "5", "0", "2020-01-01", "2020-02-01");
        coupons.use(phone, coupons.give(phone, "已用券", "8", "0", today, LocalDate.now().plusDays(30).toString()));
        DiscountCouponListActivity screen = Robolectric.buildActivity(DiscountCouponListActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.orderListActVPager);
        String[] expected = {"满50减10", "已用券", "过期券"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            String want = expected[tab];
            final int t = tab;
            waitFor(() -> page.getView() != null && texts(page.getView()).contains(want), () -> t + ": " + texts(page.getView()) + seen());
            for (String other : expected) if (!other.equals(want)) assertFalse(texts(page.getView()).contains(other));
        }
    }

    @Test
    public void creditsAreWithdrawnAsARedPacketOnce() throws Exception {
        String phone = "13977000032";
        registerAndLogin(phone, PWD);
        CouponRoutes.of(server).earn(phone, "3.5");
        // as the main screen opens it for an unlock push
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        unnamed.IntentUtils.openCreditsRedPacket(main);
        CreditsRedPacketActivity packet = open(CreditsRedPacketActivity.class, main);
        waitFor(() -> fragmentView(packet) != null && texts(fragmentView(packet)).contains("3.50"), LifeJobsTest::toast);
        assertTrue(texts(fragmentView(packet)), texts(fragmentView(packet)).contains("社区便利店"));
        assertEquals(0, CouponRoutes.of(server).balance(phone).signum());
        packet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.creditDialogCancel).performClick();
        idle();
        assertTrue(packet.isFinishing());
    }

    private static View fragmentView(FragmentActivity a) {
        List<Fragment> list = a.getSupportFragmentManager().getFragments();
        if (list.isEmpty() || !(list.get(0) instanceof android.support.v4.app.DialogFragment)) return null;
        Dialog d = ((android.support.v4.app.DialogFragment) list.get(0)).getDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    // ------------------------------------------------------------------ 5. addresses

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        String phone = "13977000041";
        registerAndLogin(phone, PWD);
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        for (String name : new String[]{"王五", "赵六"}) {
            list.findViewById(R.id.addrManagerActBtnAddAddr).performClick();
            AddressAddActivity add = open(AddressAddActivity.class, list);
            ((EditText) add.findViewById(R.id.addrAddActETextName)).setText(name);
            ((EditText) add.findViewById(R.id.addrAddActETextPhone)).setText(phone);
            ((EditText) add.findViewById(R.id.addrAddActETextAddress)).setText(name + "的家");
            add.findViewById(R.id.addrAddActBtnSave).performClick();
            waitFor(add::isFinishing, LifeJobsTest::toast);
        }
        View rows = list.findViewById(R.id.addrManagerActRViewList);
        waitFor(() -> texts(rows).contains("王五") && texts(rows).contains("赵六"), () -> texts(rows) + toast());
        List<com.google.gson.JsonObject> stored = AddressRoutes.of(server).addresses(phone);
        assertTrue(stored.get(0).get("def").getAsBoolean());

        // the second row (赵六, not default): edit, then make it the default, then delete it
        View row = rowOf(rows, "赵六");
        row.findViewById(R.id.addrItemTViewEdit).performClick();
        AddressAddActivity edit = open(AddressAddActivity.class, list);
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.addrAddActETextName)).getText().toString());
        ((EditText) edit.findViewById(R.id.addrAddActETextAddress)).setText("赵六的新家");
        edit.findViewById(R.id.addrAddActBtnSave).performClick();
        waitFor(() -> texts(rows).contains("赵六的新家"), () -> texts(rows));
        rowOf(rows, "赵六").findViewById(R.id.addrItemCBoxDef).performClick();
        idleUntil(() -> AddressRoutes.of(server).addresses(phone).get(1).get("def").getAsBoolean());
        rowOf(rows, "赵六").findViewById(R.id.addrItemTViewDel).performClick();
        dialog(ConfirmDialog.class).findViewById(R.id.rightTextView).performClick();
        waitFor(() -> !texts(rows).contains("赵六"), () -> texts(rows) + ShadowDialog.getShownDialogs() + seen());
        assertEquals(1, AddressRoutes.of(server).addresses(phone).size());
    }

    private static View rowOf(View rows, String text) {
        ViewGroup group = (ViewGroup) rows;
        for (int i = 0; i < group.getChildCount(); i++) if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    // ------------------------------------------------------------------ 6. push

    @Test
    public void pushedMessagesBecomeTheirNotificationsAndTheTokenReachesTheServer() throws Exception {
        String phone = "13977000051";
        resident(phone);
        Context app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) started.add(service.getComponent().getClassName());
        assertTrue(started.contains(PushService.class.getName()) && started.contains(ListenerService.class.getName()));
        Robolectric.buildService(PushService.class).create();
        Robolectric.buildService(ListenerService.class).create();

        // the channel's token goes to the server, the setting's switch takes it back
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("token", "hw-token-1"));
        idleUntil(() -> "hw-token-1".equals(PushRoutes.of(server).pushToken(phone)));
        assertEquals(3, PushRoutes.of(server).pushType(phone));

        // bulletin (JPush), repair (Xiaomi), update (Huawei), alarm (DDPush), door call (JPush)
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"type\":101,\"title\":\"停水通知\",\"desc\":\"明天停水\",\"detail\":{\"id\":\"b1\"}}"));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("kind", "arrived")
                .putExtra("message", new com.xiaomi.mipush.sdk.MiPushMessage("报修", "", "{\"type\":201,\"title\":\"报修已受理\",\"detail\":{\"id\":\"r1\"}}")));
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg", "{\"type\":401,\"title\":\"新版本\",\"detail\":{\"versionCode\":9,\"url\":\"apk/9.apk\"}}".getBytes(StandardCharsets.UTF_8)));
        byte[] head = "{\"title\":\"报警\"}".getBytes(StandardCharsets.UTF_8);
        byte[] body = "{\"type\":601,\"title\":\"烟感报警\",\"detail\":{\"area\":\"厨房\"}}".getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[8 + head.length + body.length];
        int offset = 8 + head.length;
        System.arraycopy(new byte[]{0x78, 0x56, 0x34, 0x12, (byte) offset, 0, 0, 0}, 0, packet, 0, 8);
        System.arraycopy(head, 0, packet, 8, head.length);
        System.arraycopy(body, 0, packet, offset, body.length);
        app.sendBroadcast(new Intent("com.cynonex.push.android.intent.MESSAGE").putExtra("extra.message", packet));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"type\":1,\"title\":\"门口机呼叫\",\"desc\":\"1栋门口\",\"detail\":{\"deviceCode\":\"D1\",\"type\":{\"id\":1,\"name\":\"呼叫\"}}}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(nm).getAllNotifications().size() >= 6);
        Map<String, String> screens = new LinkedHashMap<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            String title = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            Intent open = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            screens.put(title, open == null || open.getComponent() == null ? "" : open.getComponent().getShortClassName());
        }
        assertEquals(".ui.community.bulletin.BulletinDetialActivity", screens.get("停水通知"));
        assertEquals(".ui.butler.repair.RepairDetailActivity", screens.get("报修已受理"));
        assertEquals(".ui.setting.ApkUpdateActivity", screens.get("新版本"));
        assertEquals(".ui.butler.armingsetting.WarmingActivity", screens.get("烟感报警"));
        assertTrue(screens.toString(), screens.containsKey("门口机呼叫"));

        // a repair notification opened from the Xiaomi channel shows the repair
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("kind", "clicked")
                .putExtra("message", new com.xiaomi.mipush.sdk.MiPushMessage("报修", "", "{\"type\":201,\"title\":\"报修已受理\",\"detail\":{\"id\":\"r1\"}}")));
        assertEquals("com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity", nextStarted());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.addrAddActSwitchDef).performClick();
        idleUntil(() -> PushRoutes.of(server).pushToken(phone) == null);
    }

    // ------------------------------------------------------------------ 7. IM

    @Test
    public void contactsConversationMessagesAndAnImageGoThroughTheIMBusiness() throws Exception {
        String phone = "13977000061";
        resident(phone);
        String token = ResidentSession.getInstance().getAccount().getToken();
        assertTrue(request(IMSocketContactsListEvent.createFetchContactsListEvent(4614L, token)).response().isSuccess());
        long staff = IMRoutes.of(server).staffOf(ResidentSession.getInstance().getCommunityId());
        assertTrue(request(IMSocketRelationEvent.createRelationEvent(4615L, token, staff)).response().isSuccess());
        IMRoutes.of(server).reply(1, "您好，请问有什么可以帮您？");
        assertEquals(1, request(IMSocketMsgListEvent.createFetchMessageListEvent(4616L, token, 1L, 1, 20))
                .response().getResult().getList().size());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "im.jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        IMSocketManagerSendImgEvent send = request(IMSocketManagerSendImgEvent.createEvent(4617L, staff, photo.getPath()));
        assertEquals(1, send.response().getResult().getStatus());
        IMImgMsgBean sent = await(IMImgMsgBean.class);
        assertEquals(2, sent.getStatus());
        String key = sent.getImg().substring(sent.getImg().indexOf("files/") + 6);
        assertArrayEquals(new byte[]{9, 8, 7}, server.file(key));
    }

    // ------------------------------------------------------------------ 8. articles found, activities

    @Test
    public void articlesFoundAndActivitiesOfTheResidentsCommunityAreListed() throws Exception {
        resident("13977000071");
        String community = ResidentSession.getInstance().getCommunityId();
        ActivityRoutes.of(server).handIn(community, "黑色钱包", 0);
        ActivityRoutes.of(server).handIn(community, "钥匙", 1);
        ActivityRoutes.of(server).handIn("elsewhere", "雨伞", 0);
        ActivityRoutes.of(server).publishActivity(community, "中秋游园会", 2, 1);
        assertEquals(1, request(ArticlesFoundListEvent.create(4200L, 0, 1, 10)).response().getResult().getList().size());
        assertEquals(1, request(ActivityListEvent.createEvent(4201L, community, 1)).response().getResult().getList().size());
        assertEquals(0, request(ActivityListEvent.createEvent(4201L, community, 0)).response().getResult().getList().size());
    }
}
