/*
 * Turns a posted ApiEvent into a new BaseBusiness subclass instance built around that event.
 * create tests the event's runtime type against fixed groups of event classes and constructs the
 * business for the first group that matches. Calling start() on the result runs process(); the
 * event later goes back through EventBus2 carrying a result code from responseSuccess or
 * responseError. Nothing is cached between calls, so two events of one type get two separate
 * business objects. When no group matches, the result is null.
 */
package com.cynonex.o2o.resident.bisiness;

import com.cynonex.o2o.resident.bisiness.resident.AccountBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ActivityBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AddressBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AlarmBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AlbumBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AreaBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ArrivedBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ArticlesFoundBusiness;
import com.cynonex.o2o.resident.bisiness.resident.BleBusiness;
import com.cynonex.o2o.resident.bisiness.resident.BulletinBusiness;
import com.cynonex.o2o.resident.bisiness.resident.CarBusiness;
import com.cynonex.o2o.resident.bisiness.resident.CommontBusiness;
import com.cynonex.o2o.resident.bisiness.resident.CreditsBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DeviceBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DiscountCouponBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DownLoadBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ElevatorBusiness;
import com.cynonex.o2o.resident.bisiness.resident.EstateEvaluationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.FaceUnlockBusiness;
import com.cynonex.o2o.resident.bisiness.resident.FileUploadBusiness;
import com.cynonex.o2o.resident.bisiness.resident.HouseBusiness;
import com.cynonex.o2o.resident.bisiness.resident.IMSocketBusiness;
import com.cynonex.o2o.resident.bisiness.resident.InvitationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.LifeBusiness;
import com.cynonex.o2o.resident.bisiness.resident.LocationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.MonitorBusiness;
import com.cynonex.o2o.resident.bisiness.resident.OrderBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PhotoSquareBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PropertyCostsBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PushBusiness;
import com.cynonex.o2o.resident.bisiness.resident.RepairBusiness;
import com.cynonex.o2o.resident.bisiness.resident.SettingBusiness;
import com.cynonex.o2o.resident.bisiness.resident.VisitedBusiness;
import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountBleEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.AccountPwdUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.AccountRetakeEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;
import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmUnreadCountEvent;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;
import com.cynonex.o2o.resident.event.resident.BleUnlockEvent;
import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.BulletinUrlEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.CarAddNewEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentAddEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentCancelEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentListEvent;
import com.cynonex.o2o.resident.event.resident.CarBindEvent;
import com.cynonex.o2o.resident.event.resident.CarCostPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.CarDetailEvent;
import com.cynonex.o2o.resident.event.resident.CarGetMonthFeeEvent;
import com.cynonex.o2o.resident.event.resident.CarListEvent;
import com.cynonex.o2o.resident.event.resident.CarUnbindEvent;
import com.cynonex.o2o.resident.event.resident.CarUpdateEvent;
import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;
import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorCallEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorListEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorStatusEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockDetectEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockGetImgEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockShowPicEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketRelationEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorElevatorEvent;
import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;
import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairListUrlEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrlEvent;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;

import unnamed.ApiEvent;

/**
 * Picks the business that does the work of a posted ApiEvent, by the event types each
 * business's process() handles. Returns null for an event no business handles.
 */
public class BusinessFactory {
    /**
     * Groups are tested from top to bottom and the first true test returns. No event class is
     * named in two groups, so for the listed classes the order decides nothing. Because instanceof
     * also matches subclasses, an event class extending a listed class lands in that class's
     * group, and in the earlier group if it matches two.
     */
    public static BaseBusiness create(ApiEvent event) {
        // Fourteen event classes go to AccountBusiness: the Account-prefixed events plus
        // ImgVerifyEvent, ImgCodeCheckEvent and MCodeEvent. A new event for this business must be
        // added to this test, or create returns null for it.
        if (event instanceof AccountLoginEvent
                || event instanceof AccountInfoEvent
                || event instanceof AccountRetakeEvent
                || event instanceof AccountOneKeyEvent
                || event instanceof AccountLogoutEvent
                || event instanceof AccountRegisterEvent
                || event instanceof AccountPwdUpdateEvent
                || event instanceof AccountInfoUpdateEvent
                || event instanceof ImgVerifyEvent
                || event instanceof AccountThirdPartLoginEvent
                || event instanceof AccountThirdPartBindEvent
                || event instanceof AccountBleEvent
                || event instanceof ImgCodeCheckEvent
                || event instanceof MCodeEvent) {
            return new AccountBusiness(event);
        }
        // A single test sends ActivityListEvent, or any subclass of it, to ActivityBusiness.
        if (event instanceof ActivityListEvent) {
            return new ActivityBusiness(event);
        }
        // The address list, add and delete events all go to AddressBusiness, each call wrapping
        // its own event in a new instance.
        if (event instanceof AddressListEvent
                || event instanceof AddressAddEvent
                || event instanceof AddressDeleteEvent) {
            return new AddressBusiness(event);
        }
        // Seven classes go to AlarmBusiness, among them ArmingSettingEvent, which lacks the Alarm
        // prefix and could easily be missed when searching for alarm events.
        if (event instanceof AlarmListEvent
                || event instanceof AlarmReadEvent
                || event instanceof AlarmDealEvent
                || event instanceof AlarmUnreadCountEvent
                || event instanceof AlarmSettingGetEvent
                || event instanceof AlarmSettingListEvent
                || event instanceof ArmingSettingEvent) {
            return new AlarmBusiness(event);
        }
        // AlbumEvent is the one class routed to AlbumBusiness.
        if (event instanceof AlbumEvent) {
            return new AlbumBusiness(event);
        }
        // OpenedCityListEvent, CommunityListEvent, CityAcceseEvent and
        // GetLastVisitedCommunityEvent all go to AreaBusiness, although none of their names
        // contains Area.
        if (event instanceof OpenedCityListEvent
                || event instanceof CommunityListEvent
                || event instanceof CityAcceseEvent
                || event instanceof GetLastVisitedCommunityEvent) {
            return new AreaBusiness(event);
        }
        // Both arrived events, the list and the read one, go to ArrivedBusiness.
        if (event instanceof ArrivedListEvent
                || event instanceof ArrivedReadEvent) {
            return new ArrivedBusiness(event);
        }
        // ArticlesFoundListEvent is the one class routed to ArticlesFoundBusiness.
        if (event instanceof ArticlesFoundListEvent) {
            return new ArticlesFoundBusiness(event);
        }
        // BleUnlockEvent goes to BleBusiness, while AccountBleEvent, tested earlier, goes to
        // AccountBusiness, so the two Ble events end up in different businesses.
        if (event instanceof BleUnlockEvent) {
            return new BleBusiness(event);
        }
        // The three bulletin events (list, detail and URL) go to BulletinBusiness.
        if (event instanceof BulletinListEvent
                || event instanceof BulletinDetialEvent
                || event instanceof BulletinUrlEvent) {
            return new BulletinBusiness(event);
        }
        // Eleven car classes go to CarBusiness, covering car records, binding, monthly fee, fee
        // payment and the three appointment events. CarCostPayChargeEvent is therefore not handled
        // with the other pay-charge events further down.
        if (event instanceof CarListEvent
                || event instanceof CarAddNewEvent
                || event instanceof CarUpdateEvent
                || event instanceof CarUnbindEvent
                || event instanceof CarBindEvent
                || event instanceof CarDetailEvent
                || event instanceof CarGetMonthFeeEvent
                || event instanceof CarCostPayChargeEvent
                || event instanceof CarAppointmentListEvent
                || event instanceof CarAppointmentAddEvent
                || event instanceof CarAppointmentCancelEvent) {
            return new CarBusiness(event);
        }
        // Five events whose names share no prefix go to CommontBusiness: AppConfigEvent,
        // APKUpdateEvent, DictListEvent, WebContentUpdateEvent and BulterModuleEvent.
        if (event instanceof AppConfigEvent
                || event instanceof APKUpdateEvent
                || event instanceof DictListEvent
                || event instanceof WebContentUpdateEvent
                || event instanceof BulterModuleEvent) {
            return new CommontBusiness(event);
        }
        // CreditsInfoEvent is the one class routed to CreditsBusiness.
        if (event instanceof CreditsInfoEvent) {
            return new CreditsBusiness(event);
        }
        // DeviceBindEvent and DeviceMasterInfoEvent go to DeviceBusiness.
        if (event instanceof DeviceBindEvent
                || event instanceof DeviceMasterInfoEvent) {
            return new DeviceBusiness(event);
        }
        // DiscountCouponListEvent is the one class routed to DiscountCouponBusiness.
        if (event instanceof DiscountCouponListEvent) {
            return new DiscountCouponBusiness(event);
        }
        // DownLoadEvent is the one class routed to DownLoadBusiness.
        if (event instanceof DownLoadEvent) {
            return new DownLoadBusiness(event);
        }
        // MonitorElevatorEvent appears only in this group. Despite its Monitor prefix it reaches
        // ElevatorBusiness, not the MonitorBusiness group tested further down.
        if (event instanceof MonitorElevatorEvent
                || event instanceof ElevatorListEvent
                || event instanceof ElevatorStatusEvent
                || event instanceof ElevatorCallEvent) {
            return new ElevatorBusiness(event);
        }
        // Five estate evaluation classes go to EstateEvaluationBusiness.
        // EstateEvaluationPersionalSendEvent and EstateEvaluationPersonEvent are distinct classes,
        // and both are listed.
        if (event instanceof EstateEvaluationEvent
                || event instanceof EstateEvaluationSendEvent
                || event instanceof EstateEvaluationPersionalSendEvent
                || event instanceof EstateEvaluationEmployeeListEvent
                || event instanceof EstateEvaluationPersonEvent) {
            return new EstateEvaluationBusiness(event);
        }
        // Six face unlock classes go to FaceUnlockBusiness, including the image upload event,
        // which does not go to FileUploadBusiness.
        if (event instanceof FaceUnlockUploadImgEvent
                || event instanceof FaceUnlockShowPicEvent
                || event instanceof FaceUnlockGetImgEvent
                || event instanceof FaceUnlockUpdateFaceEvent
                || event instanceof FaceUnlockCreateFaceEvent
                || event instanceof FaceUnlockDetectEvent) {
            return new FaceUnlockBusiness(event);
        }
        // FileUploadEvent is the one class routed to FileUploadBusiness. FaceUnlockUploadImgEvent
        // and PhotoSquareUploadImageEvent go to their own groups instead.
        if (event instanceof FileUploadEvent) {
            return new FileUploadBusiness(event);
        }
        // UnLockFromScanEvent is grouped with the four house events, so HouseBusiness handles it,
        // not BleBusiness or MonitorBusiness.
        if (event instanceof HouseListEvent
                || event instanceof HouseDeleteEvent
                || event instanceof HouseDetailEvent
                || event instanceof HouseAddEvent
                || event instanceof UnLockFromScanEvent) {
            return new HouseBusiness(event);
        }
        // Four IMSocket classes, covering contacts, message list, image sending and relation, go
        // to IMSocketBusiness.
        if (event instanceof IMSocketContactsListEvent
                || event instanceof IMSocketMsgListEvent
                || event instanceof IMSocketManagerSendImgEvent
                || event instanceof IMSocketRelationEvent) {
            return new IMSocketBusiness(event);
        }
        // The invitation create, list and delete events go to InvitationBusiness.
        if (event instanceof InvitationCreateEvent
                || event instanceof InvitationListEvent
                || event instanceof InvitationDeleteEvent) {
            return new InvitationBusiness(event);
        }
        // SmartWatchEvent is the one class given to LifeBusiness.
        if (event instanceof SmartWatchEvent) {
            return new LifeBusiness(event);
        }
        // LocationEvent is the one class routed to LocationBusiness.
        if (event instanceof LocationEvent) {
            return new LocationBusiness(event);
        }
        // Seven Monitor classes go to MonitorBusiness. MonitorElevatorEvent is not among them
        // because the elevator group lists it.
        if (event instanceof MonitorListEvent
                || event instanceof MonitorUnlockEvent
                || event instanceof MonitorViopInfoEvent
                || event instanceof MonitorNewoutEvent
                || event instanceof MonitorAcceptCallEvent
                || event instanceof MonitorTerminateEvent
                || event instanceof MonitorSnapshotEvent) {
            return new MonitorBusiness(event);
        }
        // OrderBusiness receives OrderPayChargeEvent, OrderChargeInfoEvent, PayFinishEvent and the
        // two refund events. The car and property charge events are sent to CarBusiness and
        // PropertyCostsBusiness instead.
        if (event instanceof OrderPayChargeEvent
                || event instanceof OrderChargeInfoEvent
                || event instanceof PayFinishEvent
                || event instanceof RefundApplyEvent
                || event instanceof RefundDetialEvent) {
            return new OrderBusiness(event);
        }
        // Eight photo square classes go to PhotoSquareBusiness, including PhotoApproveEvent, whose
        // name lacks the Square part.
        if (event instanceof PhotoSquareListEvent
                || event instanceof PhotoSquareHomePageListEvent
                || event instanceof PhotoSquareHomePageStatisticsEvent
                || event instanceof PhotoApproveEvent
                || event instanceof PhotoSquareCommentsListEvent
                || event instanceof PhotoSquareCommentsCreateEvent
                || event instanceof PhotoSquareUploadImageEvent
                || event instanceof PhotoSquareCreateEvent) {
            return new PhotoSquareBusiness(event);
        }
        // Seven classes go to PropertyCostsBusiness, including
        // PropertyPaymentAdvancePayChargeEvent, whose prefix differs from the PropertyCosts names
        // around it.
        if (event instanceof PropertyCostsListEvent
                || event instanceof PropertyCostsAdvanceListEvent
                || event instanceof PropertyCostsAdvanceRecordListEvent
                || event instanceof PropertyCostsPayChargeEvent
                || event instanceof PropertyPaymentAdvancePayChargeEvent
                || event instanceof PropertyCostsChargeInfoEvent
                || event instanceof PropertyCostsPaySuccessEvent) {
            return new PropertyCostsBusiness(event);
        }
        // PushTokenEvent and PushEvent go to PushBusiness.
        if (event instanceof PushTokenEvent
                || event instanceof PushEvent) {
            return new PushBusiness(event);
        }
        // Eight repair classes go to RepairBusiness: type, create, detail, urge, comment, URL,
        // list URL and list.
        if (event instanceof RepairTypeEvent
                || event instanceof RepairCreateEvent
                || event instanceof RepairDetailEvent
                || event instanceof RepairUrgeEvent
                || event instanceof RepairCommentEvent
                || event instanceof RepairUrlEvent
                || event instanceof RepairListUrlEvent
                || event instanceof RepairListEvent) {
            return new RepairBusiness(event);
        }
        // SettingClearCacheEvent is the one class routed to SettingBusiness.
        if (event instanceof SettingClearCacheEvent) {
            return new SettingBusiness(event);
        }
        // VisitListEvent and VisitedReadEvent go to VisitedBusiness.
        if (event instanceof VisitListEvent
                || event instanceof VisitedReadEvent) {
            return new VisitedBusiness(event);
        }
        // Also reached for a null event, since instanceof is false for null. The result must be
        // checked before start() is called on it, or that call throws a NullPointerException.
        return null;
    }
}
