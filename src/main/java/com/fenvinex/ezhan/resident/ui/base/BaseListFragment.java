/*
 * Base for a paged, pull-to-refresh list shown inside a fragment. After the views are bound,
 * afterInit attaches a footer and the empty view to the inner ListView and routes pull-down to
 * onRefreshData and pull-up to onLoadMore. A subclass that loads a page calls applyPage to record
 * its number and set the footer and pull mode, then mergeData or updateDatas. That work runs on
 * refreshHandler: it replaces or extends the fragment's data, calls onDataLoaded with the whole
 * list, then sends message 1, whose handler calls refresh once an adapter is set. mergeData reads
 * pageNo only when its posted task runs.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.FooterView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshListView;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.PageResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase.Mode;

/**
 * 具有列表刷新功能的标准Fragment
 */
public class BaseListFragment<T> extends BaseFragment<List<T>> implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Bound fields are package-private so the generated ViewBinder in this package can assign them
     * directly.
     */
    @Bind(R.id.refreshListView)
    PullToRefreshListView mRefreshView;
    @Bind(R.id.loading)
    View mViewLoading;
    @Bind(R.id.emptyView)
    View mEmptyView;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @Bind(R.id.emptyTipTextView)
    TextView mTViewEmptyText;
    /**
     * Null until setAdapter; while null, refresh messages are dropped rather than deferred.
     */
    private BaseAdapter adapter;
    /**
     * Starts at 0, so until applyPage records a later page every merge replaces the data.
     */
    private int pageNo;

    private FooterView footerView;

    /**
     * When false, updateFooter keeps the footer hidden whatever it is asked to show.
     */
    private boolean showFooter = true;

    @Override
    public void updateDatas(Object data) {
        // The cast is unchecked; anything that is not a List fails here with ClassCastException.
        mergeData((List<T>) data);
    }

    @Override
    public void beforeInit(Bundle params) {

    }


    @Override
    public int getLayoutResID() {
        return R.layout.general_refresh_list_view;
    }

    /**
     * Needs mRefreshView bound first, otherwise this throws NullPointerException.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.mRefreshView.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle params) {
        // The footer exists only from here on, so updateFooter and resetFooter do nothing when
        // called earlier.
        this.footerView = new FooterView(this.getContext());
        this.mRefreshView.setMode(getMode());
        // hasDivider returns false here, so the divider height is left as the layout gives it
        // unless a subclass overrides it.
        if (hasDivider()) {
            ((ListView) this.mRefreshView.getRefreshableView()).setDividerHeight(this.getResources()
                    .getDimensionPixelSize(R.dimen.general_line_height));
        }
        ((ListView) this.mRefreshView.getRefreshableView()).addFooterView(this.footerView);

        ((ListView) this.mRefreshView.getRefreshableView()).setEmptyView(this.mEmptyView);

        this.mRefreshView.setOnRefreshListener(this);
        this.mRefreshView.setOnItemClickListener(this);

        ((ListView)mRefreshView.getRefreshableView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));

    }

    public Mode getMode() {
        return Mode.BOTH;
    }

    public boolean hasDivider() {
        return false;
    }

    public void showLoading() {
        this.mViewLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        this.mViewLoading.setVisibility(View.GONE);
    }

    public void setEmptyText(int strId) {
        mTViewEmptyText.setText(strId);
    }

    public void setEmptyImage(int resId) {
        mEmptyImgView.setImageResource(resId);
    }

    /**
     * The merge runs on the main thread, after the caller returns. On page 0, or when there is no
     * data yet, the incoming list replaces the data. On later pages, current items equal to an
     * incoming item are removed first and the page is then appended. For example, [a,b,c] merged
     * with [c,d] gives [a,b,c,d], with c moved to the end. A null page after page 0 changes nothing
     * and triggers no refresh.
     */
    public void mergeData(final List<T> mData) {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                // 第一页直接替换数据，之后的页先去掉重复项再追加
                if (getPageNo() == 0 || getData() == null) {
                    // A null first page stores null, which makes the next merge take this replace
                    // branch again.
                    setData(mData);
                    onDataLoaded(getData());
                    requestRefresh();
                    return;
                }
                if (mData != null) {
                    // getData cannot be null here, because the branch above returned for that
                    // case.
                    int size = getData() == null ? 0 : getData().size();
                    for (T alert: mData ){
                        for (int i = 0; i < size; i++) {
                            if (alert.equals(getData().get(i))) {
                                getData().remove(i);
                                // size shrinks with each removal so get(i) never reads past the
                                // end of the shortened list; the page is added only after the
                                // loop, so its own items are never compared with each other.
                                size--;
                            }
                        }
                    }
                    getData().addAll(mData);
                    onDataLoaded(getData());
                    requestRefresh();
                }
            }
        });
    }

    /**
     * Hook that receives the whole merged list, not just the incoming page; empty by default.
     */
    public void onDataLoaded(List<T> data) {

    }

    /**
     * Posting to refreshHandler runs the adapter refresh on the thread that constructed this
     * fragment.
     */
    public void requestRefresh() {
        refreshHandler.sendEmptyMessage(1);
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null) {
                    refresh();
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down leaves pageNo unchanged, so the next merge still appends unless applyPage
        // records page 0 first.
        this.onRefreshData();
    }

    /**
     * Stores the page number that mergeData checks. On the last page the footer is hidden and only
     * pull-down is enabled. Otherwise the footer is shown and pull-up loads the next page too.
     */
    public void applyPage(PageResult.Page page) {
        this.pageNo = page.getPageNo();
        if (page.isLastPage()) {
            this.updateFooter(false);
            this.mRefreshView.setMode(Mode.PULL_FROM_START);
        } else {
            this.updateFooter(true);
            this.mRefreshView.setMode(Mode.BOTH);
        }
    }

    public void updateFooter(boolean show) {
        if (this.footerView != null) {
            // Example: show true with showFooter false still gives GONE.
            this.footerView.setVisibility(show && showFooter ? View.VISIBLE : View.GONE);
        }
    }

    public void onRefreshData() {

    }

    public void onLoadMore() {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.onLoadMore();
    }

    public int getPageNo() {
        return pageNo;
    }

    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }




    /**
     * Does nothing before afterInit has created the footer.
     */
    public void resetFooter() {
        if (this.footerView != null) {
            this.footerView.reset();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setShowFooter(boolean isShow) {
        showFooter = isShow;
        // The footer is hidden at once either way; it reappears only on a later
        // updateFooter(true), such as from applyPage on a non-last page, and only if isShow was
        // true.
        updateFooter(false);

    }
}
