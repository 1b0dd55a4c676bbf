/*
 * Describes a file download and its progress. The factories set the URL, the save path, an opaque
 * tag object and how progress is shown: none, notification or dialog. Rest streams the body from
 * any absolute URL. Each create...Response method builds the Response on its first call and
 * afterwards updates that same instance, so a series of prepare, progress and success calls leaves
 * one object whose flag tracks the latest stage.
 */
package com.cynonex.o2o.resident.event.resident;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import unnamed.ApiEvent;
import rx.Observable;
import okhttp3.ResponseBody;

public class DownLoadEvent extends ApiEvent<DownLoadEvent.Request, DownLoadEvent.Response> {
    
    /**
     * Read through isShowNotification and isShowDialog; FLAG_NONE makes both of them false.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_NOTIFICATION = 1;
    public static final int FLAG_DIALOG = 2;
    
    /**
     * These defaults are always overwritten, because the only constructor assigns both fields.
     */
    private int showType = FLAG_NOTIFICATION;
    private boolean showProgress = false;

    
    /**
     * Silent download: FLAG_NONE with no progress shown and a null tag object.
     */
    public static DownLoadEvent createDownLoadEvent(long eventId, String requestUrl, String saveFile){
        return new DownLoadEvent(eventId, requestUrl, saveFile,FLAG_NONE,false, null);
    }
    /**
     * Notification mode with progress shown; obj travels in the Request so the caller can read it
     * back later.
     */
    public static DownLoadEvent createDownLoadEvent(long eventId, String requestUrl, String saveFile, boolean showProgress, Object obj){
        return new DownLoadEvent(eventId, requestUrl, saveFile,FLAG_NOTIFICATION,true, obj);
    }

    /**
     * Same as the notification factory, but with progress shown in a dialog.
     */
    public static DownLoadEvent createDownLoadFroDialogEvent(long eventId, String requestUrl, String saveFile, boolean showProgress, Object obj){
        return new DownLoadEvent(eventId, requestUrl, saveFile,FLAG_DIALOG,true,obj);
    }


    public DownLoadEvent(long eventId, String url, String saveFile,int showType, boolean showProgress, Object obj) {
        super(eventId);
        this.showType = showType;
        this.showProgress = showProgress;
        setRequest(new Request(url, saveFile,obj));
    }

    public boolean isShowNotification(){
        return showType == FLAG_NOTIFICATION;
    }
    
    public boolean isShowDialog(){
        return showType == FLAG_DIALOG;
    }


    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
    }

    /**
     * For example, a first call with (1000, 200) creates Response(1000, 200, FLAG_DOWNING); a
     * later call with (1000, 600) updates curdown and the flag on that same object.
     */
    public void createPrgressResponse(long totalLength, long current){
        if (response() == null) {
            setResponse(new Response(totalLength, current, Response.FLAG_DOWNING));
        }else{
            response().setCurdown(current);
            response().setTotleLength(totalLength);
            response().setFlag(Response.FLAG_DOWNING);
        }
    }
    
    /**
     * Makes isFinish() true and fills the lengths the same way the progress call does.
     */
    public void createSuccessResponse(long totalLength, long current){
        if (response() == null) {
            setResponse(new Response(totalLength, current, Response.FLAG_SUCCESS));
        }else{
            response().setCurdown(current);
            response().setTotleLength(totalLength);
            response().setFlag(Response.FLAG_SUCCESS);
        }
    }

    /**
     * Only the flag changes; lengths from earlier calls are kept, and a freshly created Response
     * starts with both lengths at 0.
     */
    public void createPrepareResponse(){
        if (response() == null) {
            setResponse(new Response(Response.FLAG_PREPARE_START));
        }else{
            response().setFlag(Response.FLAG_PREPARE_START);
        }
    }

    public interface Rest{
        @GET
        @Streaming
        Observable<ResponseBody> download(@Url String url);
    }

    public class Request {
        private String url;
        private String savePath;
        /**
         * The field is transient, so serializers that honour the modifier, such as Gson by
         * default, leave it out.
         */
        private transient Object obj;

        public Request(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public Request(String url, String savePath, Object obj) {
            this.url = url;
            this.savePath = savePath;
            this.obj = obj;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    public class Response {
        /**
         * Stage codes held in flag. isDowning, isPreper and isFinish test the other three codes;
         * none of them tests FLAG_ERROR.
         */
        public static final int FLAG_PREPARE_START = 2;
        public static final int FLAG_SUCCESS = 1;
        public static final int FLAG_DOWNING = 0;
        public static final int FLAG_ERROR = -1;
        private long totleLength;
        private long curdown;
        private int flag;

        /**
         * Both lengths stay 0 until a progress or success call sets them.
         */
        public Response(int flag) {
            this.flag = flag;
        }

        public Response(long totleLength, long curdown, int flag) {
            this.totleLength = totleLength;
            this.curdown = curdown;
            this.flag = flag;
        }

        public long getCurdown() {
            return curdown;
        }

        public void setCurdown(long curdown) {
            this.curdown = curdown;
        }

        public boolean isDowning() {
            return flag == FLAG_DOWNING;
        }

        public boolean isPreper(){
            return flag == FLAG_PREPARE_START;
        }

        public boolean isFinish() {
            return flag == FLAG_SUCCESS;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public long getTotleLength() {
            return totleLength;
        }

        public void setTotleLength(long totleLength) {
            this.totleLength = totleLength;
        }
    }
}
