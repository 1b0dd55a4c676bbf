/*
 * Base for a top-bar activity that shows a paged, pull-to-refresh list of items kept in dataList.
 * afterInit attaches a non-selectable footer, the empty view, dividers and pause-on-scroll image
 * loading to the inner ListView, and routes pull-down to onPullRefresh and pull-up to onLoadMore.
 * For each loaded page a subclass calls applyPage to record the page number, footer and pull mode,
 * then mergeData. On refreshHandler, mergeData updates dataList, passes the page to onDataLoaded
 * and sends message 1; the handler calls onRefreshData once an adapter is set. finishRefresh ends
 * the pull-to-refresh state of the view.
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

import unnamed.PageResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase.Mode;

/**
 * 带有topbar的ListView
 */
public class BaseTopBarListActivity<T> extends BaseTopbarActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.refreshListView)
    PullToRefreshListView mRefreshView;
    @Bind(R.id.emptyView)
    View mEmptyView;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @Bind(R.id.emptyTipTextView)
    TextView mTViewEmptyText;
    /**
     * Null until setAdapter; while null, refresh messages call no hook.
     */
    private BaseAdapter adapter;
    private List<T> dataList;
    protected void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    protected void  onRefreshData(){}

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * 0 by default, so merges replace dataList until applyPage records a later page.
     */
    private int pageNo;

    /**
     * Created in afterInit; updateFooter and setShowFooter leave it alone before then.
     */
    private FooterView footerView;

    /**
     * Gates updateFooter: when false, the footer stays hidden even for a non-last page.
     */
    private boolean showFooter = true;

    @Override
    public void beforeInit(Bundle params) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.mRefreshView.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle params) {
        this.footerView = new FooterView(this);

        this.mRefreshView.setMode(getRefreshMode());
        // hasDivider is true by default, so the list gets the general_line_height divider unless a
        // subclass returns false.
        if (hasDivider()) {
            ((ListView) this.mRefreshView.getRefreshableView()).setDividerHeight(this.getResources()
                    .getDimensionPixelSize(R.dimen.general_line_height));
        }
        ((ListView) this.mRefreshView.getRefreshableView()).addFooterView(this.footerView, null, false);

        ((ListView) this.mRefreshView.getRefreshableView()).setEmptyView(this.mEmptyView);

        this.mRefreshView.setOnRefreshListener(this);
        this.mRefreshView.setOnItemClickListener(this);
        ((ListView) this.mRefreshView.getRefreshableView()).setFooterDividersEnabled(false);

        ((ListView)mRefreshView.getRefreshableView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
    }

    public boolean hasDivider() {
        return true;
    }

    public Mode getRefreshMode() {
        return Mode.BOTH;
    }

    public void setEmptyText(int strId) {
        mTViewEmptyText.setText(strId);
    }

    public void setEmptyImage(int resId) {
        mEmptyImgView.setImageResource(resId);
    }

    public void finishRefresh() {

        // Nothing in this class calls it, so the pulling state ends only when a subclass does.
        mRefreshView.onRefreshComplete();
    }

    /**
     * Sets the divider height on the inner list to 0, overriding what afterInit applied.
     */
    public void hideDivider() {
        ((ListView) this.mRefreshView.getRefreshableView()).setDividerHeight(0);
    }

    /**
     * Page 0, or no data yet, replaces the list; later pages drop current items equal to an
     * incoming item, then append. onDataLoaded receives only the incoming page, not the whole
     * list, and is called on the main thread, after the caller returns. A null later page
     * triggers nothing.
     */
    public void mergeData(final List<T> mData) {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                // 第一页直接替换数据，之后的页先去掉重复项再追加
                if (getPageNo() == 0 || getDataList() == null) {
                    // A null first page stores null, so the next merge replaces again.
                    setDataList(mData);
                    onDataLoaded(mData);
                    requestRefresh();
                    return;
                }
                if (mData != null) {
                    int size;
                    // Cannot be null here, since the first branch already returned for a null
                    // dataList.
                    if(getDataList() ==null){
                        size = 0;
                    } else {
                        size = getDataList().size();
                    }
                    for (T alert: mData ){
                        for (int i = 0; i < size; i++) {
                            if (alert.equals(getDataList().get(i))) {
                                getDataList().remove(i);
                                // size drops with each removal so get(i) stays in bounds, and the
                                // page is appended only after the loop. For example, [a,b,c]
                                // merged with [c,d] becomes [a,b,c,d], and onDataLoaded receives
                                // [c,d].
                                size--;
                            }
                        }
                    }
                    getDataList().addAll(mData);
                    onDataLoaded(mData);
                    requestRefresh();
                }
            }
        });
    }

    public void onDataLoaded(List<T> data) {

    }

    public void requestRefresh() {
        refreshHandler.sendEmptyMessage(1);
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null) {
                    // This calls a subclass hook rather than redrawing anything itself, so
                    // redrawing is left to onRefreshData.
                    onRefreshData();
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.onPullRefresh();
    }

    /**
     * Stores the page number that mergeData checks. The last page hides the footer and allows only
     * pull-down; otherwise the footer is shown and pull-up loads the next page too.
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
            // Example: applyPage on a non-last page calls this with true, but with showFooter
            // false the footer still ends up GONE.
            this.footerView.setVisibility(show && showFooter ? View.VISIBLE : View.GONE);
        }
    }

    public void onPullRefresh() {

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setShowFooter(boolean isShow) {
        showFooter = isShow;
        // Unlike the fragment's version, this passes true, so with isShow true the footer becomes
        // visible at once, even if the current page is the last one; with false it is hidden.
        updateFooter(true);
    }
}
