/*
 * Handles the settings event without a network call. process sends a SettingClearCacheEvent to
 * processClearCache, which empties each directory named in the request by calling the recursive
 * delete on every entry inside it. It adds up the bytes freed, stores that total in the response,
 * and then reports success, or an error if anything was left behind. Any other event type gets no
 * response call from process.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;

import java.io.File;

import unnamed.ApiEvent;

/**
 * 设置业务 (no REST call): clearing the caches empties each given directory; the directories
 * themselves stay. The event fails when something could not be deleted.
 */
public class SettingBusiness extends BaseBusiness {

    public SettingBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof SettingClearCacheEvent) {//清除缓存
            processClearCache((SettingClearCacheEvent) getEvent());
        }
    }

    private void processClearCache(SettingClearCacheEvent event) {
        long cleared = 0;
        boolean complete = true;
        for (String path : event.request().getFilePathList()) {
            // A null path is skipped rather than failing the whole clear.
            if (path == null) {
                continue;
            }
            // listFiles returns null when the path is not a directory or cannot be read, so such a
            // path counts as neither freed nor failed.
            File[] children = new File(path).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                long[] result = delete(child);
                cleared += result[0];
                // complete becomes false at the first child that left anything behind and stays
                // false; for left counts 0, 2, 0 it ends false.
                complete &= result[1] == 0;
            }
        }
        // The response is set before the outcome, so the freed total is reported even on a partial
        // failure.
        event.setResponse(new SettingClearCacheEvent.Response(cleared));
        if (complete) {
            responseSuccess();
        } else {
            responseError(-1, "some cache files could not be deleted");
        }
    }

    /**
     * Deletes the file or directory tree; returns {bytes freed, files left behind}.
     */
    private static long[] delete(File file) {
        long freed = 0;
        long left = 0;
        // Children are deleted first because File.delete fails on a non-empty directory. A
        // directory with one locked child therefore adds 1 for the child and 1 for itself, giving
        // left 2.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    long[] r = delete(child);
                    freed += r[0];
                    left += r[1];
                }
            }
            if (!file.delete()) {
                left++;
            }
        } else {
            // The length is read before deleting, because a deleted file reports length 0;
            // directories add no size of their own.
            long size = file.length();
            if (file.delete()) {
                freed += size;
            } else {
                left++;
            }
        }
        return new long[]{freed, left};
    }
}
