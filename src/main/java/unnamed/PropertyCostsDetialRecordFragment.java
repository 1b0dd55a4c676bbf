/*
 * Loads settled bills through the event bus and shows them in a pull-to-refresh list. The first
 * load and a pull-down ask for page 0, and loading more asks for the next page, each posted as a
 * PropertyCostsListEvent with the EVENT_LIST id. The reply carries the same id and is applied to
 * the base list's paging and data. onDataLoaded reorders and regroups the list in place, and
 * refresh hands the fragment's data to the adapter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsMothDetialActivity;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 物业费详情-已缴费: the settled bills, newest first under year headers, a page at a time.
 * Tapping a bill opens its month detail.
 */
public class PropertyCostsDetialRecordFragment extends BaseListFragment<PropertyCostsBean> {

    /** Event id of the settled-bill list requests. */
    private static final long EVENT_LIST = 4114L;

    /**
     * Created in afterInit; it stays null until then, which refresh and onItemClick check.
     */
    private PropertyCostsToPayAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);
        ((ListView) getRefreshView().getRefreshableView()).setFooterDividersEnabled(false);
        adapter = new PropertyCostsToPayAdapter(getActivity(), true);
        setAdapter(adapter);
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public PullToRefreshBase.Mode getMode() {
        // Only the pull-down gesture is enabled.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The loading indicator is hidden again when the reply event arrives.
        showLoading();
        EventBus2.getInstance().post(PropertyCostsListEvent.createSettlementListEvent(EVENT_LIST, 0));
    }

    @Override
    public void onRefreshData() {
        EventBus2.getInstance().post(PropertyCostsListEvent.createSettlementListEvent(EVENT_LIST, 0));
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the one the base list holds; applyPage moves it on each
        // successful reply.
        EventBus2.getInstance().post(PropertyCostsListEvent.createSettlementListEvent(EVENT_LIST, getPageNo() + 1));
    }

    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        // Replies with other event ids are ignored, and a reply that comes after the view is gone
        // is dropped.
        if (event.getEventId() != EVENT_LIST || getRefreshView() == null) {
            return;
        }
        // Refreshing and loading stop on every matching reply, success or failure.
        getRefreshView().onRefreshComplete();
        hideLoading();
        // Each level is checked: the event, the response, the server's success flag and the result
        // object.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            applyPage(event.response().getResult().getPage());
            mergeData(event.response().getResult().getList());
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.general_load_failed);
        }
    }

    /**
     * Orders the bills newest first, count rows on top, and puts a year header before the first
     * bill of each year (headers from earlier pages are dropped and made again).
     */
    @Override
    public void onDataLoaded(List<PropertyCostsBean> list) {
        super.onDataLoaded(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<PropertyCostsBean> it = list.iterator();
        while (it.hasNext()) {
            PropertyCostsBean bean = it.next();
            // Null entries and old year headers are removed; the headers are rebuilt below from
            // the new order.
            if (bean == null || bean.isGroup()) {
                it.remove();
            }
        }
        Collections.sort(list, new Comparator<PropertyCostsBean>() {
            @Override
            public int compare(PropertyCostsBean p1, PropertyCostsBean p2) {
                // Count rows sort before all bills; otherwise the later date comes first.
                if (p1.isCount() != p2.isCount()) {
                    return p1.isCount() ? -1 : 1;
                }
                long t1 = TimeUtils.toMillis(p1.getDate());
                long t2 = TimeUtils.toMillis(p2.getDate());
                // Compares without subtracting, so large millis values cannot overflow an int;
                // e.g. t1 = 2000 and t2 = 1000 give -1, putting p1, the later bill, first.
                return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
            }
        });
        List<PropertyCostsBean> grouped = new ArrayList<>();
        String year = null;
        for (PropertyCostsBean bean : list) {
            // Count rows get no header. A header goes in wherever a bill's year differs from the
            // one before it, so bills of years A, A, B give header, bill, bill, header, bill.
            if (!bean.isCount()) {
                String y = TimeUtils.format(TimeUtils.toMillis(bean.getDate()), "yyyy");
                if (!y.equals(year)) {
                    PropertyCostsBean group = new PropertyCostsBean();
                    group.setGroupType();
                    // The header carries its bill's date, so it can show that year.
                    group.setDate(bean.getDate());
                    grouped.add(group);
                    year = y;
                }
            }
            grouped.add(bean);
        }
        // The caller's list is replaced in place, so the grouped order is what remains in it.
        list.clear();
        list.addAll(grouped);
    }

    @Override
    protected void refresh() {
        if (adapter != null) {
            // The adapter gets the fragment's current data on every refresh.
            adapter.setData(getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's pull-to-refresh header.
        PropertyCostsBean bill = adapter == null ? null : adapter.getItem(position - 1);
        // Headers and count rows open nothing.
        if (bill != null && !bill.isCount() && !bill.isGroup()) {
            Intent intent = new Intent(getContext(), PropertyCostsMothDetialActivity.class);
            // The whole bill is passed under this key.
            intent.putExtra("propertyCostsInfo", bill);
            startActivity(intent);
        }
    }
}
