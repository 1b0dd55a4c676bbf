/*
 * Wraps a RecyclerView so the base pull-to-refresh container can host it. The constructors pass
 * straight to the base class, which calls createRefreshableView to build the inner view.
 */
package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container around a RecyclerView. A vertical LinearLayoutManager is set unless
 * the layout names one; callers may replace it.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The attrs carry the container's own android:id, so the inner view would get the same id.
        // Clearing it keeps two views in one hierarchy from sharing an id.
        recyclerView.setId(NO_ID);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return recyclerView;
    }
}
