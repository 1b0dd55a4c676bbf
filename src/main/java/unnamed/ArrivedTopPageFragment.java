package unnamed;

import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Top page of the arrival (door opening) records: the month's arrivals per day as a chart, and how
 * many of them are still unread. Each month shown (the first once the chart page has loaded, then
 * each previous/next) asks for that month's records (LIST_EVENT_ID, which the records page below
 * lists too); marking the month read there clears the unread count.
 */
public class ArrivedTopPageFragment extends BaseRecordCountFragment<ArrivedListEvent.Response> {

    public static final long LIST_EVENT_ID = 2577L;

    @Override
    public String getPageUrl() {
        return "file:///android_asset/record/count.html";
    }

    @Override
    public String getRefreshUrl() {
        String value = getData() != null ? getData().getValue()
                : "[],0,[\"" + TimeUtils.format(getMonthStartMillis()) + "\"]";
        return "javascript:showChart(" + value + ")";
    }

    @Override
    public void onPageLoaded() {
        showProgress();
        EventBus2.getInstance().post(ArrivedListEvent.createListEvent(LIST_EVENT_ID, getMonthStartMillis(), getMonthEndMillis()));
    }

    @Subscribe
    public void arrivedListEvent(ArrivedListEvent event) {
        // Answers for a month no longer shown are dropped.
        if (event.getEventId() != LIST_EVENT_ID || event.request().getStartTime() != getMonthStartMillis()) {
            return;
        }
        hideProgress();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            setData(event.response());
            refresh();
            updateUnreadState(countUnread());
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.general_load_failed);
        }
    }

    private int countUnread() {
        int unread = 0;
        if (getData() != null && getData().getResult() != null && getData().getResult().getList() != null) {
            for (ArriveRecordBean record : getData().getResult().getList()) {
                if (!record.isGroup() && !record.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    @Subscribe
    public void arrivedReadEvent(ArrivedReadEvent event) {
        // A month marked read (no ids) that is the one shown leaves nothing unread.
        if (event.isSuccess() && getData() != null && event.request().getIds().isEmpty()
                && event.request().getStartTime() == getMonthStartMillis()
                && getData().getResult() != null && getData().getResult().getList() != null) {
            for (ArriveRecordBean record : getData().getResult().getList()) {
                record.setRead(true);
            }
            updateUnreadState(0);
        }
    }
}
