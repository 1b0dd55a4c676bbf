/*
 * Handles the single "pay" action. It parses the charge JSON from the page, and then either tells
 * the page to refresh when chargeInfo is the string "payed", or starts a payment through
 * PayManager on the main thread. Payment outcomes come back as BaseResponse events on the event
 * bus, and onPayResult forwards each one as JSON to the page's "onPayResult" JavaScript action.
 * Bus registration happens lazily on the first execute and is tracked by isRegisterBus, so
 * onDestroy unregisters only when a registration happened.
 */
package org.apache.cordova.pay;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.cynonex.o2o.resident.event.resident.bean.OrderPayResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BaseResponse;
import unnamed.EventBus2;
import unnamed.JsonParser;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import unnamed.PayManager;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付插件
 *
 */
public class PayPlugin extends CordovaPlugin {

    private static final String TAG = "PayPlugin";
    /**
     * Holds the context from the most recent execute call, and each call overwrites it.
     */
    private CallbackContext callbackContext;
    private Handler mHandler = new Handler();
    /**
     * Guards against registering on the bus twice across repeated execute calls; it is set on the
     * main thread right after registering.
     */
    private boolean isRegisterBus = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isRegisterBus){
            EventBus2.getInstance().unregister(this);
        }
    }

    @Subscribe
    public void onPayResult(BaseResponse event){
        String json = new Gson().toJson(event);
        CordovaUtils.excJSAction(webView,"onPayResult",json);
    }


    @Override
    public boolean execute(final String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Registration is scheduled on the main thread for every action, not only "pay", so it may
        // complete only after execute has returned.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(!isRegisterBus){
                            EventBus2.getInstance().register(PayPlugin.this);
                            isRegisterBus = true;
                        }
                    }
                });
        this.callbackContext = callbackContext;
        if ("pay".equals(action)) {
            final String charge = args.getString(0);
            // Takes the refresh path when the charge parses, chargeInfo is not a JSON object, and
            // its string value equals "payed" ignoring case; for example {"chargeInfo":"PAYED"}
            // takes this path.
            if ((JsonParser.parse(charge)!=null) && JsonParser.parse(charge).getAsJsonObject().get("chargeInfo").isJsonObject()==false && "payed"
                    .equalsIgnoreCase(JsonParser.parse(charge).getAsJsonObject().get("chargeInfo").getAsString())) {
                //chargeInfo 有可能是字符串 payed，此时直接通知页面刷新
                PayResult result = new PayResult("refresh", null, null);
                // Gson leaves out null fields by default, so this serializes to
                // {"result":"refresh"}.
                final String json = new Gson().toJson(result);
                Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        CordovaUtils.excJSAction(webView, "onPayResult", json);
                    }
                });
                // This path returns without sending any plugin result to callbackContext.
                return true;
            } else {
                Log.d(TAG, "execute: pay ,the chargeinfo :" + charge);
                Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The charge is parsed again inside the main-thread callback, and
                        // Integer.valueOf throws NumberFormatException if the type string is not
                        // numeric.
                        JsonElement jsonElement = JsonParser.parse(charge).getAsJsonObject();
                        OrderPayResultBean bean = JsonParser.fromJson(jsonElement, OrderPayResultBean.class);
                        PayManager.getInstance().pay(cordova.getActivity(),
                                bean.getChargeInfo(),
                                Integer.valueOf(bean.getType()),
                                bean.getTradingSn(),
                                bean.isDebug());
                    }
                });
            }
            cordova.setActivityResultCallback(this);
            // The OK result with keepCallback carries no payload, so it only tells the page that
            // the payment started; the outcome arrives later through onPayResult.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
            return true;
        }


        return super.execute(action, args, callbackContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gson serializes this class under the field names result, errorMsg and extraMsg.
     */
    class PayResult {
        public PayResult(String result, String errorMsg, String extraMsg) {
            this.result = result;
            this.errorMsg = errorMsg;
            this.extraMsg = extraMsg;
        }

        String result;
        String errorMsg;
        String extraMsg;
    }


}
