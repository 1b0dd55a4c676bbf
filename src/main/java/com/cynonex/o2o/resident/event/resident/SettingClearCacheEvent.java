package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;

/**
 * 清除缓存: empties the given cache directories on the phone (no REST call). The directories stay,
 * their content goes.
 */
public class SettingClearCacheEvent extends ApiEvent<SettingClearCacheEvent.Request, SettingClearCacheEvent.Response> {

    private SettingClearCacheEvent(long eventId, List<String> filePathList) {
        super(eventId);
        setRequest(new Request(filePathList));
    }

    public static SettingClearCacheEvent create(long eventId, List<String> filePathList) {
        return new SettingClearCacheEvent(eventId, filePathList);
    }

    public static class Request {
        private List<String> filePathList;

        public Request(List<String> filePathList) {
            this.filePathList = filePathList == null ? new ArrayList<String>() : new ArrayList<>(filePathList);
        }

        public List<String> getFilePathList() {
            return filePathList;
        }
    }

    /**
     * How many bytes were freed.
     */
    public static class Response {
        private long clearedSize;

        public Response(long clearedSize) {
            this.clearedSize = clearedSize;
        }
    }
}
