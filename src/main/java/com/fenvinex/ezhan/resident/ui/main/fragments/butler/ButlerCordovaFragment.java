/*
 * Shows a Cordova web page under a top bar whose title names the current community and which also
 * carries a scan button. afterInit posts a last-visited-community request on the event bus. The
 * reply loads the page and sets the title, or falls back to the session's house or to the city
 * picker. Community switches and session changes push fresh request arguments into the page
 * through a JS action. Lifecycle callbacks are forwarded to the web view, and onResume reloads the
 * page once an unzip event has flagged new web content.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import unnamed.EventBus2;
import unnamed.ResidentSession;
import unnamed.SessionChangedEvent;
import unnamed.UnzipWebContentEvent;
import unnamed.IntentUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用Apache Cordova后的管家页面
 */
public class ButlerCordovaFragment extends BaseTopbarFragment {

    /**
     * Created only once, in initWebView. The lifecycle methods check it for null because they can
     * run before that happens.
     */
    public CordovaWebView webView;
    public CordovaInterfaceEx cordovaInterface;
    private ViewGroup webContainer;

    /**
     * Holds the last non-null name passed to setCommunityName. A null value means no community has
     * been shown yet, and houseDetailEvent uses that to retry the lookup.
     */
    private String communityName;
    /**
     * mainActivity中选小区触发的刷新事件还未执行
     */
    private boolean pendingMainRefresh = false;
    /**
     * web更新
     */
    private boolean webContentUpdated = false;


    @Override
    public void beforeInit(Bundle savedInstanceState) {
        setWhiteTheme(true);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The scan icon is built in code and given R.id.mIViewScan so that the view binder can
        // find it and attach startCustomCaptureAcitivty. The padding comes from the shared top-bar
        // button dimension.
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);

        initWebView(inflater);
    }

    private void initWebView(LayoutInflater inflater) {
        // The null check means the container and web view are built only once per fragment
        // instance. A repeated initView keeps the existing ones and does not add them again.
        if (webView == null) {
            webContainer = (ViewGroup) inflater.inflate(R.layout.cordova_web_parent, null);
            cordovaInterface = new CordovaInterfaceEx(getActivity());
            webView = CordovaUtils.getCordovaWebView(cordovaInterface);

            // Inserting the web view at index 0 makes children added after it, such as the
            // cordova_web_loading view toggled elsewhere, draw on top of it.
            webContainer.addView(webView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addContent(webContainer);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The loading view is hidden only when the fragment is restored from saved state, and only
        // if the container has been built.
        if (savedInstanceState != null) {
            if (webContainer != null) {
                webContainer.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置小区标题
     */
    public void setCommunityName(String name) {
        // A null name is ignored, so the title and the stored name keep their previous values.
        if (name != null) {
            communityName = name;
            setTitle(name);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // Shows a placeholder title with a drop-down arrow until a community is known. The posted
        // 133L request is answered through lastVistedCity.
        setTitle(R.string.mainAct_buttomBar_text_1);
        hideBackBtn();
        setTitleDrawableRight(R.mipmap.ic_pull_down_gray);
        EventBus2.getInstance().post(GetLastVisitedCommunityEvent.create(133L));
    }

    /**
     * 点击标题区域
     */
    @OnClick(R.id.titleTextView)
    public void titleClick() {
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        // The activity starts the picker, so the result with request code 1 is delivered to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * 开始扫描
     */
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
        getActivity().startActivityForResult(intent, 2);
    }


    /**
     * 加载默认小区或者显示小区选择页面
     */
    @Subscribe
    public void lastVistedCity(GetLastVisitedCommunityEvent event) {
        // The page is loaded before any branch runs, so it loads even when no community is found.
        webView.loadUrl(CordovaUtils.getUrl("butler"));
        if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
            setCommunityName(event.response().getResult().getName());
        } else if (ResidentSession.getInstance().getCommunityId() != null) {
            long cityId = ResidentSession.getInstance().getHouse().getCommunity().getAreaId();
            String communityName = ResidentSession.getInstance().getHouse().getCommunity().getName();
            EventBus2.getInstance().post(CityAcceseEvent.create(132L, cityId, ResidentSession.getInstance().getCommunityCode(), communityName, ResidentSession.getInstance().getAppCommunityId()));
            setCommunityName(communityName);
        } else if (EventBus2.getInstance().getEvent(260L) == null) {
            IntentUtils.startCitySelect(getActivity());
        }
    }

    /**
     * 告诉web请求对应的信息已经更新，需要重新请求。
     */
    public void updateRequestArgs() {
        // A new RequestArgs is built and serialized with Gson on every call, so the page receives
        // whatever values it holds at that moment.
        String args = new Gson().toJson(new RequestArgs());
        CordovaUtils.excJSAction(webView, "updateRequestArgs", args);
    }

    /**
     * 小区切换
     */
    @Subscribe
    public void cityAcceseEvent(CityAcceseEvent event) {
        // A failed switch leaves both the title and the page's request arguments unchanged.
        if (event.isSuccess()) {
            setCommunityName(event.request().getCommunityName());
            updateRequestArgs();
        }
    }

    @Subscribe
    public void refreshWebPart(SessionChangedEvent event) {
        updateRequestArgs();
    }

    /**
     * 尚未设置小区时重新获取最近访问的小区
     */
    @Subscribe
    public void houseDetailEvent(HouseDetailEvent event) {
        // The lookup is retried only while no community name has been set, so house details that
        // arrive later do not trigger repeat requests.
        if (communityName == null) {
            loadLastVisitedCommunity();
        }
    }

    private void loadLastVisitedCommunity() {
        EventBus2.getInstance().post(GetLastVisitedCommunityEvent.create(133L));
    }

    //----------------------------------------------cordova 生命周期----------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.handleStart();
        }
    }

    @Subscribe
    public void unzipWebContentEvent(UnzipWebContentEvent unzipWebEvent) {
        Log2.error("web更新--新的web资源已解压成功");
        // Only sets a flag. The reload waits for the next onResume.
        webContentUpdated = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.handleResume(true);
        }
        Log2.error("web更新--检查是否需要更新页面");
        // Reload sequence: show the loading view, load the URL from createUrl, clear the cache,
        // then reset both flags. Because pendingMainRefresh is cleared here, checkWebUpdate is
        // skipped after a reload.
        if (webContentUpdated) {//新的web已解压完毕
            Log2.error("web更新--加载新的web页面");
            webContainer.findViewById(R.id.cordova_web_loading).setVisibility(View.VISIBLE);
            webView.loadUrl(CordovaUtils.createUrl());
            webView.clearCache();
            webContentUpdated = false;
            pendingMainRefresh = false;
        }
        // When this flag is set, the host activity must be a MainActivity, because it is cast in
        // order to call checkWebUpdate.
        if (pendingMainRefresh) {
            ((MainActivity) getActivity()).checkWebUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.handlePause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.handleDestroy();
        }
        super.onDestroy();
    }


}
