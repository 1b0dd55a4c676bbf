package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.fragment.RepairUntreatedAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the repair screen: the house's repairs in the tab's states, newest first, a page at
 * a time. Rows open the repair's detail; a row's urge button is answered here with a toast. The
 * list reloads when a repair is created and when the tab comes back to the front.
 */
public abstract class BaseRepairFragment extends BaseListFragment<RepairBean> {

    /** Event id of the urges posted by the list rows. */
    private static final long EVENT_URGE = 20L;

    private RepairUntreatedAdapter adapter;

    /** The repair states this tab lists. */
    public abstract Integer[] getRepairStates();

    /** The event id of this tab's list requests, told apart from the other tab's. */
    public abstract long getListEventId();

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setEmptyText(R.string.repair_list_empty);
        adapter = new RepairUntreatedAdapter(getActivity(), new ArrayList<RepairBean>());
        setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        showLoading();
        requestPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the detail or the add screen: the states may have changed.
        if (getData() != null) {
            requestPage(0);
        }
    }

    @Override
    public void onRefreshData() {
        requestPage(0);
    }

    @Override
    public void onLoadMore() {
        requestPage(getPageNo() + 1);
    }

    private void requestPage(int page) {
        EventBus2.getInstance().post(RepairListEvent.createListEvent(getListEventId(), page, getRepairStates()));
    }

    @Subscribe
    public void repairListEvent(RepairListEvent event) {
        if (event.getEventId() != getListEventId() || getRefreshView() == null) {
            return;
        }
        getRefreshView().onRefreshComplete();
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            applyPage(event.response().getResult().getPage());
            mergeData(event.response().getResult().getList());
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.repair_list_error);
        }
    }

    @Subscribe
    public void repairCreateEvent(RepairCreateEvent event) {
        if (getRefreshView() != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            requestPage(0);
        }
    }

    /**
     * Answers the urge of one of this tab's rows; urges of the other tab's rows are left to it.
     */
    @Subscribe
    public void repairUrgeEvent(RepairUrgeEvent event) {
        if (event.getEventId() != EVENT_URGE || !isListed(event.request().getRepairId())) {
            return;
        }
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            ToastUtil.showResId(getActivity(), R.string.repairDetailAct_urge);
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.repairDetailAct_urge_error);
        }
    }

    private boolean isListed(String repairId) {
        List<RepairBean> data = getData();
        if (data == null || repairId == null) {
            return false;
        }
        for (RepairBean bean : data) {
            if (bean != null && bean.getRepairBase() != null && repairId.equals(bean.getRepairBase().getRepairId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void refresh() {
        if (adapter != null) {
            adapter.setData(getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's pull-to-refresh header.
        Object item = adapter == null ? null : adapter.getItem(position - 1);
        if (item instanceof RepairBean && ((RepairBean) item).getRepairBase() != null) {
            RepairBean bean = (RepairBean) item;
            Intent intent = new Intent(getActivity(), RepairDetailActivity.class);
            intent.putExtra("repairId", bean.getRepairBase().getRepairId());
            intent.putExtra("repairInfo", bean);
            startActivity(intent);
        }
    }
}
