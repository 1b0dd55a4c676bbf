/*
 * Stand-in for Apache Cordova's CordovaWebView (the served cordova-android needs AndroidX, which no
 * registry here serves). A plain android.webkit.WebView with a small bridge:
 * - plugins are registered by service name and class name and created on first use
 *   (initialize(cordova, this) is called then);
 * - the page calls window._cordovaNative.exec(service, action, callbackId, argsJson) (a
 *   JavascriptInterface); the call runs on the main thread through the plugin's
 *   execute(action, args, CallbackContext);
 * - results go back by evaluating cordova.callbackFromNative(callbackId, isSuccess, status,
 *   [message], keepCallback) in the page;
 * - after each page load a small window.cordova (exec, callbackFromNative) is defined unless the
 *   page has one, and "deviceready" is fired;
 * - page start/finish/error are posted as messages ("onPageStarted", "onPageFinished",
 *   "onReceivedError") to the plugins, then to the host's CordovaInterface.onMessage.
 * Only what this app calls is here.
 */
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CordovaWebView {

    private static final String TAG = "CordovaWebView";

    /** Name of the bridge object in the page. */
    public static final String BRIDGE_NAME = "_cordovaNative";

    private static final String JS_SHIM = "(function(){"
            + "if(window.cordova&&window.cordova.exec){return;}"
            + "var callbacks={},nextId=1;"
            + "window.cordova={callbacks:callbacks,"
            + "exec:function(success,fail,service,action,args){"
            + "var id=service+(nextId++);"
            + "if(success||fail){callbacks[id]={success:success,fail:fail};}"
            + "window." + BRIDGE_NAME + ".exec(service,action,id,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,isSuccess,status,args,keepCallback){"
            + "var cb=callbacks[id];if(!cb){return;}"
            + "var fn=isSuccess?cb.success:cb.fail;if(fn){fn.apply(null,args);}"
            + "if(!keepCallback){delete callbacks[id];}}};"
            + "var ev=document.createEvent('Events');ev.initEvent('deviceready',false,false);"
            + "document.dispatchEvent(ev);})();";

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> pluginClasses = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private CordovaInterface cordova;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CordovaWebView(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.addJavascriptInterface(new ExposedJsApi(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                postMessage("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(JS_SHIM, null);
                postMessage("onPageFinished", url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errorCode", errorCode);
                    data.put("description", description);
                    data.put("url", failingUrl);
                } catch (JSONException e) {
                    Log.e(TAG, "error data", e);
                }
                postMessage("onReceivedError", data);
            }
        });
    }

    /** Sets the host; plugins created later get it in initialize. */
    public void init(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /** Registers a plugin class under the service name the page uses. */
    public void addPlugin(String service, String className) {
        pluginClasses.put(service, className);
    }

    /** The plugin for a service, created and initialized on first use; null if unknown. */
    private CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = pluginClasses.get(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create plugin " + className, e);
                return null;
            }
            plugins.put(service, plugin);
            plugin.cordova = cordova;
            plugin.webView = this;
            plugin.initialize(cordova, this);
        }
        return plugin;
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(final String url) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /** Runs a JavaScript statement in the page. */
    public void sendJavascript(final String statement) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(statement, null);
            }
        });
    }

    /** Hands a plugin result to the page's callbacks for callbackId. */
    public void sendPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal()) {
            return;
        }
        boolean success = result.getStatus() == PluginResult.Status.OK.ordinal();
        sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + result.getStatus() + ",[" + result.getMessage() + "]," + result.keepCallback + ");");
    }

    /**
     * A page call: runs plugin.execute(action, argsJson, ...) for the service on the main thread.
     * An unknown service, an unknown action (execute returns false), bad JSON or a failure are
     * answered with an error result.
     */
    public void exec(final String service, final String action, final String callbackId, final String arguments) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                CallbackContext callbackContext = new CallbackContext(callbackId, CordovaWebView.this);
                CordovaPlugin plugin = getPlugin(service);
                if (plugin == null) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
                    return;
                }
                try {
                    if (!plugin.execute(action, arguments, callbackContext)) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                    }
                } catch (JSONException e) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                } catch (RuntimeException e) {
                    Log.e(TAG, "Uncaught exception from plugin " + service, e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /** Gives a message to each created plugin, then (if none answered) to the host. */
    private Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : new ArrayList<>(plugins.values())) {
            Object answer = plugin.onMessage(id, data);
            if (answer != null) {
                return answer;
            }
        }
        return cordova == null ? null : cordova.onMessage(id, data);
    }

    public void handleStart() {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onStart();
        }
    }

    public void handleResume(boolean keepRunning) {
        webView.onResume();
        webView.resumeTimers();
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onResume(keepRunning);
        }
    }

    public void handlePause(boolean keepRunning) {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onPause(keepRunning);
        }
        if (!keepRunning) {
            webView.pauseTimers();
        }
        webView.onPause();
    }

    public void handleStop() {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onStop();
        }
    }

    public void handleDestroy() {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onDestroy();
        }
        plugins.clear();
        webView.destroy();
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    private List<CordovaPlugin> createdPlugins() {
        return new ArrayList<>(plugins.values());
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The object the page sees as window._cordovaNative. */
    public class ExposedJsApi {
        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String arguments) {
            CordovaWebView.this.exec(service, action, callbackId, arguments);
        }
    }
}
