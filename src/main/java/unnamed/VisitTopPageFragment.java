package unnamed;

import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Top page of the visitor records: the month's visitor calls per day as a chart (answered and
 * missed side by side), and how many are still unread. Each month shown (the first once the chart
 * page has loaded, then each previous/next) asks for that month's records (LIST_EVENT_ID, which
 * the records page below lists too); marking the month read there clears the unread count.
 */
public class VisitTopPageFragment extends BaseRecordCountFragment<VisitListEvent.Response> {

    public static final long LIST_EVENT_ID = 2593L;

    @Override
    public String getPageUrl() {
        return "file:///android_asset/record/count.html";
    }

    /**
     * showChart(answered per day, missed per day, total, [month]).
     */
    @Override
    public String getRefreshUrl() {
        VisitListEvent.Response response = getData();
        StringBuilder value = new StringBuilder();
        int sum = appendSeries(value, response == null ? null : response.getCharValue1());
        value.append(',');
        sum += appendSeries(value, response == null ? null : response.getCharValue2());
        value.append(',').append(sum).append(",[\"").append(TimeUtils.format(getMonthStartMillis())).append("\"]");
        return "javascript:showChart(" + value + ")";
    }

    private static int appendSeries(StringBuilder value, int[] series) {
        int sum = 0;
        value.append('[');
        if (series != null) {
            for (int i = 0; i < series.length; i++) {
                if (i > 0) {
                    value.append(',');
                }
                value.append(series[i]);
                sum += series[i];
            }
        }
        value.append(']');
        return sum;
    }

    @Override
    public void onPageLoaded() {
        showProgress();
        EventBus2.getInstance().post(VisitListEvent.createListEvent(LIST_EVENT_ID, getMonthStartMillis(), getMonthEndMillis()));
    }

    @Subscribe
    public void visitListEvent(VisitListEvent event) {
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
        if (getData() != null && getData().getResult() != null && getData().getResult().getItems() != null) {
            for (VisitRecordBean record : getData().getResult().getItems()) {
                if (!record.isGroup() && !record.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    @Subscribe
    public void visitedReadEvent(VisitedReadEvent event) {
        // A month marked read (no ids) that is the one shown leaves nothing unread.
        if (event.isSuccess() && getData() != null && event.request().getIds().isEmpty()
                && event.request().getStartTime() == getMonthStartMillis()
                && getData().getResult() != null && getData().getResult().getItems() != null) {
            for (VisitRecordBean record : getData().getResult().getItems()) {
                record.setRead(true);
            }
            updateUnreadState(0);
        }
    }
}
