package com.fenvinex.ezhan.resident;

import android.os.Bundle;

import com.cynonex.o2o.resident.bisiness.resident.PhotoSquareBusiness;
import com.cynonex.o2o.resident.event.resident.*;
import com.cynonex.o2o.resident.event.resident.bean.*;
import com.fenvinex.ezhan.resident.ui.push.receivers.HuaweiReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.AddressRoutes;
import stubs.server.AlarmRoutes;
import stubs.server.DeviceRoutes;
import stubs.server.IMRoutes;
import stubs.server.InvitationRoutes;
import stubs.server.MonitorRoutes;
import stubs.server.OrderRoutes;
import stubs.server.PhotoSquareRoutes;
import stubs.server.PropertyCostsRoutes;
import stubs.server.PushRoutes;
import stubs.server.RepairRoutes;
import unnamed.DownloadPaths;
import unnamed.ResidentSession;

import static org.junit.Assert.*;

/** One round trip per request area through the real bus, dispatch and businesses against the stub server. */
public class RequestAreasTest extends AppTest {
    static final String PHONE = "13913330001";
    static final String PASSWORD = "secret123";
    private String house;

    /** A registered account with the first seeded apartment (community c101, SZ0001) as its house. */
    private void withHouse() throws Exception {
        register(PHONE, PASSWORD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        house = ResidentSession.getInstance().getHouseId();
        assertNotNull(house);
    }

    @Test
    public void invitationCreatedIsListedThenDeleted() throws Exception {
        withHouse();
        long expire = System.currentTimeMillis() / 1000 + 3600;
        InvitationCreateEvent c = request(InvitationCreateEvent.getVisitorWaveWithCountTime(2050L, DownloadPaths.getCacheDir(), 3, expire));
        assertTrue(c.response().isSuccess());
        WaveBean wave = c.response().getResult();
        List<WaveBean> listed = request(InvitationListEvent.createEvent(2049L, 0)).response().getResult().getList();
        assertEquals(1, listed.size());
        assertEquals(wave.getId(), listed.get(0).getId());

        assertTrue(request(InvitationDeleteEvent.createEvent(2052L, wave)).response().isSuccess());
        assertTrue(InvitationRoutes.of(server).waveIds(PHONE).isEmpty());
        assertTrue(request(InvitationListEvent.createEvent(2049L, 0)).response().getResult().getList().isEmpty());
    }

    @Test
    public void unreadAlarmCountFollowsReadAndDealtAndArmingIsReadBack() throws Exception {
        withHouse();
        long now = System.currentTimeMillis();
        List<String> ids = new ArrayList<>();
        for (AlarmRecordBean b : request(AlarmListEvent.createListEvent(1L, now - 7 * 86400000L, now + 3600000L)).response().getResult().getList()) {
            if (!b.isGroup()) ids.add(b.getId());
        }
        assertEquals(2, ids.size());
        assertEquals(2, request(AlarmUnreadCountEvent.create(2L, 0)).response().getUnreadCount());
        request(AlarmReadEvent.create(3L, ids.get(0)));
        assertEquals(1, request(AlarmUnreadCountEvent.create(2L, 0)).response().getUnreadCount());
        assertTrue(request(AlarmDealEvent.create(4L, Long.parseLong(ids.get(1)), "checked")).response().isSuccess());
        assertEquals(0, request(AlarmUnreadCountEvent.create(2L, 0)).response().getUnreadCount());
        assertEquals(1, AlarmRoutes.of(server).dealMethod(ids.get(1)));

        assertTrue(request(ArmingSettingEvent.createEvent(6L, 2)).response().isSuccess());
        assertEquals(2, request(AlarmSettingGetEvent.createEvent(7L)).response().getResult().getMode());
        assertEquals(2, AlarmRoutes.of(server).armingMode(house));
    }

    @Test
    public void feeChargeStaysUnpaidUntilTheBillingServicePaysIt() throws Exception {
        withHouse();
        assertFalse(request(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0)).response().getResult().getList().isEmpty());
        PropertyCostsChargeBean charge = request(PropertyCostsPayChargeEvent.createRequest(4115L, "wx", "127.0.0.1")).response().getResult();
        String trade = charge.getTradingId();
        assertEquals(0, request(PropertyCostsChargeInfoEvent.createRequest(4101L, trade)).response().getResult().getState().getId());
        // the app's own "paid" notice does not pay
        assertTrue(request(PropertyCostsPaySuccessEvent.createRequest(4116L, trade)).response().isSuccess());
        assertEquals(0, request(PropertyCostsChargeInfoEvent.createRequest(4101L, trade)).response().getResult().getState().getId());

        assertTrue(PropertyCostsRoutes.of(server).payCharge(trade));
        assertEquals(1, request(PropertyCostsChargeInfoEvent.createRequest(4101L, trade)).response().getResult().getState().getId());
        assertTrue(request(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0)).response().getResult().getList().isEmpty());
    }

    @Test
    public void repairCreatedHasADetailAndCanBeUrged() throws Exception {
        withHouse();
        RepairTypeBean type = request(RepairTypeEvent.create(19L)).response().getResult().get(0);
        RepairCreateEvent c = request(RepairCreateEvent.createEvent(24, type.getId(), "张三", "13800000000", "1栋101", "水管漏水", null));
        assertTrue(c.response().isSuccess());
        String id = c.response().getResult().getRepairBase().getRepairId();

        RepairDetailEvent d = request(RepairDetailEvent.create(22L, id, true));
        assertEquals(0, d.response().getResult().getRepairBase().getRepairState());
        assertEquals("水管漏水", d.response().getResult().getRepairBase().getDescription());
        assertTrue(request(RepairUrgeEvent.create(21L, id)).response().isSuccess());
        assertEquals(1, RepairRoutes.of(server).urgeCount(id));
    }

    @Test
    public void photoPostedIsListedWithItsLikeAndComment() throws Exception {
        withHouse();
        File picture = new File(DownloadPaths.getCacheDir(), "square.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // as the publish screen does: the business uploads the picture, then publishes the post
        assertTrue(request(PhotoSquareUploadImageEvent.create(773L, Collections.singletonList(picture.getPath()), "春天")).isSuccess());
        PhotoSquareCreateEvent created = await(PhotoSquareCreateEvent.class);
        assertEquals(PhotoSquareBusiness.CREATE_EVENT_ID, created.getEventId());
        assertTrue(created.response().isSuccess());
        String id = created.response().getResult().getId();
        String photo = PhotoSquareRoutes.of(server).photos(id).get(0);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.file(photo.substring(photo.indexOf("files/") + 6)));

        assertEquals(1, request(PhotoApproveEvent.createRequest(PhotoApproveEvent.ID_APPROVE, id)).response().getResult().getApproves());
        assertTrue(request(PhotoSquareCommentsCreateEvent.create(778L, id, "真好看", null)).response().isSuccess());
        PhotoSquareBean listed = request(PhotoSquareListEvent.create(770L, 1)).response().getResult().getList().get(0);
        assertEquals(id, listed.getId());
        assertEquals("春天", listed.getDescribe());
        assertEquals(1, listed.getApproves());
        assertTrue(listed.isLike());
        assertEquals(1, listed.getCommentNum());
        assertEquals("真好看", request(PhotoSquareCommentsListEvent.create(777L, id, 1)).response().getResult().getList().get(0).getContent());
    }

    @Test
    public void addressAddedMadeDefaultAndDeleted() throws Exception {
        register(PHONE, PASSWORD);
        AddressBean home = request(AddressAddEvent.createAddressAddEvent(1L, "张三", "13800000000", "1栋101", false)).response().getResult();
        AddressBean work = request(AddressAddEvent.createAddressAddEvent(1L, "张三", "13800000001", "科技路1号", false)).response().getResult();
        assertTrue(home.isDef());
        assertFalse(work.isDef());
        assertTrue(request(AddressAddEvent.createAddressEditEvent(2L, work.getAddressId(), work.getName(), work.getPhone(), work.getAddress(), true)).response().isSuccess());
        List<AddressBean> list = request(AddressListEvent.createAddressListEvent(3L)).response().getResult().getList();
        assertEquals(work.getAddressId(), list.get(0).getAddressId());
        assertTrue(list.get(0).isDef());
        assertFalse(list.get(1).isDef());

        assertTrue(request(AddressDeleteEvent.createAddressDeleteEvent(4L, home.getAddressId())).response().isSuccess());
        list = request(AddressListEvent.createAddressListEvent(3L)).response().getResult().getList();
        assertEquals(1, list.size());
        assertEquals(1, AddressRoutes.of(server).addresses(PHONE).size());
    }

    @Test
    public void monitorListComesFromTheUsersHouses() throws Exception {
        withHouse();
        List<DeviceBean> devices = request(MonitorListEvent.create(49L)).response().getResult();
        assertEquals(2, devices.size());
        // a second house in another community brings its gate and unit door
        String code = server.invitationCodes().get(2);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, code, 1)).response().isSuccess());
        devices = request(MonitorListEvent.create(49L)).response().getResult();
        List<String> codes = new ArrayList<>();
        for (DeviceBean d : devices) codes.add(d.getDeviceCode());
        assertEquals(4, codes.size());
        assertEquals(MonitorRoutes.of(server).deviceCodes(PHONE), codes);
    }

    @Test
    public void deviceBoundThenUnbound() throws Exception {
        withHouse();
        assertTrue(request(DeviceBindEvent.createBindRequest(4192L, house, "MASTER-1")).response().isSuccess());
        assertEquals("MASTER-1", DeviceRoutes.of(server).master(house));
        assertTrue(request(DeviceUnbindEvent.createRequest(4194L, house, "MASTER-1")).response().isSuccess());
        assertNull(DeviceRoutes.of(server).master(house));
    }

    @Test
    public void orderChargeStaysUnpaidUntilPaidAndARefundHasADetail() throws Exception {
        withHouse();
        String address = request(AddressAddEvent.createAddressAddEvent(1L, "张三", "13800000000", "1栋101", true)).response().getResult().getAddressId();
        String goods = OrderRoutes.of(server).goodsIds(ResidentSession.getInstance().getCommunityCode()).get(0);
        OrderBean order = request(PlaceOrderEvent.createPlaceOrder(4100L, address, goods, 2, 0)).response().getResult();
        assertEquals(119.8f, order.getOrderAmount(), 0.001);
        Map<?, ?> charge = (Map<?, ?>) request(OrderPayChargeEvent.createRequest(4101L, order.getOrderId(), "wx", "127.0.0.1")).response().getResult();
        // the payment screen's finish notice is recorded, but does not pay
        assertTrue(request(PayFinishEvent.createRequest(4102L, (String) charge.get("tradingSn"), 1, "1002")).response().isSuccess());
        assertEquals(0, request(OrderChargeInfoEvent.createRequest(4103L, order.getOrderId())).response().getResult().getPayState().getId());
        assertFalse(request(RefundApplyEvent.createEvent(4104L, order, 0, 10f, 1, "不要了")).response().isSuccess());

        assertTrue(OrderRoutes.of(server).payOrder(order.getOrderId()));
        assertEquals(1, request(OrderChargeInfoEvent.createRequest(4103L, order.getOrderId())).response().getResult().getPayState().getId());
        assertTrue(request(RefundApplyEvent.createEvent(4104L, order, 0, 10f, 1, "不要了")).response().isSuccess());
        RefundBean refund = request(RefundDetialEvent.createEvent(4105L, order.getOrderId())).response().getResult();
        assertEquals(0, refund.getState().getId());
        assertEquals("不想要了", refund.getRefundReason().getName());
        assertEquals("不要了", refund.getRefundDescription());
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        register(PHONE, PASSWORD);
        // the Huawei channel hands the phone its token; the request without a token sends it
        new HuaweiReceiver().onToken(RuntimeEnvironment.getApplication(), "hw-token-1", new Bundle());
        assertTrue(request(PushTokenEvent.createRequest(2306L, null, 0)).response().isSuccess());
        assertEquals("hw-token-1", PushRoutes.of(server).pushToken(PHONE));
        assertEquals(3, PushRoutes.of(server).pushType(PHONE));
        assertTrue(request(PushTokenEvent.createLoginOutRequest(2307L)).response().isSuccess());
        assertNull(PushRoutes.of(server).pushToken(PHONE));
    }

    @Test
    public void messageSentToTheResidentIsListed() throws Exception {
        withHouse();
        String token = ResidentSession.getInstance().getToken();
        long staff = IMRoutes.of(server).staffOf(ResidentSession.getInstance().getCommunityId());
        assertTrue(request(IMSocketRelationEvent.createRelationEvent(4616L, token, staff)).response().isSuccess());
        // the property service answers in the conversation just opened (the first of this server)
        IMRoutes.of(server).reply(1L, "您好");
        IMSocketMsgListEvent list = request(IMSocketMsgListEvent.createFetchMessageListEvent(4617L, token, 1L, 1, 20));
        assertEquals(1, list.response().getResult().getList().size());
        assertEquals(1, IMRoutes.of(server).unread(PHONE));
    }
}
