/*
 * Copies the current resident session, selected house, logged-in account and app configuration
 * into plain fields when an instance is built, and nothing refreshes them afterwards, so later
 * session changes need a new instance. Both constructors fill the fields in the same way, except
 * that the second takes the community code and id from its arguments instead of from the session.
 */
package org.apache.cordova.bean;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.House;
import com.fenvinex.ezhan.resident.MainApplication;

import org.apache.cordova.view.ViewPlugin;

import unnamed.AppConfig;
import unnamed.AppResolver;
import unnamed.AppConfig2;
import unnamed.HouseRepository;
import unnamed.AppPreferences;
import unnamed.ResidentSession;

/**
 *
 * 通过webview返回的默认的参数
 */

public class RequestArgs {
    String communityCode;
    String communityId;
    House house;
    String houseId;
    Account account;
    String phone;
    String token;
    Long vid;
    String server;
    String pageData;
    boolean debugMode;
    String channel;
    String shareBaseUrl;
    String version;
    String language;
    int customVendor;
    public RequestArgs() {
        communityCode = ResidentSession.getInstance().getCommunityCode();
        communityId = ResidentSession.getInstance().getAppCommunityId();
        account = ResidentSession.getInstance().getAccount();
        // The house is looked up only when the session has a house id, and houseId and vid further
        // down stay null when no house is found.
        house = ResidentSession.getInstance().getHouseId() != null ? HouseRepository.findById(ResidentSession.getInstance().getHouseId()) : null;
        // Token and phone are both null when no account is logged in.
        token = account != null ? account.getToken() : null;
        server=AppConfig.serverUrl.substring(0, AppConfig.serverUrl.length() - 1);
        pageData = ViewPlugin.pageData;
        debugMode = false;
        phone = account != null ? account.getPhonenum() : null;
        channel= AppResolver.getAppByPackage(MainApplication.getInstance()).getCode();
        houseId = house != null ? house.getId() : null;
        shareBaseUrl = AppConfig2.getShareConfig() != null ? AppConfig2.getShareConfig().getWebmallDomain() : null;
        vid = house != null ? house.getVid(): null;
        version = AppConfig.appVersion;
        language = AppPreferences.getInstance().getLanguage();
        this.customVendor = ResidentSession.getInstance().getCustomVendor();
    }

    /**
     * Fills the fields in the same order as the no-argument constructor, but the community code
     * and id are stored exactly as passed, including null.
     */
    public RequestArgs(String communityCode, String communityId) {
        this.communityCode = communityCode;
        this.communityId = communityId;
        account = ResidentSession.getInstance().getAccount();
        house = ResidentSession.getInstance().getHouseId() != null ? HouseRepository.findById(ResidentSession.getInstance().getHouseId()) : null;
        token = account != null ? account.getToken() : null;
        server=AppConfig.serverUrl.substring(0, AppConfig.serverUrl.length() - 1);
        pageData = ViewPlugin.pageData;
        debugMode = false;
        phone = account != null ? account.getPhonenum() : null;
        channel= AppResolver.getAppByPackage(MainApplication.getInstance()).getCode();
        houseId = house != null ? house.getId() : null;
        shareBaseUrl = AppConfig2.getShareConfig() != null ? AppConfig2.getShareConfig().getWebmallDomain() : null;
        vid = house != null ? house.getVid(): null;
        version = AppConfig.appVersion;
        language = AppPreferences.getInstance().getLanguage();
        this.customVendor = ResidentSession.getInstance().getCustomVendor();
    }
}
