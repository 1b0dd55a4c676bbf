/*
 * Runs the resident-side common requests, choosing a handler by the runtime type of the event held
 * in the base class. Each handler builds a RestCallback, starts a Retrofit call and stores the
 * resulting Subscription in the shared field, which abort cancels. Results go to local stores: app
 * config into preferences, version info into a table used to prompt for an update once a day,
 * dictionary lists sorted in place, web content archives downloaded and unzipped, and module lists
 * saved per community. Module requests can skip the network; either way the response is built by
 * querying the stored modules.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.text.TextUtils;

import com.cynonex.o2o.db.resident.Module;
import com.cynonex.o2o.db.resident.Version;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.o2o.resident.event.resident.bean.WebUpdateBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.ConfigStore;
import unnamed.DownloadUtil;
import unnamed.EventBus2;
import unnamed.FileNameUtils;
import unnamed.AppPreferences;
import unnamed.Log2;
import unnamed.ModuleStore;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import unnamed.UnzipWebContentEvent;
import unnamed.TimeUtils;
import unnamed.VersionRepository;
import unnamed.ZipUtils;
import rx.Subscription;

public class CommontBusiness extends BaseBusiness {
    /**
     * Holds only the most recent request; each handler overwrites it, so abort cancels that one
     * call and no earlier ones.
     */
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event
     */
    public CommontBusiness(ApiEvent event) {
        super(event);
    }

    /**
     * Events of any other type start no request and produce no response here.
     */
    @Override protected void process() {
        if (getEvent() instanceof AppConfigEvent) {
            process((AppConfigEvent) getEvent());
        } else if (getEvent() instanceof APKUpdateEvent) {
            processApkUpdate((APKUpdateEvent) getEvent());
        } else if (getEvent() instanceof DictListEvent) {
            processDictList((DictListEvent) getEvent());
        } else if (getEvent() instanceof WebContentUpdateEvent) {
            processWebContentUpdate((WebContentUpdateEvent) getEvent());
        } else if (getEvent() instanceof BulterModuleEvent) {
            processBulterModule((BulterModuleEvent) getEvent());
        }

    }

    @Override public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void process(AppConfigEvent event) {
        // The config is saved only when the call succeeded with a non-null result; onResponse
        // returns true in every case.
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AppConfigEvent.Response>() {
            @Override public boolean onResponse(AppConfigEvent.Response response) {
                if (response != null) {
                    if (response.isSuccess() && response.getResult() != null) {
                        AppConfigBean config = response.getResult();
                        AppPreferences.getInstance().saveAppConfig(config);
                    }
                }
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        AppConfigEvent.Rest rest = getRetrofit().create(AppConfigEvent.Rest.class);
        Log2.debug("application id:" + ResidentSession.getInstance().getExtraInfo());
        // The isEmpty check runs first so a null extra info never reaches equals; only that exact
        // value selects createWeijuRequest, and any other value, or none, uses createRequest.
        if(!TextUtils.isEmpty(ResidentSession.getInstance().getExtraInfo())&&
                ResidentSession.getInstance().getExtraInfo().equals("com.example.partnerapp2")){
            subscription = startRest(rest.createWeijuRequest(), callback);
        }else {
            subscription = startRest(rest.createRequest(),callback);
        }
    }

    /**
     * 处理更新请
     *
     * @param event APKUpdateEvent
     */
    private void processApkUpdate(APKUpdateEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<APKUpdateEvent.Response>() {
            @Override public boolean onResponse(APKUpdateEvent.Response response) {
                if (response != null) {
                    if (response.isSuccess() && response.getResult() != null) {
                        VersionBean info = response.getResult();
                        // Looks for a stored Version matching the server's info; a match means an
                        // update has already been offered before.
                        Version history = VersionRepository.findMatchingVersion(info);
                        if (history != null) {
                            // Compares now with the start of the day the record was stamped.
                            // Example: stamped at 09:00 today gives today's day start; checking
                            // again at 18:00 the same day makes isAfterDay false, so the response
                            // is marked checked. On a later day the stamp moves to that day's
                            // start and is saved, so the next check that day is marked checked.
                            boolean isAfterDay = TimeUtils.isAfterDay(new Date().getTime(),
                                TimeUtils.toDayStartMillis(history.getInsertTime()));
                            if (isAfterDay == false) {
                                response.setChecked(true);
                            } else {
                                history.setInsertTime(TimeUtils.toDayStartMillis(new Date().getTime()));
                                VersionRepository.saveVersion(history);
                            }
                        } else {
                            // No matching record, so a new one is stored, stamped with today's day
                            // start.
                            saveToDb(info);
                        }
                    }
                }
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        APKUpdateEvent.Rest rest = getRetrofit().create(APKUpdateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * 字典条目
     *
     * @param event DictListEvent
     */
    private void processDictList(DictListEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<DictListEvent.Response>() {
            @Override public boolean onResponse(DictListEvent.Response response) {
                if (response != null) {
                    if (response.isSuccess() && response.getResult() != null) {
                        // Sorts the result list in place before the callback returns, so the
                        // response already carries the ordered list.
                        sort(response.getResult());
                    }
                }
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        DictListEvent.Rest rest = getRetrofit().create(DictListEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * web content Sync
     *
     * @param event WebContentUpdateEvent
     */
    private void processWebContentUpdate(final WebContentUpdateEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<WebContentUpdateEvent.Response>() {
            @Override public boolean onResponse(WebContentUpdateEvent.Response response) {
                if (response != null) {
                    if (response.isSuccess() && response.getResult() != null) {
                        // Only entries with updateFlag 2 and a version object cause a download;
                        // all others are skipped.
                        for (WebUpdateBean list : response.getResult()) {
                            if (list.getUpdateFlag() == 2 && list.getVersion() != null) {
                                String zipFile = list.getVersion().getUrl();
                                // The archive is saved under savePath plus the file name taken
                                // from its URL; a negative return counts as failure, which is
                                // logged before moving to the next entry.
                                if (DownloadUtil.download(zipFile, event.request().getSavePath() +
                                    FileNameUtils.getFileName(zipFile), true) < 0) {
                                    Log2.error("下载失败");
                                    continue;
                                }
                                try {
                                    // The download call returns before this step, so each archive
                                    // is unpacked into savePath in turn, and every archive that
                                    // unpacks posts its own UnzipWebContentEvent.
                                    ZipUtils.unzip(event.request().getSavePath()
                                            + FileNameUtils.getFileName(zipFile),
                                        event.request().getSavePath(), true);
                                    EventBus2.getInstance().post(new UnzipWebContentEvent(true));
                                } catch (IOException e) {
                                    // An unzip failure is only logged; the loop goes on with the
                                    // remaining entries.
                                    Log2.error(e.getMessage());
                                    Log2.info(e.getMessage());

                                }
                            }
                        }
                    }
                }
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        WebContentUpdateEvent.Rest rest = getRetrofit().create(WebContentUpdateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processBulterModule(final BulterModuleEvent event) {
        // On the first run, as tracked in preferences, every stored module is deleted once before
        // any read or save.
        if (!AppPreferences.getInstance().isModulesInitialized()) {
            ModuleStore.deleteAllModules();
            AppPreferences.getInstance().setModulesInitialized(true);
        }

        // When isFromNet is false no request is made and the answer comes from the local table
        // alone.
        if (event.request().isFromNet() == false) {
            processBulterModuleFromDb(event);
        } else {
            BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<BulterModuleEvent.Response>() {
                @Override public boolean onResponse(BulterModuleEvent.Response response) {
                    if (response != null) {
                        if (response.isSuccess() && response.getResult() != null) {
                            // The server list is saved under the community id before it is put in
                            // the session, so the query below sees the new rows.
                            saveToDb(response.getResult(), event.request().getCommunityId());
                            ResidentSession.getInstance().setModuleGroups(response.getResult());
                        }
                    }
                    // Called whether or not the server call succeeded, so a null or failed
                    // response still yields whatever modules are stored; onError does not make
                    // this call.
                    processBulterModuleFromDb(event);
                    return false;
                }

                @Override public boolean onError() {

                    return false;
                }
            };

            BulterModuleEvent.Rest rest = getRetrofit().create(BulterModuleEvent.Rest.class);
            // The same extra-info check as for app config selects the endpoint; the Weiju variant
            // also takes an extra fixed argument.
            if(!TextUtils.isEmpty(ResidentSession.getInstance().getExtraInfo())&&
                    ResidentSession.getInstance().getExtraInfo().equals("com.example.partnerapp2")){
                subscription = startRest(rest.createWeijuRequest(event.request().getCommunityId(), null, null, null,"10000110"), callback, true);
            }else {
                subscription = startRest(rest.createRequest(event.request().getCommunityId(), null, null, null),
                        callback, true);
            }
        }
    }

    private void processBulterModuleFromDb(BulterModuleEvent event) {
        BulterModuleEvent.Request request = event.request();
        // The request's filters are passed straight to the store query; it is the store that
        // applies them.
        List<Module> list = ModuleStore.queryModules(request.getCommunityId(), request.getFeaturesClass(),
            request.getExcludeGroupId(), request.getCommend(), request.getRecommend());

        List<ModuleGroupBean> result = changeToModuleGroupBean(list);
        // changeToModuleGroupBean returns null for an empty query, so this keeps the response list
        // non-null.
        if (result == null) result = new ArrayList<>();

        event.createResponse(result);
        event.response().setRet(0);
        responseSuccess();
    }

    /**
     * 模块信息持久化
     *
     * @param communityId String
     */
    private void saveToDb(List<ModuleGroupBean> result, String communityId) {
        if (result != null && result.size() > 0) {
            // A blank community id is stored under "-1", so the later query and delete use that
            // same key.
            if (StringUtils.isBlank(communityId)) communityId = "-1";
            // Reads the recommended modules before the delete below; reversing the two steps would
            // lose every saved recommend flag and order.
            List<Module> recommendModuleArray = ModuleStore.queryModules(communityId, null, null,
                null, true);

            ModuleStore.deleteModulesByCommunity(communityId);

            List<Module> saveList = new ArrayList<Module>();
            for (ModuleGroupBean item : result) {
                Module saveItem = new Module();
                saveItem.setId(item.getId());
                saveItem.setName(item.getName());
                saveItem.setSn(item.getSn());
                saveItem.setCommend(item.getCommend() == null ? false : item.getCommend());
                saveItem.setCommunityId(communityId);
                saveItem.setIsRecommend(false);
                // Defaults of not recommended and order -1 hold unless a stored match or the
                // first-time rule below sets them.
                saveItem.setRecommendOrder(-1L);
                saveItem.setIcon(item.getIcon());
                saveItem.setUrl(item.getUrl());
                // 恢复RecommendItem配置
                if (recommendModuleArray != null) {
                    // Matched by id; if several stored rows share an id, the last one wins.
                    for (Module recommendBean: recommendModuleArray) {
                        if (recommendBean.getId().equals(saveItem.getId())) {
                            saveItem.setIsRecommend(recommendBean.getIsRecommend());
                            saveItem.setRecommendOrder(recommendBean.getRecommendOrder());
                        }
                    }
                }
                // 初次设置，默认使用commend
                if (!ConfigStore.isRecommendInitSet(communityId)) {
                    // Until this community is marked as set, the recommend flag comes from the
                    // server's commend flag and overrides any restored value.
                    saveItem.setIsRecommend(item.getCommend() == null ? false : item.getCommend());
                    saveItem.setRecommendOrder(-1L);
                }

                if (item.getFeaturesClass() != null) {
                    saveItem.setGroupId(item.getFeaturesClass().getId());
                    saveItem.setGroupName(item.getFeaturesClass().getName());
                }

                // Modules with enable false are built but not saved, so they disappear from the
                // table.
                if(item.getEnable()){ // 过滤掉未开通的功能
                    saveList.add(saveItem);
                }
            }

            ModuleStore.saveModules(saveList);
            // Marking happens after the save, so from the next save on, stored recommend settings
            // are restored instead of reset from commend.
            if (!ConfigStore.isRecommendInitSet(communityId)) {
                ConfigStore.markRecommendInitSet(communityId);
            }
        }
    }

    private List<ModuleGroupBean> changeToModuleGroupBean(List<Module> dataList) {
        List<ModuleGroupBean> resultList = null;
        if (dataList != null && dataList.size() > 0) {
            resultList = new ArrayList<ModuleGroupBean>();

            for (Module item : dataList) {
                ModuleGroupBean resultItem = new ModuleGroupBean();
                resultItem.setRecommend(item.getIsRecommend());
                resultItem.setIcon(item.getIcon());
                resultItem.setUrl(item.getUrl());
                resultItem.setRecommendOrder(item.getRecommendOrder());
                resultItem.setCommend(item.getCommend());
                resultItem.setId(item.getId());
                resultItem.setName(item.getName());
                resultItem.setSn(item.getSn());
                resultItem.setFeaturesClass(new DictBean(item.getGroupId(), item.getGroupName()));

                resultList.add(resultItem);
            }
        }
        return resultList;
    }

    /**
     * @param list List<DictBean>
     */
    private void sort(List<DictBean> list) {
        if (list != null) {
            Collections.sort(list, new Comparator<DictBean>() {
                @Override public int compare(DictBean lhs, DictBean rhs) {
                    return lhs.getId() > rhs.getId() ? 1 : -1;
                }
            });
        }
    }

    /**
     * 保存版本信息到db中,用于当天只提示一次更新
     *
     * @param bean VersionBean
     */
    private void saveToDb(VersionBean bean) {
        if (bean != null) {
            Version version = new Version();
            version.setNotes(bean.getNotes());
            version.setReleaseTime(bean.getReleaseTime());
            version.setUpdateTime(bean.getUpdateTime());
            version.setTitle(bean.getTitle());
            version.setSaveFile(bean.getSaveFilePath());
            version.setForceUpdate(bean.isForceUpdate());
            version.setVersionCode(bean.getVersionCode());
            version.setVersionName(bean.getVersionName());
            version.setUrl(bean.getUrl());
            version.setInsertTime(TimeUtils.toDayStartMillis(new Date().getTime()));
            VersionRepository.saveVersion(version);
        }
    }
}
