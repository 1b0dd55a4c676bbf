package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment.ArrivedRecordAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lower page of the arrival records: the door openings of the month the top page shows, by day,
 * under a header with the month and its number of arrivals. It takes the same list answers as the
 * top page (ArrivedTopPageFragment.LIST_EVENT_ID), and asks for the current month itself when it
 * is shown before any arrived. While it is shown, the month's records are marked read. Tapping a
 * record shows its door snapshot.
 */
public class ArrivedBottomPageFragment extends MonthRecordPageFragment<ArriveRecordBean> {

    public static final long READ_EVENT_ID = 2578L;

    private ArrivedRecordAdapter adapter;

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
    protected void askMonth(long start, long end) {
        EventBus2.getInstance().post(ArrivedListEvent.createListEvent(ArrivedTopPageFragment.LIST_EVENT_ID, start, end));
    }

    @Override
    protected void askRead(long start, long end) {
        EventBus2.getInstance().post(ArrivedReadEvent.create(READ_EVENT_ID, start, end));
    }

    @Subscribe
    public void arrivedListEvent(ArrivedListEvent event) {
        if (event.getEventId() != ArrivedTopPageFragment.LIST_EVENT_ID) {
            return;
        }
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            showMonth(event.request().getStartTime(), event.request().getEndTime(), event.response().getCount(),
                    event.response().getResult() == null ? null : event.response().getResult().getList());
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
