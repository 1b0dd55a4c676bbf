/*
 * Base for a top-bar activity that shows a paged, pull-to-refresh grid of items kept in dataList.
 * afterInit connects the grid's empty view, pause-on-scroll image loading and the refresh and
 * click listeners; pull-down goes to onPullRefresh and pull-up to onLoadMore. A subclass handles a
 * loaded page by calling applyPage, which records the page number and pull mode, then mergeData.
 * mergeData replaces or extends dataList on refreshHandler and sends message 1, and the handler
 * then calls onRefreshData if an adapter has been set. applyPage must run after afterInit, because
 * it touches the footer without a null check.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.FooterView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

import java.util.List;

import unnamed.PageResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase.Mode;

/**
 * 带有topbar的GridView
 */
public class BaseTopBarGridActivity<T> extends BaseTopbarActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.refreshListView)
    PullToRefreshGridView mRefreshView;
    @Bind(R.id.emptyView)
    View mEmptyView;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @Bind(R.id.emptyTipTextView)
    TextView mTViewEmptyText;
    /**
     * Null until setAdapter; until then refresh messages reach no hook.
     */
    private BaseAdapter adapter;
    private List<T> dataList;
    protected void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Called by refreshHandler for each refresh message once an adapter is set; empty by default.
     */
    protected void  onRefreshData(){}

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * 0 by default, so merges replace dataList until applyPage records a later page.
     */
    private int pageNo;

    /**
     * Created in afterInit but never added to the grid by this class.
     */
    private FooterView footerView;

    @Override
    public void beforeInit(Bundle params) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_grid_activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.mRefreshView.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle params) {
        this.footerView = new FooterView(this);
        // getRefreshMode defaults to BOTH; a subclass can override it to choose the starting pull
        // directions.
        this.mRefreshView.setMode(getRefreshMode());
        ((GridView) this.mRefreshView.getRefreshableView()).setEmptyView(mEmptyView);


        this.mRefreshView.setOnRefreshListener(this);
        this.mRefreshView.setOnItemClickListener(this);


        ((GridView)mRefreshView.getRefreshableView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));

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

    public void mergeData(final List<T> mData) {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                // 第一页直接替换数据，之后的页先去掉重复项再追加
                if (getPageNo() == 0 || getDataList() == null) {
                    // A null first page stores null, so the next merge replaces again.
                    setDataList(mData);
                    requestRefresh();
                    return;
                }
                if (mData != null) {
                    // The null branch cannot be taken here, because the check above already
                    // returned when dataList is null.
                    int size ;
                    if(getDataList() ==null){
                        size = 0;
                    } else {
                        size = getDataList().size();
                    }
                    for (T alert: mData ){
                        for (int i = 0; i < size; i++) {
                            if (alert.equals(getDataList().get(i))) {
                                getDataList().remove(i);
                                // Lowering size with each removal keeps get(i) within the
                                // shortened list; the page is appended after the loop, so its own
                                // items are not compared.
                                size--;
                            }
                        }
                    }
                    getDataList().addAll(mData);
                    requestRefresh();
                }
            }
        });
    }

    public void requestRefresh() {
        refreshHandler.sendEmptyMessage(1);
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null) {
                    // This calls a subclass hook rather than refresh, so redrawing the grid is
                    // left to onRefreshData.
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
        // No null check: called before afterInit, footerView is null and this throws
        // NullPointerException.
        this.footerView.setVisibility(show ? View.VISIBLE : View.GONE);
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

    public PullToRefreshGridView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
