package com.fenvinex.ezhan.resident.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvinex.ezhan.resident.MainApplication;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterfaceEx;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.bean.NewPage;
import org.json.JSONObject;

import java.io.File;

import unnamed.DownloadPaths;
import unnamed.JsonParser;

/**
 * Helpers for the Cordova web pages: building a web view with the app's plugins, the URL of a page
 * of the web app (the updated copy unpacked under the web directory when there is one, otherwise
 * the copy bundled in assets/www), calling a page function, and opening a page in a new
 * CordovaActivity.
 */
public class CordovaUtils {

    /** Start page of the web app bundled in assets. */
    private static final String ASSET_URL = "file:///android_asset/www/index.html#/";
    private static final String INDEX_PATH = "/www/index.html";

    /**
     * A web view for the host, with the plugins the pages call by these service names.
     */
    public static CordovaWebView getCordovaWebView(CordovaInterfaceEx cordovaInterface) {
        CordovaWebView webView = new CordovaWebView(cordovaInterface.getActivity());
        webView.init(cordovaInterface);
        webView.addPlugin("ViewPlugin", "org.apache.cordova.view.ViewPlugin");
        webView.addPlugin("PayPlugin", "org.apache.cordova.pay.PayPlugin");
        webView.addPlugin("ImagePlugin", "org.apache.cordova.image.ImagePlugin");
        return webView;
    }

    /**
     * Start page of the updated web app unpacked under the web directory.
     */
    public static String createUrl() {
        return "file://" + DownloadPaths.getWebDir(MainApplication.getInstance()) + INDEX_PATH + "#/";
    }

    /**
     * Start page of the web app: the unpacked update when present, otherwise the bundled one.
     */
    public static String getUrl() {
        File index = new File(DownloadPaths.getWebDir(MainApplication.getInstance()) + INDEX_PATH);
        return index.isFile() ? createUrl() : ASSET_URL;
    }

    /**
     * URL of a page (route) of the web app, e.g. getUrl("butler").
     */
    public static String getUrl(String page) {
        return getUrl() + page;
    }

    /**
     * Calls the page's global function named action with data as its one string argument, if the
     * page defines it.
     */
    public static void excJSAction(CordovaWebView webView, String action, String data) {
        webView.sendJavascript("(function(fn,data){if(typeof fn==='function'){fn(data);}})(window["
                + JSONObject.quote(action) + "]," + JSONObject.quote(data) + ");");
    }

    /**
     * Opens a page of the web app in a new CordovaActivity.
     */
    public static void newPage(Context context, String page) {
        NewPage newPage = new NewPage();
        newPage.setUrl(getUrl(page));
        Intent intent = new Intent(context, CordovaActivity.class);
        intent.putExtra("newPage", JsonParser.toJson(newPage));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
