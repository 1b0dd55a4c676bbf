/*
 * Butter Knife binder for CreditsReadPacketDialog: bind resolves seven views from source into the
 * dialog's fields and attaches a debounced listener on creditDialogCancel that passes the clicked
 * view to onClick; unbind nulls those seven fields. The icon, ad, name and money views are cast to
 * their declared widget types, while the reward and tip views are stored as plain View. Both
 * layouts that getLayoutResID can choose must contain every one of these ids, because
 * findRequiredView fails on any missing one.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

// Generated code from Butter Knife. Do not modify!
public class CreditsReadPacketDialog$$ViewBinder<T extends CreditsReadPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.creditDialogIcon, "field 'mIVSellerIcon'");
    target.mIVSellerIcon = finder.castView(view, R.id.creditDialogIcon, "field 'mIVSellerIcon'");
    view = finder.findRequiredView(source, R.id.creditDialogAd, "field 'mIVSellerAd'");
    target.mIVSellerAd = finder.castView(view, R.id.creditDialogAd, "field 'mIVSellerAd'");
    view = finder.findRequiredView(source, R.id.creditDialogSellerName, "field 'mTVSellerName'");
    target.mTVSellerName = finder.castView(view, R.id.creditDialogSellerName, "field 'mTVSellerName'");
    view = finder.findRequiredView(source, R.id.creditDialogMoney, "field 'mTVReadPacketMoney'");
    target.mTVReadPacketMoney = finder.castView(view, R.id.creditDialogMoney, "field 'mTVReadPacketMoney'");
    view = finder.findRequiredView(source, R.id.creditDialogReward, "field 'mViewReward'");
    target.mViewReward = view;
    view = finder.findRequiredView(source, R.id.creditDialogRewardNothing, "field 'mViewRewardNothing'");
    target.mViewRewardNothing = view;
    view = finder.findRequiredView(source, R.id.creditDialogTip, "field 'mViewTip'");
    target.mViewTip = view;
    // The close view is looked up only to attach the listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.creditDialogCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIVSellerIcon = null;
    target.mIVSellerAd = null;
    target.mTVSellerName = null;
    target.mTVReadPacketMoney = null;
    target.mViewReward = null;
    target.mViewRewardNothing = null;
    target.mViewTip = null;
  }
}
