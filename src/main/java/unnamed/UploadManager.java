package unnamed;

import com.cynonex.o2o.db.resident.FileUpload;
import com.cynonex.o2o.resident.event.resident.FaceUnlockShowPicEvent;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's file uploads, through the Qiniu SDK (com.qiniu.android.storage.UploadManager) whose
 * upload host is the app's own server (AppConfig.serverUrl, see UploadHelper).
 *
 * Two ways in: upload(files, keys, token, callback, options) sends a list of local files and
 * tells the callback about each file and then all of them; upload(FileUploadBean) queues a
 * picture task: it is stored in the FILE_UPLOAD table (so unfinished tasks survive), and a
 * FileUploadEvent starts FileUploadBusiness, which fetches a token and calls
 * upload(bean, token, callback, options). When every file of a task is up, markComplete removes
 * the task and hands the result to whoever waits for its type: a face picture comes back as a
 * FaceUnlockShowPicEvent with the picture's address, an image message as its IMImgMsgBean with
 * img set to the address and status 2 (status 3 when it failed). Progress goes out as the
 * FileUploadBean itself, with its progress set.
 */
public class UploadManager {

    /** Told about each file as it finishes, then once about the whole list. */
    public interface UploadCallback {
        /** One file is done (info.isOK() tells whether it worked); url is where it is served. */
        void oneComplete(ResponseInfo info, String fileName, String url);

        /** All files are done; urls holds the served addresses in file order (all of them only on success). */
        void complete(boolean isSuccess, ArrayList<String> urls);
    }

    /** The id of the FileUploadEvent that starts a queued task. */
    public static final long FILE_UPLOAD_EVENT_ID = 1281L;
    /** The id FaceUnlockActivity posts its picture upload under; the result comes back with it. */
    public static final long FACE_PICTURE_EVENT_ID = 5122L;

    public static final int IM_STATUS_SENT = 2;
    public static final int IM_STATUS_FAILED = 3;

    /** Form uploads up to this size; the server takes no chunked (resumable) uploads. */
    private static final int FORM_UPLOAD_LIMIT = 256 * 1024 * 1024;

    private static UploadManager instance;

    private com.qiniu.android.storage.UploadManager qiniu;
    private String qiniuHost;
    private long lastTaskId;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    private UploadManager() {
    }

    /** The Qiniu manager for the current server; made again when AppConfig.serverUrl changed. */
    private synchronized com.qiniu.android.storage.UploadManager qiniu() {
        String host = UploadHelper.getUploadHost();
        if (qiniu == null || !host.equals(qiniuHost)) {
            Configuration configuration = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(UploadHelper.isHttps())
                    .putThreshhold(FORM_UPLOAD_LIMIT)
                    .build();
            qiniu = new com.qiniu.android.storage.UploadManager(configuration);
            qiniuHost = host;
        }
        return qiniu;
    }

    /**
     * Uploads files[i] under keys[i] one after the other. Each finished file goes to
     * callback.oneComplete; after the last, callback.complete(true, urls) when all worked, or
     * complete(false, the urls that worked) otherwise. A null token fails every file.
     */
    public void upload(List<String> files, List<String> keys, String token,
            UploadCallback callback, UploadOptions options) {
        uploadNext(new ArrayList<>(files), new ArrayList<>(keys), 0, token, callback, options,
                new ArrayList<String>(), true);
    }

    private void uploadNext(final List<String> files, final List<String> keys, final int index,
            final String token, final UploadCallback callback, final UploadOptions options,
            final ArrayList<String> urls, final boolean allOk) {
        if (index >= files.size()) {
            if (callback != null) {
                callback.complete(allOk, urls);
            }
            return;
        }
        final String file = files.get(index);
        String key = index < keys.size() ? keys.get(index) : UploadHelper.newFileKey();
        qiniu().put(new File(file), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                boolean ok = info != null && info.isOK();
                String storedKey = key;
                if (ok && response != null && response.optString("key", null) != null) {
                    storedKey = response.optString("key");
                }
                String url = ok ? UploadHelper.getFileUrl(storedKey) : null;
                if (ok) {
                    urls.add(url);
                } else {
                    Log2.error("upload of " + file + " failed: " + (info == null ? "" : info.error));
                }
                if (callback != null) {
                    callback.oneComplete(info, file, url);
                }
                uploadNext(files, keys, index + 1, token, callback, options, urls, allOk && ok);
            }
        }, options);
    }

    /**
     * Queues a picture task: stores it and posts the FileUploadEvent that uploads it.
     */
    public void upload(FileUploadBean bean) {
        save(bean);
        EventBus2.getInstance().post(FileUploadEvent.createRequest(FILE_UPLOAD_EVENT_ID, bean));
    }

    /**
     * Uploads the task's files that are not up yet. A file that worked is recorded in the task
     * before the caller's oneComplete runs; when some file failed, the task's waiter hears of
     * the failure (the task stays stored for another try).
     */
    public void upload(final FileUploadBean bean, String token, final UploadCallback callback,
            UploadOptions options) {
        List<String> pending = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (String file : bean.getFiles()) {
            if (bean.getSuccessFiles() == null || !bean.getSuccessFiles().contains(file)) {
                pending.add(file);
                keys.add(UploadHelper.newFileKey());
            }
        }
        upload(pending, keys, token, new UploadCallback() {
            @Override
            public void oneComplete(ResponseInfo info, String fileName, String url) {
                if (info != null && info.isOK()) {
                    if (bean.getSuccessFiles() == null) {
                        bean.setSuccessFiles(new ArrayList<String>());
                    }
                    bean.getSuccessFiles().add(fileName);
                }
                if (callback != null) {
                    callback.oneComplete(info, fileName, url);
                }
            }

            @Override
            public void complete(boolean isSuccess, ArrayList<String> urls) {
                if (callback != null) {
                    callback.complete(isSuccess, urls);
                }
                if (!isSuccess) {
                    save(bean);
                    notifyFailed(bean);
                }
            }
        }, options);
    }

    /** Every file of the task is up: forget the task and hand its result to its waiter. */
    public void markComplete(FileUploadBean bean) {
        bean.setProgress(100);
        if (bean.getTaskId() != null) {
            FileUploadRepository.deleteByTaskId(bean.getTaskId());
        }
        String url = bean.getUrls() == null || bean.getUrls().isEmpty() ? null
                : bean.getUrls().get(0);
        switch (bean.getType()) {
            case ImgMsgUploadMapper.TYPE_FACE_IMAGE:
                // FaceUnlockBusiness answers it as a success
                EventBus2.getInstance().post(
                        FaceUnlockShowPicEvent.createEvent(FACE_PICTURE_EVENT_ID, url));
                break;
            case ImgMsgUploadMapper.TYPE_IM_IMAGE:
                IMImgMsgBean message = JsonParser.fromJson(bean.getObjStr(), IMImgMsgBean.class);
                message.setImg(url);
                message.setStatus(IM_STATUS_SENT);
                EventBus2.getInstance().post(message);
                break;
            default:
                EventBus2.getInstance().post(bean);
                break;
        }
    }

    private void notifyFailed(FileUploadBean bean) {
        switch (bean.getType()) {
            case ImgMsgUploadMapper.TYPE_FACE_IMAGE:
                FaceUnlockShowPicEvent event =
                        FaceUnlockShowPicEvent.createEvent(FACE_PICTURE_EVENT_ID, null);
                event.setResult(-6, "file upload error");
                // straight to the screens: posted, FaceUnlockBusiness would answer it as a success
                EventBus2.getInstance().deliver(event);
                break;
            case ImgMsgUploadMapper.TYPE_IM_IMAGE:
                IMImgMsgBean message = JsonParser.fromJson(bean.getObjStr(), IMImgMsgBean.class);
                message.setStatus(IM_STATUS_FAILED);
                EventBus2.getInstance().post(message);
                break;
            default:
                break;
        }
    }

    /** Records the served address of one more uploaded file of the task. */
    public static void addUploadedUrl(FileUploadBean bean, String url) {
        if (bean.getUrls() == null) {
            bean.setUrls(new ArrayList<String>());
        }
        bean.getUrls().add(url);
        getInstance().save(bean);
    }

    /** Sets the task's progress (percent) and tells its listeners. */
    public static void updateProgress(FileUploadBean bean, int progress) {
        bean.setProgress(progress);
        EventBus2.getInstance().post(bean);
    }

    /** Writes the task to the FILE_UPLOAD table, replacing its earlier row. */
    private synchronized void save(FileUploadBean bean) {
        FileUpload row = bean.getTaskId() == null ? null
                : FileUploadRepository.findByTaskId(bean.getTaskId());
        if (row == null) {
            row = new FileUpload();
            // rows are listed newest first by id, so ids follow the clock
            lastTaskId = Math.max(lastTaskId + 1, System.currentTimeMillis());
            row.setId(lastTaskId);
        }
        row.setTaskId(bean.getTaskId());
        row.setType(bean.getType());
        row.setObjStr(bean.getObjStr());
        row.setSize(bean.getFiles() == null ? 0L : bean.getFiles().size());
        row.setUploadInfo(JsonParser.toJson(bean.getFiles()));
        row.setUrls(JsonParser.toJson(bean.getUrls()));
        row.setSuccessFiles(JsonParser.toJson(bean.getSuccessFiles()));
        row.setHouseId(bean.getHouseId());
        FileUploadRepository.saveFileUpload(row);
    }
}
