package unnamed;

import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.AlarmUnreadCountEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Top page of the alarm records: the month's alarms per day and per kind as a chart, and how many
 * alarms are still unread. Each month shown (the first once the chart page has loaded, then each
 * previous/next) asks for that month's alarms (LIST_EVENT_ID, which the records page below lists
 * too) and for the unread count, which is asked again whenever alarms are read or dealt with.
 */
public class AlarmTopPageFragment extends BaseRecordCountFragment<AlarmListEvent.Response> {

    public static final long LIST_EVENT_ID = 2561L;
    public static final long UNREAD_EVENT_ID = 2562L;

    @Override
    public String getPageUrl() {
        return "file:///android_asset/record/count.html";
    }

    @Override
    public String getRefreshUrl() {
        String value = getData() != null ? getData().getValue()
                : "[],[],0,[\"" + TimeUtils.format(getMonthStartMillis()) + "\"]";
        return "javascript:showChart(" + value + ")";
    }

    @Override
    public void onPageLoaded() {
        showProgress();
        EventBus2.getInstance().post(AlarmListEvent.createListEvent(LIST_EVENT_ID, getMonthStartMillis(), getMonthEndMillis()));
        requestUnreadCount();
    }

    private void requestUnreadCount() {
        EventBus2.getInstance().post(AlarmUnreadCountEvent.create(UNREAD_EVENT_ID, AlarmDealEvent.STATE_NONE));
    }

    @Subscribe
    public void alarmListEvent(AlarmListEvent event) {
        // Answers for a month no longer shown are dropped.
        if (event.getEventId() != LIST_EVENT_ID || event.request().getStartTime() != getMonthStartMillis()) {
            return;
        }
        hideProgress();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            setData(event.response());
            refresh();
            requestUnreadCount();
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.general_load_failed);
        }
    }

    @Subscribe
    public void alarmUnreadCountEvent(AlarmUnreadCountEvent event) {
        if (event.getEventId() == UNREAD_EVENT_ID && event.isSuccess() && event.response() != null) {
            updateUnreadState(event.response().getUnreadCount());
        }
    }

    @Subscribe
    public void alarmReadEvent(AlarmReadEvent event) {
        if (event.isSuccess()) {
            requestUnreadCount();
        }
    }

    @Subscribe
    public void alarmDealEvent(AlarmDealEvent event) {
        if (event.isSuccess()) {
            requestUnreadCount();
        }
    }
}
