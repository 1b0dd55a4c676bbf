/*
 * Turns each photo-square event into its server call and keeps the local id cache in step with the
 * answers. process() picks the handler by the event's type. The list, own-photo and publish
 * handlers store the returned post ids per house through saveSquareIds and saveFamilyIds; the
 * other handlers leave the reply untouched. Publishing runs in two steps: processUploadImage
 * answers with a local post, uploads the pictures, then posts a PhotoSquareCreateEvent, the event
 * type processCreate sends to the server. Each REST handler overwrites the single subscription
 * field, so abort() reaches only the newest request.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.PhotoFamily;
import com.cynonex.o2o.db.resident.PhotoSquare;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ApiEvent;
import unnamed.EventBus2;
import unnamed.JsonParser;
import unnamed.Log2;
import unnamed.PhotoFamilyRepository;
import unnamed.PhotoSquareRepository;
import unnamed.ResidentSession;
import unnamed.TimeUtils;
import unnamed.UploadHelper;
import unnamed.UploadManager;
import rx.Subscription;

/**
 * 社区相册业务: the community photo list, the user's own photos and their statistics, likes,
 * comments, and publishing a post (pictures uploaded through UploadManager first, then the post
 * created). The photo ids of the lists are kept per house in PhotoSquareRepository (community
 * list) and PhotoFamilyRepository (own photos).
 */
public class PhotoSquareBusiness extends BaseBusiness {

    /** The id the PhotoSquareCreateEvent that publishes an uploaded post goes under. */
    public static final long CREATE_EVENT_ID = 776L;

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public PhotoSquareBusiness(ApiEvent event) {
        super(event);
    }

    /**
     * Only one branch runs, chosen by the event's runtime type. An event of none of these types
     * starts no request and gets no response here.
     */
    @Override
    protected void process() {
        if (getEvent() instanceof PhotoSquareListEvent) {//社区相册列表
            processList((PhotoSquareListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareHomePageListEvent) {//我的相册
            processHomePageList((PhotoSquareHomePageListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareHomePageStatisticsEvent) {//我的相册统计
            processStatistics((PhotoSquareHomePageStatisticsEvent) getEvent());
        } else if (getEvent() instanceof PhotoApproveEvent) {//点赞
            processApprove((PhotoApproveEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCommentsListEvent) {//评论列表
            processCommentList((PhotoSquareCommentsListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCommentsCreateEvent) {//发表评论
            processCommentCreate((PhotoSquareCommentsCreateEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareUploadImageEvent) {//上传图片
            processUploadImage((PhotoSquareUploadImageEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCreateEvent) {//发布
            processCreate((PhotoSquareCreateEvent) getEvent());
        }
    }

    private void processList(final PhotoSquareListEvent event) {
        // The page flag is read from the event inside the callback, so the callback keeps the
        // event; that is why the parameter is final.
        RestCallback callback = new RestCallback<PhotoSquareListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareListEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    // The first page replaces the house's stored entries, later pages add to them.
                    saveSquareIds(response.getResult().getList(), event.request().getCurPage() <= 1);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        // The list is asked for by community id, but the ids are stored under the session's house
        // id in saveSquareIds. Example: page 1 of size 20 clears that house's rows and stores up
        // to 20 new ones.
        PhotoSquareListEvent.Rest rest = getRetrofit().create(PhotoSquareListEvent.Rest.class);
        subscription = startRest(rest.createRequest(ResidentSession.getInstance().getCommunityId(),
                event.request().getCurPage(), event.request().getPageSize()), callback);
    }

    private void processHomePageList(PhotoSquareHomePageListEvent event) {
        // The own-photo request takes no paging arguments, so every successful answer replaces the
        // house's stored family ids in full rather than adding a page.
        RestCallback callback = new RestCallback<PhotoSquareHomePageListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareHomePageListEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    saveFamilyIds(response.getResult().getList());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoSquareHomePageListEvent.Rest rest = getRetrofit().create(PhotoSquareHomePageListEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * Statistics are passed through unchanged and nothing is cached.
     */
    private void processStatistics(PhotoSquareHomePageStatisticsEvent event) {
        RestCallback callback = new RestCallback<PhotoSquareHomePageStatisticsEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareHomePageStatisticsEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoSquareHomePageStatisticsEvent.Rest rest =
                getRetrofit().create(PhotoSquareHomePageStatisticsEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * 771 likes the post, 775 takes the like back.
     */
    private void processApprove(PhotoApproveEvent event) {
        RestCallback callback = new RestCallback<PhotoApproveEvent.Response>() {
            @Override
            public boolean onResponse(PhotoApproveEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoApproveEvent.Rest rest = getRetrofit().create(PhotoApproveEvent.Rest.class);
        // The same request body goes to one of two endpoints, chosen by the event's cancel flag.
        if (event.isCancel()) {
            subscription = startRest(rest.cancelApprove(event.request()), callback);
        } else {
            subscription = startRest(rest.approve(event.request()), callback);
        }
    }

    private void processCommentList(PhotoSquareCommentsListEvent event) {
        RestCallback callback = new RestCallback<PhotoSquareCommentsListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareCommentsListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoSquareCommentsListEvent.Rest rest = getRetrofit().create(PhotoSquareCommentsListEvent.Rest.class);
        // Comments are paged per post, identified by the request's sticker id; nothing of them is
        // cached.
        subscription = startRest(rest.createRequest(event.request().getStickerId(), event.request().getCurPage(),
                event.request().getPageSize()), callback);
    }

    private void processCommentCreate(PhotoSquareCommentsCreateEvent event) {
        RestCallback callback = new RestCallback<PhotoSquareCommentsCreateEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareCommentsCreateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoSquareCommentsCreateEvent.Rest rest = getRetrofit().create(PhotoSquareCommentsCreateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Answers at once with the local post (a new taskId, the local pictures, percent 0), then
     * uploads the pictures one after the other. Progress goes out as a PhotoSquareBean with the
     * taskId and the percent; when every picture is up a PhotoSquareCreateEvent publishes the post
     * with the served addresses, and when one fails that event comes back failed (-6).
     */
    private void processUploadImage(final PhotoSquareUploadImageEvent event) {
        // The taskId ties the local post, every progress bean and the final create or failure
        // event together, so the screens can match them without a server id.
        final String taskId = UUID.randomUUID().toString();
        final String describe = event.request().getDescribe();
        final List<String> paths = event.request().getPaths();

        // The event is answered as a success before any upload starts. Any later failure,
        // including a missing token, therefore arrives as a separate failed PhotoSquareCreateEvent
        // and not on this event.
        PhotoSquareUploadImageEvent.Response response = new PhotoSquareUploadImageEvent.Response();
        response.setRet(0);
        response.setResult(localPost(taskId, paths, 0));
        event.setResponse(response);
        responseSuccess();

        String token = UploadHelper.getUploadToken();
        if (token == null) {
            uploadFailed(taskId, describe, paths);
            return;
        }

        final int total = paths.size();
        // A one-element array, so the anonymous callbacks can change the count of finished
        // pictures. oneComplete raises it and the progress handler reads it.
        final int[] done = {0};
        // Example: 4 pictures, 1 finished, the current one at 0.5 gives (1 + 0.5) * 100 / 4 =
        // 37.5, cast to 37. The clamps keep a stray percent outside [0, 1] from pushing past 100.
        // With no pictures it reports 100 instead of dividing by zero.
        UpProgressHandler progressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // value : [0.0, 1.0] of the current picture; the finished ones count in full
                int progress = total == 0 ? 100
                        : (int) Math.min(100, (done[0] + Math.max(0, Math.min(1, percent))) * 100 / total);
                EventBus2.getInstance().post(localPost(taskId, paths, progress));
            }
        };
        // No extra parameters, no mime type, no CRC check, and no cancellation signal. This upload
        // is not held in subscription, so abort() does not stop it.
        UploadOptions options = new UploadOptions(new java.util.HashMap<String, String>(), null, false, progressHandler, null);

        // Exactly one fresh storage key per picture, in the same order as paths, as the upload
        // call pairs them.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            keys.add(UploadHelper.newFileKey());
        }
        UploadManager.getInstance().upload(paths, keys, token, new UploadManager.UploadCallback() {
            @Override
            public void oneComplete(ResponseInfo info, String fileName, String url) {
                done[0]++;
            }

            @Override
            public void complete(boolean isSuccess, ArrayList<String> urls) {
                // On success the published post carries the served addresses from the upload, not
                // the local paths.
                if (isSuccess) {
                    EventBus2.getInstance().post(PhotoSquareCreateEvent.create(CREATE_EVENT_ID, taskId, describe, urls));
                } else {
                    uploadFailed(taskId, describe, paths);
                }
            }
        }, options);
    }

    /**
     * Reached for the event posted after a successful upload. The request adds the session's
     * community id to the event's request.
     */
    private void processCreate(PhotoSquareCreateEvent event) {
        RestCallback callback = new RestCallback<PhotoSquareCreateEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareCreateEvent.Response response) {
                // The new post is appended with replace false, so the pages already stored for the
                // house stay.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    List<PhotoSquareBean> created = new ArrayList<>();
                    created.add(response.getResult());
                    saveSquareIds(created, false);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PhotoSquareCreateEvent.Rest rest = getRetrofit().create(PhotoSquareCreateEvent.Rest.class);
        subscription = startRest(rest.createRequest(ResidentSession.getInstance().getCommunityId(), event.request()),
                callback);
    }

    /** Tells the screens that the post of this task could not be published. */
    private void uploadFailed(String taskId, String describe, List<String> paths) {
        // The failed event carries the local paths where a published one carries served addresses,
        // so the screen still has the pictures to offer again.
        PhotoSquareCreateEvent failed = PhotoSquareCreateEvent.create(CREATE_EVENT_ID, taskId, describe, paths);
        failed.setResult(-6, "file upload error");
        EventBus2.getInstance().deliver(failed);
    }

    /**
     * The post as the screens show it while its pictures are uploading: no server id yet (an
     * empty one, which the screen's id lookups read), the local pictures and the upload progress.
     */
    private static PhotoSquareBean localPost(String taskId, List<String> paths, int percent) {
        // Each call stamps the current time, so every progress bean carries a fresh createTime.
        // photoSize is the number of local paths.
        JsonObject json = new JsonObject();
        json.addProperty("id", "");
        json.addProperty("taskId", taskId);
        json.addProperty("createTime", TimeUtils.toTimeString(System.currentTimeMillis()));
        json.addProperty("photoSize", paths.size());
        JsonArray photos = new JsonArray();
        for (String path : paths) {
            photos.add(path);
        }
        json.add("photos", photos);
        json.addProperty("percent", percent);
        return JsonParser.fromJson(json, PhotoSquareBean.class);
    }

    /**
     * Stores the ids of the listed posts for the logged-in house; ids that are not numbers are
     * skipped.
     */
    private void saveSquareIds(List<PhotoSquareBean> list, boolean replace) {
        // Without a logged-in house nothing is stored or deleted.
        String houseId = ResidentSession.getInstance().getHouseId();
        if (houseId == null) {
            return;
        }
        // A runtime failure while deleting or saving is only logged, so a cache problem never
        // turns a good server reply into an error.
        try {
            // The deletion runs before the new rows are built and saved. A page 1 answer with an
            // empty or null list leaves the house with no stored ids.
            if (replace) {
                PhotoSquareRepository.deleteByHouseId(houseId);
            }
            List<PhotoSquare> rows = new ArrayList<>();
            if (list != null) {
                for (PhotoSquareBean bean : list) {
                    // Posts whose id is not a number are dropped here, so a local post with its
                    // empty id is never stored.
                    Long id = numericId(bean.getId());
                    if (id != null) {
                        rows.add(new PhotoSquare(id, houseId));
                    }
                }
            }
            PhotoSquareRepository.saveAll(rows);
        } catch (RuntimeException e) {
            Log2.error("photo square cache: " + e);
        }
    }

    /** Replaces the stored ids of the user's own posts for the logged-in house. */
    private void saveFamilyIds(List<PhotoSquareBean> list) {
        String houseId = ResidentSession.getInstance().getHouseId();
        if (houseId == null) {
            return;
        }
        try {
            // Always clears first: the own-photo list is taken as complete, unlike the paged
            // community list.
            PhotoFamilyRepository.deleteByHouseId(houseId);
            List<PhotoFamily> rows = new ArrayList<>();
            if (list != null) {
                for (PhotoSquareBean bean : list) {
                    Long id = numericId(bean.getId());
                    if (id != null) {
                        rows.add(new PhotoFamily(id, houseId));
                    }
                }
            }
            PhotoFamilyRepository.saveAll(rows);
        } catch (RuntimeException e) {
            Log2.error("photo family cache: " + e);
        }
    }

    /**
     * Example: "123" gives 123, while null, "" or "12a" give null. Long.valueOf throws
     * NumberFormatException for the last two, and that is caught here.
     */
    private static Long numericId(String id) {
        if (id == null) {
            return null;
        }
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void abort() {
        // Does nothing when no request was started or the last one already finished or was
        // cancelled. Earlier requests of this instance are not reached.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
