/*
 * Connects UserFragment's views and click handlers to the inflated layout. bind first lets the
 * parent binder wire the top-bar part. It then looks up each required view by id under source.
 * Five of these views are cast into the fragment's view fields, and ten clickable views get
 * debouncing listeners that call the matching fragment method. unbind clears the same five fields
 * after the parent's unbind has run.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;

/**
 * The generic bound lets the parent binder and this one share a single target type, so one
 * instance binds both the top-bar fields and the user-page fields.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> extends BaseTopbarFragment$$ViewBinder<T> {
  /**
   * Every lookup is required, so any id missing under source makes ButterKnife throw instead of
   * leaving a null field. The quoted description in each call only names the field or method in
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs before the user-page lookups, so the fields declared by
    // BaseTopbarFragment are set first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.userFrgIViewUserAvatar, "field 'mIViewUserAvatar'");
    target.mIViewUserAvatar = finder.castView(view, R.id.userFrgIViewUserAvatar, "field 'mIViewUserAvatar'");
    view = finder.findRequiredView(source, R.id.userFrgTViewUserName, "field 'mTViewUserName'");
    target.mTViewUserName = finder.castView(view, R.id.userFrgTViewUserName, "field 'mTViewUserName'");
    view = finder.findRequiredView(source, R.id.userFrgTViewHouseAddress, "field 'mTViewHouseAddress'");
    target.mTViewHouseAddress = finder.castView(view, R.id.userFrgTViewHouseAddress, "field 'mTViewHouseAddress'");
    view = finder.findRequiredView(source, R.id.userFrgTViewUserGoodCount, "field 'mTViewUserGoodCount'");
    target.mTViewUserGoodCount = finder.castView(view, R.id.userFrgTViewUserGoodCount, "field 'mTViewUserGoodCount'");
    view = finder.findRequiredView(source, R.id.userFrgViewSmartHouseBindText, "field 'mTViewUserSmartHouseBind'");
    target.mTViewUserSmartHouseBind = finder.castView(view, R.id.userFrgViewSmartHouseBindText, "field 'mTViewUserSmartHouseBind'");
    // Views listed only for clicks are not stored in fields, so the listener is the only reference
    // the fragment gets to them.
    view = finder.findRequiredView(source, R.id.userFrgViewUserInfo, "method 'userInfo'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.userInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewUserGood, "method 'userGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.userGood();
      }
    });
    view = finder.findRequiredView(source, R.id.UserFrgViewHouseSwitch, "method 'houseSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.houseSwitch();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewDiscountCoupon, "method 'discountCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.discountCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewDiscountCredit, "method 'discountCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.discountCredit();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewShortCut, "method 'createShortCut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createShortCut();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewSetting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewWalletCredits, "method 'wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.wallet();
      }
    });
    view = finder.findRequiredView(source, R.id.userFrgViewSmartHouse, "method 'smartHouseBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.smartHouseBind();
      }
    });
    // The scan view is not declared as a layout field. UserFragment.initView creates it with this
    // id and adds it through addBaseView, so it must already be attached under source when bind
    // runs.
    view = finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startCustomCaptureAcitivty();
      }
    });
  }

  /**
   * Only the five field references are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIViewUserAvatar = null;
    target.mTViewUserName = null;
    target.mTViewHouseAddress = null;
    target.mTViewUserGoodCount = null;
    target.mTViewUserSmartHouseBind = null;

  }
}
