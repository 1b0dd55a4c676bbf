/*
 * Carries an Android Context in its Request and a list of AlbumFolder in its Response, which stays
 * empty until a handler calls setFolderList. No lookup is performed in this class.
 */
package com.cynonex.o2o.resident.event.resident;

import android.content.Context;

import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.util.List;

import unnamed.ApiEvent;

/**
 * 从相册中获取照片文件夹
 */
public class AlbumEvent extends ApiEvent<AlbumEvent.Request, AlbumEvent.Response> {

    private AlbumEvent(long eventId, Context context) {
        super(eventId);
        setRequest(new Request(context));
    }

    /**
     * Takes an int id, which is widened to long for the constructor.
     */
    public static AlbumEvent create(int eventId, Context context) {
        return new AlbumEvent(eventId, context);
    }

    /**
     * 返回
     */
    public static class Response{
        /**
         * Returns the stored list itself, or null if setFolderList was never called.
         */
        public List<AlbumFolder> getFolderList() {
            return imageFolderList;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setFolderList(List<AlbumFolder> folderList) {
            this.imageFolderList = folderList;
        }

        private List<AlbumFolder> imageFolderList;

    }

    /**
     * 请求类
     */
    public class Request  {
        public Request(Context context) {
            this.context = context;
        }

        private Context context;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }
    }

}
