/*
 * Binds SmartFragment after the base top-bar views. It casts the smartRView view to
 * PullToRefreshRecyclerView and stores it in mRView, and it makes taps on the scan button call
 * startCustomCaptureAcitivty. unbind clears mRView.
 */
package com.fenvinex.ezhan.resident.ui.main.smart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class SmartFragment$$ViewBinder<T extends SmartFragment> extends BaseTopbarFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.smartRView, "field 'mRView'");
        // The cast requires the smartRView view to be a PullToRefreshRecyclerView; a view of any
        // other type makes binding throw.
        target.mRView = (PullToRefreshRecyclerView) finder.castView(view, R.id.smartRView, "field 'mRView'");
        view = finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCustomCaptureAcitivty();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRView = null;
    }

}
