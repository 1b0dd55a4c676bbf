/*
 * Hosts a Cordova web page inside a top-bar fragment and keeps its title and request arguments in
 * step with the resident's selected community. initView adds scan and message icons to the top bar
 * and builds the web container, and afterInit posts a last-visited-community request whose event
 * lastVistedCity handles. That handler loads the page and picks a title from the response or the
 * session, or else opens city selection. City, session and page-finished events push fresh
 * arguments into the page via JavaScript. An unzip event sets a flag that the next onResume
 * consumes to reload the page.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterfaceEx;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.bean.RequestArgs;

import unnamed.Log2;
import unnamed.SessionChangedEvent;
import unnamed.EventBus2;
import unnamed.ResidentSession;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnzipWebContentEvent;
import unnamed.IntentUtils;

public class LifeCordovaFragment extends BaseTopbarFragment {

  /**
   * Stays null until initView runs, which is why each lifecycle hook checks it first.
   */
  public CordovaWebView cordovaWebView;
  private ViewGroup webParent;
  private String mTitle;
  /**
   * Set by onMessage when the page finishes or fails, and cleared when onResume reloads; onResume
   * runs its update check only while this is true.
   */
  private boolean webPageFinished =false;//是否页面加载完成
  /**
   * Set by unzipWebContentEvent and consumed once by the next onResume.
   */
  private boolean neadUpdateWebPage = false;//是否需要刷新该页面
  public CordovaInterfaceEx cordovaInterfaceEx;

  @Override public void beforeInit(Bundle savedInstanceState) {
    setWhiteTheme(true);
  }

  /**
   * The scan icon is created before the binder needs it, because the binder looks up mIViewScan to
   * attach startCustomCaptureAcitivty.
   */
  @SuppressLint("SetJavaScriptEnabled") @Override public void initView(LayoutInflater inflater) {
    super.initView(inflater);
    initScanView();
    initMessageTipView();
    addWebViewToContent(inflater);
  }

  /**
   * Places a fixed-size icon at the left of the top bar, with left padding only; no click handler
   * is attached to it here.
   */
  private void initMessageTipView() {
    ImageView mIViewMsg = new ImageView(getContext());
    mIViewMsg.setImageResource(R.mipmap.ic_message_tip);
    mIViewMsg.setId(R.id.mIViewMessage);
    final int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
    mIViewMsg.setPadding(padding, 0, 0, 0);
    final int width = getResources().getDimensionPixelSize(
        R.dimen.topbar_button_width);
    final int height = getResources().getDimensionPixelSize(
        R.dimen.topbar_button_height);
    // The top bar container must be a RelativeLayout for the left-alignment rule to apply.
    RelativeLayout rootView = getContentView().findViewById(R.id.topbarContent);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
    rootView.addView(mIViewMsg,lp);
  }


  private void initScanView() {
    ImageView mIViewScan = new ImageView(getContext());
    mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
    mIViewScan.setId(R.id.mIViewScan);
    final int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
    mIViewScan.setPadding(padding, padding, padding, padding);
    addBaseView(mIViewScan);
  }

  /**
   * The null guard builds the web view once per fragment instance, so a repeated initView adds
   * nothing.
   */
  private void addWebViewToContent(LayoutInflater inflater) {
    if (cordovaWebView == null) {
      webParent = (ViewGroup) inflater.inflate(R.layout.cordova_web_parent, null);
      cordovaInterfaceEx = new CordovaInterfaceEx(getActivity());
      cordovaWebView = CordovaUtils.getCordovaWebView(cordovaInterfaceEx);
      // Index 0 places the web view beneath the loading overlay.
      webParent.addView(cordovaWebView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      addContent(webParent);
    }
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // On restore from saved state, the loading overlay is hidden at once rather than waiting for
    // onMessage.
    if (savedInstanceState != null && webParent != null) {
      webParent.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * A null name is ignored, so the previous title stays; mTitle also tells houseDetailEvent
   * whether a title was ever set.
   */
  public void updateTitle(String name) {
    if (name != null) {
      mTitle = name;
      setTitle(name);
    }
  }

  @Override
  public void afterInit(Bundle savedInstanceState) {
    // This default stays until a community name arrives; the posted event type is the one
    // lastVistedCity subscribes to.
    setTitle(R.string.mainAct_buttomBar_text_1);
    hideBackBtn();
    setTitleDrawableRight(R.mipmap.ic_location_tip);
    EventBus2.getInstance().post(GetLastVisitedCommunityEvent.create(133L));
  }


  @OnClick(R.id.titleTextView) public void titleClick() {
    Intent intent = new Intent(getContext(), SelectCityActivity.class);
    // Started from the activity, so the result with request code 1 (or 2 below) is delivered to
    // the activity, not to this fragment.
    getActivity().startActivityForResult(intent, 1);
  }

  @OnClick(R.id.mIViewScan) public void startCustomCaptureAcitivty() {
    Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
    getActivity().startActivityForResult(intent, 2);
  }

  /**
   * 最近访问过的小区
   */
  @Subscribe public void lastVistedCity(GetLastVisitedCommunityEvent event) {
    // The page URL is loaded on every such event, whatever the outcome. Title sources, in order:
    // the response's name, then the session's community (which also posts a city-access request),
    // then opening city selection if the bus holds no event for the given key.
    cordovaWebView.loadUrl(CordovaUtils.getUrl());
    if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
      updateTitle(event.response().getResult().getName());
    } else if (ResidentSession.getInstance().getCommunityId() != null) {
      // Assumes getHouse() and its community are non-null whenever getCommunityId() is non-null.
      long cityId = ResidentSession.getInstance().getHouse().getCommunity().getAreaId();
      String communityName = ResidentSession.getInstance().getHouse().getCommunity().getName();
      EventBus2.getInstance().post(CityAcceseEvent.create(132L, cityId,
          ResidentSession.getInstance().getCommunityCode(), communityName,
          ResidentSession.getInstance().getAppCommunityId()));
      updateTitle(communityName);
    } else if (EventBus2.getInstance().getEvent(260L) == null) {
      IntentUtils.startCitySelect(getActivity());
    }
  }

  public void updateWebPage() {
    // Skipped while the fragment is detached; otherwise a fresh RequestArgs is serialised and
    // handed to the page's updateRequestArgs action.
    if (getActivity()!=null) {
      updateTitle(ResidentSession.getInstance().getTitle());
      String msgJson = new Gson().toJson(new RequestArgs());
      CordovaUtils.excJSAction(cordovaWebView, "updateRequestArgs", msgJson);
    }
  }

  @Subscribe public void cityAcceseEvent(CityAcceseEvent event) {
    if (event.isSuccess()) {
      // updateWebPage then sets the title again from the session: with request name "A" and
      // session title "B" the title ends as "B", and with a null session title it stays "A".
      updateTitle(event.request().getCommunityName());
      updateWebPage();
    }
  }

  @Subscribe public void refreshWebPart(SessionChangedEvent event) {
    updateWebPage();
  }

  /**
   * 当收到房屋详情事件并且标题为空时，获取最近访问的小区
   */
  @Subscribe public void houseDetailEvent(HouseDetailEvent event) {
    // Only re-requests when no title has ever been set.
    if (mTitle == null){
      requestLastVisitedCommunity();
    }
  }

  private void requestLastVisitedCommunity() {
    EventBus2.getInstance().post(GetLastVisitedCommunityEvent.create(133L));
  }

  @Override public void onStart() {
    super.onStart();
    if (cordovaWebView != null) {
      cordovaWebView.handleStart();
    }
  }

  /**
   * Only records the flag; the reload waits for onResume so it happens while the fragment is
   * visible.
   */
  @Subscribe public void unzipWebContentEvent(UnzipWebContentEvent unzipWebEvent){
      Log2.error("web更新--新的web资源已解压成功");
      neadUpdateWebPage = true;
  }

  @Override public void onResume() {
    super.onResume();
    if (cordovaWebView != null) {
      cordovaWebView.handleResume(true);
    }
    Log2.error("web更新--检查是否需要更新页面");
    if (neadUpdateWebPage){
      Log2.error("web更新--加载新的web页面");
      // The reload shows the overlay, uses createUrl rather than getUrl, and clears
      // webPageFinished, so the update check below is skipped until onMessage reports the new page
      // finished.
      webParent.findViewById(R.id.cordova_web_loading).setVisibility(View.VISIBLE);
      cordovaWebView.loadUrl(CordovaUtils.createUrl());
      cordovaWebView.clearCache();
      neadUpdateWebPage = false;//当前事件只需执行一次
      webPageFinished = false;
    }
    if (webPageFinished){
      ((MainActivity)getActivity()).checkWebUpdate();//检查更新
    }

  }

  @Override public void onPause() {
    super.onPause();
    if (cordovaWebView != null) {
      cordovaWebView.handlePause(true);
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (cordovaWebView != null) {
      cordovaWebView.handleStop();
    }
  }

  @Override public void onDestroy() {
    // The web view is destroyed before the fragment's own teardown.
    if (cordovaWebView != null) {
      cordovaWebView.handleDestroy();
    }
    super.onDestroy();
  }


  public void onMessage(String id, Object data) {
    // An error is treated like a finished load: the overlay is hidden, updates are checked and
    // arguments are pushed either way. Any other id is ignored.
    if (id.equals("onPageFinished") || id.equals("onReceivedError") ) {
      Log2.error("web更新--页面加载完成");
      if (webParent != null) {
        webParent.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
      }
      MainActivity activity = (MainActivity)getActivity();
      if (activity!=null) {
        activity.checkWebUpdate();
      }
      webPageFinished = true;
      updateWebPage();

    }
  }
}
