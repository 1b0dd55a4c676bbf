/*
 * Wires MainActivity to its layout. bind finds each required view by id, stores the pager and the
 * unlock image in the activity's fields, and attaches listeners that pass view events to the
 * activity's handlers. The four tab buttons pass their checked state to the page methods, and
 * button 3 passes clicks to unLock. unbind only nulls the two view fields and does not remove the
 * listeners set here.
 */
package com.fenvinex.ezhan.resident.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainActVPagerContent, "field 'mVPagerContent'");
    target.mVPagerContent = finder.castView(view, R.id.mainActVPagerContent, "field 'mVPagerContent'");
    view = finder.findRequiredView(source, R.id.MainActIV3, "field 'mIVUnlock'");
    target.mIVUnlock = finder.castView(view, R.id.MainActIV3, "field 'mIVUnlock'");
    // Each tab listener passes the new checked state through unchanged, so the target method runs
    // on both check and uncheck and must ignore false itself. Button 4 goes to showButlerPage and
    // button 5 to showSettingPage.
    view = finder.findRequiredView(source, R.id.MainActRBtn1, "method 'showLifePage'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.showLifePage(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.MainActRBtn2, "method 'showCommunityPage'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.showCommunityPage(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.MainActRBtn4, "method 'showButlerPage'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.showButlerPage(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.MainActRBtn5, "method 'showSettingPage'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.showSettingPage(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.MainActRBtn3, "method 'unLock'");
    // A debouncing listener drops clicks that arrive while an earlier one is still pending, so
    // rapid taps trigger one unLock.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.unLock();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mVPagerContent = null;
    target.mIVUnlock = null;
  }
}
