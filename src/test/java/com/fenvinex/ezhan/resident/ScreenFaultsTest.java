/*
 * Drives the app's screens under Robolectric against the stub server held by AppTest, and checks
 * one screen's state after each job. The jobs are a refused refund, the microphone toggles across
 * an outgoing and then an incoming door call, the fee screens after a failed reload, a mall error
 * code's message, paying with no bills, and a pushed notice on the main screen. Most tests first
 * register and log in. Where a result comes later, they wait on a condition with idleUntil before
 * asserting.
 */
package com.fenvinex.ezhan.resident;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipManager;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.*;
import com.fenvinex.ezhan.resident.ui.community.monitor.*;
import com.fenvinex.ezhan.resident.ui.life.pay.AfterSalesDetailActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.push.receivers.XiaoMiReceiver;
import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.server.OrderRoutes;
import stubs.server.StubServer;
import unnamed.ActivityStack;
import unnamed.ErrorMessageUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens of jobs tested elsewhere that showed a wrong state. */
public class ScreenFaultsTest extends AppTest {
    /**
     * Used to build intents and to read string resources for comparison.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in a fresh account and adds a house using the server's first invitation code, so the
     * fee and door screens have a house to work with.
     */
    private void resident(String phone) throws Exception {
        registerAndLogin(phone, "secret123");
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
    }

    @Test
    public void aRefusedRefundShowsOnlyTheRefusal() throws Exception {
        registerAndLogin("13966600001", "secret123");
        // The server's JSON reply is parsed into the OrderBean that both the refund request and
        // the detail screen's "orderInfo" extra take.
        OrderBean order = new Gson().fromJson(OrderRoutes.of(server).placeOrder("13966600001", "60"), OrderBean.class);
        OrderRoutes.of(server).payOrder(order.getOrderId());
        assertTrue(request(RefundApplyEvent.createEvent(4098L, order, 0, 60f, 1, "")).isSuccess());
        // The refund is refused only after it was applied for, so the detail screen sees the
        // refused state.
        OrderRoutes.of(server).decideRefund(order.getOrderId(), false);
        AfterSalesDetailActivity detail = start(AfterSalesDetailActivity.class, new Intent(app, AfterSalesDetailActivity.class).putExtra("orderInfo", order)).get();
        idleUntil(() -> detail.findViewById(R.id.refundReject).getVisibility() == View.VISIBLE);
        // Once the refusal panel shows, the waiting panel must be gone: the two must not show
        // together.
        assertEquals(View.GONE, detail.findViewById(R.id.refundWait).getVisibility());
    }

    @Test
    public void microphoneTogglesStartAsTheCallsSetThem() throws Exception {
        // Screens left by earlier tests are closed so the calling screens started below are the
        // only ones.
        ActivityStack.getInstance().finishAll(null);
        resident("13966600002");
        // Dialing needs the VoIP account online first.
        idleUntil(() -> EVVoipManager.getInstance().getAccountState() == EVVoipAccount.AccountState.ONLINE);
        Robolectric.buildService(ListenerService.class).create();
        ListView doors = listOf(start(MonitorListActivity.class, null).get());
        idleUntil(() -> rows(doors) == 2);
        // Clicks the first door row; its list position comes after the header views.
        doors.performItemClick(null, doors.getHeaderViewsCount(), 0);
        ActivityController<MonitorCallingActivity> calling = start(MonitorCallingActivity.class, started());
        // The outgoing call starts with the microphone on, and the toggle must match it.
        idleUntil(() -> EVVoipManager.getInstance().getCurrentCall() != null && EVVoipManager.getInstance().getCurrentCall().isMicrophoneEnabled());
        EVVoipCall out = EVVoipManager.getInstance().getCurrentCall();
        assertTrue(((CheckBox) calling.get().findViewById(R.id.monitor_micro)).isChecked());
        calling.get().findViewById(R.id.monitor_back).performClick();   // hang up
        calling.destroy();
        // The outgoing call must reach END before the incoming one is received.
        idleUntil(() -> out.getCallState() == EVVoipCall.CallState.END);

        EVVoipCall in = EVVoipManager.getInstance().receiveIncomingCall(new EVVoipAccount("doorsz0001g01", "大门",
                new EVVoipAccount.PayLoad("SZ0001G01", 101)), true);
        InComingCallActivity ringing = start(InComingCallActivity.class, started()).get();
        ringing.findViewById(R.id.button_video_answer).performClick();
        idleUntil(() -> in.getCallState() == EVVoipCall.CallState.CONNECTED);
        // assertFalse over an OR requires both the call's microphone and the toggle to be off
        // after a video answer.
        assertFalse(in.isMicrophoneEnabled() || ((CheckBox) ringing.findViewById(R.id.incall_micro)).isChecked());
    }

    @Test
    public void payNowAfterTheBillListGetsTheFeesScreensBillsTotalFirst() throws Exception {
        resident("13966600003");
        ActivityController<PropertyCostsActivity> fees = start(PropertyCostsActivity.class, new Intent(app, PropertyCostsActivity.class));
        idleUntil(() -> fees.get().findViewById(R.id.propertyCostsActLayoutBill).getVisibility() == View.VISIBLE);
        fees.get().findViewById(R.id.propertyCostsActLayoutDetial).performClick();
        ActivityController<PropertyCostsDetialActivity> detail = start(PropertyCostsDetialActivity.class, started());
        ListView toPay = listOf(detail.get());
        // At least five rows besides the headers must be loaded before the first row is checked.
        idleUntil(() -> toPay.getAdapter() != null && toPay.getAdapter().getCount() - toPay.getHeaderViewsCount() >= 5);
        assertTrue(((PropertyCostsBean) toPay.getAdapter().getItem(toPay.getHeaderViewsCount())).isCount());   // 待缴合计 leads
        detail.pause().stop().destroy();
        // From here on the bill list route fails, so the fee screen's reload on return gets an
        // error.
        server.route("GET", "estateFee/bill/getUserList", r -> { throw new StubServer.Fail("WS_SYS_1", "down"); });
        // Clearing the collected events makes the await below see only the event from this reload.
        received.clear();
        // Pause and resume stand for coming back from the detail screen.
        fees.pause().resume();                                            // back: the reload fails
        await(PropertyCostsListEvent.class);
        fees.get().findViewById(R.id.propertyCostsBtnPay).performClick();
        Intent pay = started();
        List<PropertyCostsBean> bills = (List<PropertyCostsBean>) pay.getSerializableExtra("propertyCostsInfo");
        // Even after the failed reload, the bills handed to the pay screen must start with the
        // total row and hold no group rows.
        assertTrue(bills.get(0).isCount() && bills.stream().noneMatch(PropertyCostsBean::isGroup));
        // The pay screen must start without throwing on that list.
        start(PropertyCostsPayActivity.class, pay);
    }

    @Test
    public void aMallCodeOfTheGsKindShowsItsOwnMessage() {
        // The code must map to the mall message rather than to the general fallback passed in.
        assertEquals(app.getString(R.string.mall_error_not_address),
                ErrorMessageUtil.getErrorMessage("GS_MALL_4041.1", R.string.general_load_failed, false));
    }

    @Test
    public void payWithNoBillsStartsNothing() throws Exception {
        resident("13966600005");
        PropertyCostsPayActivity pay = start(PropertyCostsPayActivity.class, new Intent(app, PropertyCostsPayActivity.class)
                .putExtra("propertyCostsInfo", new ArrayList<PropertyCostsBean>())).get();   // as the to-pay list's pay() sends no bills
        // An empty bill list is what the to-pay list sends when nothing is selected.
        click(pay.findViewById(R.id.propertyCostsPayActBtnPay));
        assertNull(startedScreen());
        // No screen may be started, and the pay screen must stay open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPushedBulletinRaisesNothingOnTheMainScreen() throws Exception {
        registerAndLogin("13966600004", "secret123");
        start(MainActivity.class, new Intent(app, MainActivity.class));
        // The message is handed straight to the receiver's callback, without any push service.
        new XiaoMiReceiver().onNotificationMessageArrived(app, new MiPushMessage("公告", "", "{\"type\":101,\"title\":\"停水通知\",\"detail\":{\"id\":\"b1\"}}"));
        await(PushEvent.class);
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, so none may appear
        // among the collected events.
        assertFalse(received.stream().anyMatch(e -> e instanceof SubscriberExceptionEvent));
    }
}
