/*
 * Provides an activity that shows one pageable list below the title bar. afterInit sets up the
 * pull-to-refresh list. A pull calls onPullRefresh or onLoadMore, which subclasses fill in to load
 * a page, and the loaded page is passed to refreshData. refreshData merges the page on the
 * handler's thread and sends message 1, so onDataChanged runs once an adapter is set. applyPage
 * records the page number, which refreshData reads when its posted task runs, so applyPage must be
 * called before that task runs; on the last page applyPage also turns off loading from the end.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

import unnamed.PageResult;
import unnamed.DividerDecoration;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase.Mode;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase.OnRefreshListener;

public class BaseTopBarRecyclerActivity<T> extends BaseTopbarActivity implements OnRefreshListener {

    /**
     * Used only to gate onDataChanged; set through setRecyclerAdapter, which also attaches it to
     * the list.
     */
    private RecyclerView.Adapter adapter;

    @Bind(R.id.refreshListView)
    PullToRefreshRecyclerView mRefreshView;

    @Bind(R.id.emptyView)
    View mEmptyView;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @Bind(R.id.emptyTipTextView)
    TextView mTViewEmptyText;
    /**
     * Rows gathered across loaded pages. After a fresh load it is the caller's own list object,
     * and later pages are added to and removed from that object, so it must support add and
     * remove.
     */
    private List<T> listData;
    /**
     * Page number from the last applyPage call; it starts at 0, which makes refreshData replace
     * rather than append.
     */
    private int currentPage;

    /**
     * Created with the activity, so onDataChanged runs on that thread, as the merge in refreshData
     * does. Message 1 is ignored until an adapter is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && adapter != null) {
                onDataChanged();
            }
        }
    };

    protected void setListData(List<T> tListData) {
        this.listData = tListData;
    }

    /**
     * Empty hook run through the handler after each merge; by the time it runs, getListData
     * returns the merged list.
     */
    protected void onDataChanged() {

    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_recyclerview_activity;
    }

    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // Storing the adapter also enables handling of message 1, so updates sent before this call
        // are dropped, not queued.
        this.adapter = adapter;
        ((RecyclerView) mRefreshView.getRefreshableView()).setAdapter(this.adapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        mRefreshView.setMode(getRefreshMode());
        mRefreshView.setOnRefreshListener(this);
        // The horizontal padding is added to the left side only, on top of any padding already
        // set.
        mRefreshView.setPadding(mRefreshView.getPaddingLeft() + getResources().getDimensionPixelSize(R.dimen.general_activity_horizontal_padding),
                mRefreshView.getPaddingTop(), mRefreshView.getPaddingRight(), mRefreshView.getPaddingBottom());
		((RecyclerView) mRefreshView.getRefreshableView()).addItemDecoration(new DividerDecoration(getApplicationContext(), true, true));
    }

    /**
     * BOTH lets the user pull from the top to refresh and from the bottom to load more. applyPage
     * replaces this mode after each page.
     */
    public Mode getRefreshMode() {
        return Mode.BOTH;
    }

    public void setEmptyText(int stringId) {
        mTViewEmptyText.setText(stringId);
    }

    public void setEmptyImage(int resId) {
        mEmptyImgView.setImageResource(resId);
    }

    /**
     * Merges the page on the main thread, after the caller returns, then posts an update. On a
     * later page, items of mData that equal existing ones are removed from the old list and all of
     * mData is appended. Example: [a,b,c] merged with [b,d] gives [a,c,b,d]. A null mData on a
     * later page changes nothing and posts nothing.
     */
    public void refreshData(final List<T> mData) {
        handler.post(new Runnable() {
            public void run() {
                // A first page or a missing list both mean replace, so the first load works
                // whatever page number applyPage recorded.
                if (getCurrentPage() == 0 || getListData() == null) {
                    setListData(mData);
                    postDataUpdate();
                } else {
                    if (null != mData) {
                        int count = getListData() == null ? 0 : getListData().size();
                        for (T d : mData) {
                            for (int i = 0; i < count; i++) {
                                if (d.equals(getListData().get(i))) {
                                    getListData().remove(i);
                                    count--;
                                }
                            }
                        }
                        getListData().addAll(mData);
                        postDataUpdate();
                    }
                }
            }

        });

    }

    public void postDataUpdate() {
        // Sends only the message code, so each call leads to one onDataChanged; several quick
        // calls queue several.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        onPullRefresh();
    }

    public void applyPage(PageResult.Page page) {
        this.currentPage = page.getPageNo();
        // Example: on page 2 of 5 both directions stay on; on the last page only pull-from-start
        // remains, so onLoadMore is no longer triggered.
        if (!page.isLastPage()) {
            mRefreshView.setMode(Mode.BOTH);
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void onPullRefresh() {

    }

    public void onLoadMore() {

    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        onLoadMore();
    }

    public int getCurrentPage() {
        return currentPage;

    }

    public PullToRefreshRecyclerView getRefreshView() {
        return mRefreshView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 设置EmptyView
     *
     * @param mEmptyView
     */
    public void setEmptyView(View mEmptyView) {
        // Replaces only the field; the view bound from the layout stays where it is.
        this.mEmptyView = mEmptyView;
    }
}
