/*
 * Hosts a full-screen Cordova web view that opens a page chosen by the launching intent. Later it
 * feeds that page push ids, new pages and session changes through JavaScript actions. onCreate
 * builds the web view through CordovaUtils, places it at index 0 behind the inflated parent's
 * other children, including the loading view, and then reads the intent. An intent carrying
 * neither extra closes the activity at once. Lifecycle callbacks are forwarded to the web view,
 * and the first page-finished message hides the loading view and pushes fresh request arguments
 * once.
 */
package com.fenvinex.ezhan.resident.ui.cordova;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.bean.NewPage;
import org.apache.cordova.bean.RequestArgs;
import org.apache.cordova.view.ViewPlugin;

import unnamed.ActivityStack;
import unnamed.EventBus2;
import unnamed.JsonParser;
import unnamed.StatusBarConfig;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SessionChangedEvent;
import unnamed.StatusBarUtils;

public class CordovaActivity extends Activity implements CordovaInterface {
    private static final String TAG = "CordovaActivity";
    private CordovaInterfaceEx cordovaInterfaceEx;
    private CordovaWebView cordovaWebView;
    private ViewGroup webParent;
    /**
     * Starts true so that only the first page-finished message calls updateWebPage.
     */
    public boolean isNeedRefreshPage = true;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first config sets a transparent full-screen status bar; the default config applied
        // at the end of onCreate replaces it.
        StatusBarConfig config = StatusBarConfig.with(this)
                                .setFullScreen(true)
                                .setFitsSystemWindows(false)
                                .setStatusBarColor(R.color.transparent)
                                .setDarkFont(true);
        config.apply();
        // Registered here and unregistered in onDestroy, so SessionChangedEvent posts reach updateWebPage
        // only between those two calls.
        EventBus2.getInstance().register(this);
        // The web view is created through cordovaInterfaceEx, which also receives activity results
        // in onActivityResult.
        cordovaInterfaceEx = new CordovaInterfaceEx(this);
        cordovaWebView = CordovaUtils.getCordovaWebView(cordovaInterfaceEx);
        StatusBarUtils.setTranslucentStatus(this,true);//activity顶部全屏
        StatusBarUtils.setTranslucentNavigation(this,true);//activity底部全屏
        webParent = (ViewGroup) getLayoutInflater().inflate(R.layout.cordova_web_parent, null);
        webParent.addView(cordovaWebView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webParent);
        // handleIntent may call finish, so the activity can close before it is ever shown.
        handleIntent(getIntent());
        StatusBarConfig.with(this)
                .setDefault()
                .setDarkFont(true)
                .apply();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the web view is destroyed keeps a late SessionChangedEvent from
        // running JavaScript on a destroyed view.
        EventBus2.getInstance().unregister(this);
        super.onDestroy();
        StatusBarConfig.with(this)
                .release();
        cordovaWebView.handleDestroy();


    }

    @Override
    public void onMessage(String id, Object data) {
        // Any other message id is ignored.
        if(id.equals("onPageFinished")){
            webParent.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
            if(isNeedRefreshPage){
                updateWebPage(null);
                isNeedRefreshPage = false;
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets new extras through JavaScript actions instead of loading a URL.
        // The push id wins when both extras are set, and each handled extra is removed so this
        // intent does not carry it again.
        String orderId = intent.getStringExtra("pushDetialId");
        if(!TextUtils.isEmpty(orderId)){
            CordovaUtils.excJSAction(cordovaWebView, "onPushReceive", orderId);
            intent.removeExtra("pushDetialId");
        }else if(!TextUtils.isEmpty(intent.getStringExtra("newPage"))){
            String newPageStr = intent.getStringExtra("newPage");
            Log.e(TAG, "onNewIntent: "+ newPageStr);
            CordovaUtils.excJSAction(cordovaWebView, "onRefresh", newPageStr);
            intent.removeExtra("newPage");
        }
    }
    private void handleIntent(Intent intent) {
        String orderId = intent.getStringExtra("pushDetialId");
        NewPage newPage = null;
        if(!TextUtils.isEmpty(orderId)){
            newPage = new NewPage();
            // When the base URL is the bundled index page, the order id is appended to the route;
            // otherwise the bare route loads and the id reaches the page only through pageData.
            if(CordovaUtils.getUrl().equals("file:///android_asset/resident-mobile-vue-compress/index.html#/")){
              newPage.url = CordovaUtils.getUrl("orderDetail/" + orderId);
            } else {
                newPage.url = CordovaUtils.getUrl("orderDetail/");
            }
            newPage.pageData= orderId;
            intent.removeExtra("pushDetialId");
        } else if(!TextUtils.isEmpty(intent.getStringExtra("newPage"))){
            String newPageStr = intent.getStringExtra("newPage");
            Log.e(TAG, "newPage: "+ newPageStr);
            // The extra is JSON for a NewPage carrying url and pageData.
            newPage = JsonParser.fromJson(newPageStr, NewPage.class);
            intent.removeExtra("newPage");
        }
        if(newPage != null){
            cordovaWebView.loadUrl(newPage.url);
            // pageData goes into a static field of ViewPlugin, so the last page opened overwrites
            // it for every user of that plugin.
            ViewPlugin.pageData = newPage.pageData;
        }else{
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to cordovaInterfaceEx; super is not called.
        cordovaInterfaceEx.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onStart() {
        super.onStart();
        if(cordovaWebView != null) {
            cordovaWebView.handleStart();
        }
    }

    @Override
    public void onResume() {
        ActivityStack.getInstance().setCurrent(this);
        super.onResume();
        if(cordovaWebView != null) {
            cordovaWebView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(cordovaWebView != null) {
            cordovaWebView.handlePause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(cordovaWebView != null) {
            cordovaWebView.handleStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Subscribe
    public void updateWebPage(SessionChangedEvent event) {
        // A new RequestArgs is serialized with Gson and passed to the page's updateRequestArgs
        // action. The event is not read, which lets onMessage pass null to trigger the same
        // update.
        RequestArgs args = new RequestArgs();
        String jsonObject = new Gson().toJson(args);
        CordovaUtils.excJSAction(cordovaWebView, "updateRequestArgs", jsonObject);
    }
}
