/*
 * Wires the settings screen's views to SettingActivity after the base top-bar binder has run. bind
 * looks up six required views and stores them in the activity's fields, then gives ten layouts
 * debounced click listeners that call the activity's handler methods. unbind clears those six
 * fields after the parent unbind, and the click listeners stay on the views. The string passed
 * with each lookup names the field or method that the error message reports when a required view
 * is missing.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binding first so the inherited top-bar fields are filled as well as the
    // settings ones.
    super.bind(finder, target, source);

    View view;
    // One local view variable is reused for every lookup. castView converts it to the field's
    // declared type and fails if the layout holds a different widget class under that id.
    view = finder.findRequiredView(source, R.id.cacheSize, "field 'mTViewCache'");
    target.mTViewCache = finder.castView(view, R.id.cacheSize, "field 'mTViewCache'");
    view = finder.findRequiredView(source, R.id.cynonexState, "field 'mTViewCynonexState'");
    target.mTViewCynonexState = finder.castView(view, R.id.cynonexState, "field 'mTViewCynonexState'");
    view = finder.findRequiredView(source, R.id.bind_qq_name, "field 'mTViewBindQQ'");
    target.mTViewBindQQ = finder.castView(view, R.id.bind_qq_name, "field 'mTViewBindQQ'");
    view = finder.findRequiredView(source, R.id.bind_wechat_name, "field 'mTViewBindWechat'");
    target.mTViewBindWechat = finder.castView(view, R.id.bind_wechat_name, "field 'mTViewBindWechat'");
    view = finder.findRequiredView(source, R.id.addrAddActSwitchDef, "field 'mSwithBtnPush'");
    target.mSwithBtnPush = finder.castView(view, R.id.addrAddActSwitchDef, "field 'mSwithBtnPush'");
    view = finder.findRequiredView(source, R.id.settingActTViewVersion, "field 'mTViewVersion'");
    target.mTViewVersion = finder.castView(view, R.id.settingActTViewVersion, "field 'mTViewVersion'");
    // Each click listener below is a DebouncingOnClickListener, which ignores further clicks until
    // the main loop re-enables it, so one double tap does not run a handler twice.
    view = finder.findRequiredView(source, R.id.settingActLayoutCynonexState, "method 'initCynoNex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.initCynoNex();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutPrivacy, "method 'privacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.privacy();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutVersion, "method 'checkApkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.checkApkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayouShortCut, "method 'createShortCut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.createShortCut();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutUpdatePwd, "method 'updatePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updatePwd();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutAbout, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutClear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.accountInfoActBtnLoginOut, "method 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.loginOut();
      }
    });
    // The QQ and Wechat rows share one handler. thirdpartyBind receives the clicked view and tells
    // the two rows apart by its id.
    view = finder.findRequiredView(source, R.id.settingActLayoutBindQQ, "method 'thirdpartyBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.thirdpartyBind(view);
      }
    });
    view = finder.findRequiredView(source, R.id.settingActLayoutBindWechat, "method 'thirdpartyBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.thirdpartyBind(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the six view fields are cleared here; the listeners set in bind stay on their views.
    target.mTViewCache = null;
    target.mTViewCynonexState = null;
    target.mTViewBindQQ = null;
    target.mTViewBindWechat = null;
    target.mSwithBtnPush = null;
    target.mTViewVersion = null;
  }
}
