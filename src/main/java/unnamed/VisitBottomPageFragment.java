package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.visite.fragment.VisiteRecordAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lower page of the visitor records: the visitors who called at the door in the month the top
 * page shows, by day, under a header with the month and its number of calls. It takes the same
 * list answers as the top page (VisitTopPageFragment.LIST_EVENT_ID), and asks for the current
 * month itself when it is shown before any arrived. While it is shown, the month's records are
 * marked read. Tapping a record shows the visitor's snapshot.
 */
public class VisitBottomPageFragment extends MonthRecordPageFragment<VisitRecordBean> {

    public static final long READ_EVENT_ID = 2594L;

    private VisiteRecordAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setHeadResources(R.mipmap.ic_bulter_visited_record_xzj, R.string.record_visit_empty);
        setHeadTitle(getString(R.string.commnityFrg_menu_txt_3));
        setHeadColor(getResources().getColor(R.color.security_call_count_curve_color_received));
        setHeadCount(0);
        adapter = new VisiteRecordAdapter(getActivity(), null);
        setAdapter(adapter);
    }

    @Override
    protected void askMonth(long start, long end) {
        EventBus2.getInstance().post(VisitListEvent.createListEvent(VisitTopPageFragment.LIST_EVENT_ID, start, end));
    }

    @Override
    protected void askRead(long start, long end) {
        EventBus2.getInstance().post(VisitedReadEvent.create(READ_EVENT_ID, start, end));
    }

    @Subscribe
    public void visitListEvent(VisitListEvent event) {
        if (event.getEventId() != VisitTopPageFragment.LIST_EVENT_ID) {
            return;
        }
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            showMonth(event.request().getStartTime(), event.request().getEndTime(), event.response().getCount(),
                    event.response().getResult() == null ? null : event.response().getResult().getItems());
        }
    }

    @Override
    protected void refresh() {
        adapter.setRecords(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void visitedReadEvent(VisitedReadEvent event) {
        if (event.getEventId() == READ_EVENT_ID && event.isSuccess() && getData() != null) {
            for (VisitRecordBean record : getData()) {
                record.setRead(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof VisitRecordBean && !((VisitRecordBean) item).isGroup()) {
            VisitRecordBean record = (VisitRecordBean) item;
            if (!StringUtils.isEmpty(record.getThumbUrl())) {
                ArrayList<String> images = new ArrayList<String>();
                images.add(record.getThumbUrl());
                IntentUtils.showImages(getActivity(), images, 0);
            }
        }
    }
}
