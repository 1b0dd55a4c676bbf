package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordListFragment;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment.ArrivedRecordAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lower page of the arrival records: the door openings of the month the top page shows, by day,
 * under a header with the month and its number of arrivals. It takes the same list answers as the
 * top page (ArrivedTopPageFragment.LIST_EVENT_ID), and asks for the current month itself when it
 * is shown before any arrived. While it is shown, the month's records are marked read. Tapping a
 * record shows its door snapshot.
 */
public class ArrivedBottomPageFragment extends BaseRecordListFragment<ArriveRecordBean> {

    public static final long READ_EVENT_ID = 2578L;

    private ArrivedRecordAdapter adapter;
    private long monthStart;
    private long monthEnd;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setHeadResources(R.mipmap.ic_bulter_arrived_record_xzj, R.string.record_arrived_empty);
        setHeadTitle(getString(R.string.commnityFrg_menu_txt_2));
        setHeadColor(getResources().getColor(R.color.app_basic));
        setHeadCount(0);
        adapter = new ArrivedRecordAdapter(getActivity(), null);
        setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (monthStart == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUtils.toDayStartMillis(System.currentTimeMillis()));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, 1);
            showLoading();
            EventBus2.getInstance().post(ArrivedListEvent.createListEvent(ArrivedTopPageFragment.LIST_EVENT_ID,
                    start, calendar.getTimeInMillis() - 1));
        } else {
            markRead();
        }
    }

    private void markRead() {
        if (monthStart != 0) {
            EventBus2.getInstance().post(ArrivedReadEvent.create(READ_EVENT_ID, monthStart, monthEnd));
        }
    }

    @Subscribe
    public void arrivedListEvent(ArrivedListEvent event) {
        if (event.getEventId() != ArrivedTopPageFragment.LIST_EVENT_ID) {
            return;
        }
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            monthStart = event.request().getStartTime();
            monthEnd = event.request().getEndTime();
            setHeadDate(TimeUtils.format(monthStart));
            setHeadCount(event.response().getCount());
            List<ArriveRecordBean> list = event.response().getResult() == null ? null : event.response().getResult().getList();
            mergeData(list);
            if (getUserVisibleHint() && isResumed()) {
                markRead();
            }
        }
    }

    @Override
    protected void refresh() {
        adapter.setArriveRecords(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void arrivedReadEvent(ArrivedReadEvent event) {
        if (event.getEventId() == READ_EVENT_ID && event.isSuccess() && getData() != null) {
            for (ArriveRecordBean record : getData()) {
                record.setRead(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ArriveRecordBean && !((ArriveRecordBean) item).isGroup()) {
            ArriveRecordBean record = (ArriveRecordBean) item;
            if (!StringUtils.isEmpty(record.getThumbUrl())) {
                ArrayList<String> images = new ArrayList<String>();
                images.add(record.getThumbUrl());
                IntentUtils.showImages(getActivity(), images, 0);
            }
        }
    }
}
