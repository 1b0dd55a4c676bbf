package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.fenvinex.ezhan.resident.R;

/**
 * Acts on a QR code read by the capture screen. Its result bundle holds "type" and "str":
 * "1" a door device code to open that door, "2" a smart home master code to bind to the current
 * house, "3" one of the app's own JSON codes (the house invitation: a HouseAddEvent.Request with
 * the house id, or a device code), "4" a device code (12 or 17 characters) to add its house; any
 * other text is shown as an unknown code. The requests' answers come back through handleEvent.
 */
public class ScanResultHandler {

    /** Event ids of the requests started from a scan. */
    public static final long ID_HOUSE_ADD = 262L;
    public static final long ID_UNLOCK = 2562L;
    public static final long ID_BIND_MASTER = 4192L;
    public static final long ID_UNBIND_MASTER = 4193L;

    public static void handleScanResult(Activity activity, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("type");
        String str = bundle.getString("str");
        if (type == null || StringUtils.isEmpty(str)) {
            ToastUtil.showResId(activity, R.string.scan_result_unknown);
            return;
        }
        switch (type) {
            case "1":
                ActionTracker.showLoading(activity, ID_UNLOCK);
                EventBus2.getInstance().post(UnLockFromScanEvent.createUnlockEvent(ID_UNLOCK, str));
                break;
            case "2":
                bindMaster(activity, str);
                break;
            case "3":
                addHouseFromCode(activity, str);
                break;
            case "4":
                ActionTracker.showLoading(activity, ID_HOUSE_ADD);
                EventBus2.getInstance().post(HouseAddEvent.createHosueAddEvent(ID_HOUSE_ADD, str, null));
                break;
            default:
                ToastUtil.showText(activity, activity.getString(R.string.scan_result_unknown) + "\n" + str);
                break;
        }
    }

    private static void bindMaster(Activity activity, String code) {
        String constructionId = currentConstructionId();
        if (constructionId == null) {
            ToastUtil.showResId(activity, R.string.general_unbind_community);
            return;
        }
        ActionTracker.showLoading(activity, ID_BIND_MASTER);
        EventBus2.getInstance().post(DeviceBindEvent.createBindRequest(ID_BIND_MASTER, constructionId, code));
    }

    /**
     * The invitation code is the JSON of a HouseAddEvent.Request: a house id binds the reader to
     * that house, a device code adds the device's house.
     */
    private static void addHouseFromCode(Activity activity, String json) {
        HouseAddEvent.Request request = null;
        try {
            request = JsonParser.fromJson(json, HouseAddEvent.Request.class);
        } catch (Exception e) {
            Log2.error("ScanResultHandler: not a house code: " + json);
        }
        if (request != null && !StringUtils.isEmpty(request.getApartmentId())) {
            ActionTracker.showLoading(activity, ID_HOUSE_ADD);
            EventBus2.getInstance().post(HouseAddEvent.createHosueBindEvent(ID_HOUSE_ADD,
                    request.getApartmentId(), request.getBindTarget()));
        } else if (request != null && !StringUtils.isEmpty(request.getDeviceCode())) {
            ActionTracker.showLoading(activity, ID_HOUSE_ADD);
            EventBus2.getInstance().post(HouseAddEvent.createHosueAddEvent(ID_HOUSE_ADD,
                    request.getDeviceCode(), request.getBindTarget()));
        } else {
            ToastUtil.showResId(activity, R.string.scan_result_unknown);
        }
    }

    /**
     * The answer to a house added from a scan: a success toast (the business already made it the
     * current house), or the error.
     */
    public static void handleEvent(Activity activity, HouseAddEvent event) {
        if (event.getEventId() != ID_HOUSE_ADD) {
            return;
        }
        ActionTracker.hideLoading(ID_HOUSE_ADD);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            ToastUtil.showResId(activity, R.string.AddrAddAct_success);
        } else {
            ErrorMessageUtil.showResultError(activity, event, R.string.houseAddAct_error);
        }
    }

    public static void handleEvent(Activity activity, UnLockFromScanEvent event) {
        if (event.getEventId() != ID_UNLOCK) {
            return;
        }
        ActionTracker.hideLoading(ID_UNLOCK);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            ToastUtil.showResId(activity, R.string.scan_unlock_success);
        } else {
            ErrorMessageUtil.showResultError(activity, event, R.string.scan_unlock_error);
        }
    }

    /**
     * Binding or unbinding the smart home master: on success the house detail is fetched again so
     * the screens show the new state.
     */
    public static void handleEvent(Activity activity, DeviceBindEvent event) {
        boolean bind = event.getEventId() == ID_BIND_MASTER;
        if (!bind && event.getEventId() != ID_UNBIND_MASTER) {
            return;
        }
        ActionTracker.hideLoading(event.getEventId());
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            ToastUtil.showResId(activity, bind ? R.string.device_bind_success : R.string.device_unbind_success);
            EventBus2.getInstance().post(HouseDetailEvent.createEvent(260L, true));
        } else {
            ErrorMessageUtil.showResultError(activity, event, bind ? R.string.device_bind_error : R.string.device_unbind_error);
        }
    }

    /**
     * The current house's construction id, null without a house.
     */
    private static String currentConstructionId() {
        if (ResidentSession.getInstance().getHouse() != null
                && ResidentSession.getInstance().getHouse().getConstruction() != null) {
            return ResidentSession.getInstance().getHouse().getConstruction().getId();
        }
        return null;
    }
}
