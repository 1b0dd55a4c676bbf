package unnamed;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DiscountCouponBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the coupon screen: the resident's coupons in one state, a page at a time. The list
 * loads when the tab is first shown, pulling down reloads the first page and pulling up loads the
 * next one. Each tab posts its DiscountCouponListEvent under its own event id and takes only the
 * replies with that id.
 */
public abstract class DiscountCouponListFragment extends BaseListFragment<DiscountCouponBean> {

    private DiscountCouponAdapter adapter;

    /**
     * The request for a page (from 1) of this tab's coupons.
     */
    protected abstract DiscountCouponListEvent createEvent(int page);

    /**
     * The event id this tab posts and answers to.
     */
    protected abstract long getEventId();

    /**
     * Whether this tab's coupons can still be used.
     */
    protected abstract boolean isUsable();

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        adapter = new DiscountCouponAdapter(isUsable());
        setAdapter(adapter);
        setEmptyText(R.string.coupon_list_empty);
    }

    @Override
    public void lazyLoad() {
        showLoading();
        request(1);
    }

    @Override
    public void onRefreshData() {
        request(1);
    }

    @Override
    public void onLoadMore() {
        request(getPageNo() + 1);
    }

    private void request(int page) {
        EventBus2.getInstance().post(createEvent(page));
    }

    @Subscribe
    public void couponListEvent(DiscountCouponListEvent event) {
        if (event.getEventId() != getEventId() || getView() == null) {
            return;
        }
        hideLoading();
        getRefreshView().onRefreshComplete();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            PageResult<DiscountCouponBean> result = event.response().getResult();
            if (event.request().getCurPage() <= 1) {
                // The first page replaces what is shown.
                setData(null);
            }
            if (result.getPage() != null) {
                applyPage(result.getPage());
            }
            mergeData(result.getList() != null ? result.getList() : new ArrayList<DiscountCouponBean>());
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.coupon_list_error);
        }
    }

    @Override
    protected void refresh() {
        List<DiscountCouponBean> data = getData();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
