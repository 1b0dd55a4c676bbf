/*
 * Binds XzjCommunityFragment's views after the base top-bar binding has run. It looks up the menu
 * RecyclerView by id and stores it in mRViewCitySelect. It also makes taps on the scan button call
 * startCustomCaptureAcitivty. unbind clears the field again.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;

public class XzjCommunityFragment$$ViewBinder<T extends XzjCommunityFragment> extends BaseTopbarFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.xzjCommunityRViewCity, "field 'mRViewCitySelect'");
        target.mRViewCitySelect = finder.castView(view, R.id.xzjCommunityRViewCity, "field 'mRViewCitySelect'");
        view = finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
        // DebouncingOnClickListener drops any further click that arrives before the main thread
        // has run again after the first one, so a fast double tap opens the capture screen only
        // once.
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

        target.mRViewCitySelect = null;
    }

}
