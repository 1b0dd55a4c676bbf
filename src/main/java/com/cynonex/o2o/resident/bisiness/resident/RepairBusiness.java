/*
 * Handles repair events and keeps a per-house copy of each repair's state, submit time and read
 * flag in RepairRepository. process() dispatches on the event's type. Creating a repair with
 * pictures runs twice: the first pass uploads and posts the same event again, and the second pass
 * sends it. Replies from create, detail and comment store that repair as read through saveToDb.
 * List replies go through saveListToDb, which keeps a read flag only while the state is unchanged
 * and, on a first page, removes the house's stored rows of the listed states. Types, urging and
 * the web page addresses are passed through without storing.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Repair;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairListUrlEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrlEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.EventBus2;
import unnamed.RepairRepository;
import unnamed.ResidentSession;
import unnamed.TimeUtils;
import unnamed.UploadHelper;
import unnamed.UploadManager;
import rx.Subscription;

/**
 * 报修业务层: repair types, reporting a repair (its pictures uploaded first), the list by state,
 * its detail, urging, commenting, and the addresses of the repair web pages. Each repair of the current house seen
 * here is kept in RepairRepository with its state and submit time, marked read once its detail
 * was shown.
 */
public class RepairBusiness extends BaseBusiness {
    /**
     * Holds only the latest started call, so abort() cancels that one. The picture upload is not
     * held here.
     */
    private Subscription subscription = null;

    public RepairBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof RepairTypeEvent) {
            processType((RepairTypeEvent) getEvent());
        } else if (getEvent() instanceof RepairCreateEvent) {
            processCreateWithImage((RepairCreateEvent) getEvent());
        } else if (getEvent() instanceof RepairDetailEvent) {
            processDetail((RepairDetailEvent) getEvent());
        } else if (getEvent() instanceof RepairUrgeEvent) {
            processUrge((RepairUrgeEvent) getEvent());
        } else if (getEvent() instanceof RepairCommentEvent) {
            processComment((RepairCommentEvent) getEvent());
        } else if (getEvent() instanceof RepairUrlEvent) {
            processUrl((RepairUrlEvent) getEvent());
        } else if (getEvent() instanceof RepairListUrlEvent) {
            processListUrl((RepairListUrlEvent) getEvent());
        } else if (getEvent() instanceof RepairListEvent) {
            processList((RepairListEvent) getEvent());
        }
    }

    /**
     * The listed repairs are merged into the database; a first page replaces the house's stored
     * repairs of the listed states, so repairs gone on the server go here too.
     */
    private void processList(final RepairListEvent event) {
        RestCallback<RepairListEvent.Response> callback = new RestCallback<RepairListEvent.Response>() {
            @Override
            public boolean onResponse(RepairListEvent.Response response) {
                // The event's own page number and states decide the clearing, not anything in the
                // reply.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    saveListToDb(response.getResult().getList(), event.request().getCurPage() <= 1,
                            toStates(event.request().getStates()));
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairListEvent.Rest rest = getRetrofit().create(RepairListEvent.Rest.class);
        subscription = startRest(rest.createListRequest(event.request().getStates(), event.request().getCurPage(),
                event.request().getPageSize()), callback);
    }

    private void processType(RepairTypeEvent event) {
        RestCallback<RepairTypeEvent.Response> callback = new RestCallback<RepairTypeEvent.Response>() {
            @Override
            public boolean onResponse(RepairTypeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairTypeEvent.Rest rest = getRetrofit().create(RepairTypeEvent.Rest.class);
        // Repair types are not cached.
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * Two passes over the same event, as for the account avatar: the first uploads the pictures,
     * puts their addresses in place of the local paths and posts the event again; the second sees
     * the upload flag and sends the repair. Without pictures it sends at once.
     */
    private void processCreateWithImage(final RepairCreateEvent event) {
        final List<String> pics = event.request().getPics();
        // The first pass with pictures uploads. The second pass, or a request without pictures
        // (null or empty), goes straight to processCreate.
        if (!event.isUploadImag() && pics != null && !pics.isEmpty()) {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                keys.add(UploadHelper.newFileKey());
            }
            // The token is passed on as UploadHelper returns it, and no upload options are given.
            UploadManager.getInstance().upload(pics, keys, UploadHelper.getUploadToken(), new UploadManager.UploadCallback() {
                @Override
                public void complete(boolean isSuccess, ArrayList<String> names) {
                    if (isSuccess) {
                        event.setUploadImag(true);
                        // Served names replace the local paths in the same request, so the second
                        // pass sends addresses instead of files.
                        event.request().setPics(names);
                        // Posting the same event again starts the second pass, which then takes
                        // the processCreate branch because of the flag set above.
                        EventBus2.getInstance().post(event);
                    } else {
                        // A failed upload ends this event with -6 and never sends the repair.
                        responseError(-6, "file upload error");
                    }
                }

                @Override
                public void oneComplete(ResponseInfo info, String filename, String fileKey) {
                }
            }, null);
        } else {
            processCreate(event);
        }
    }

    private void processCreate(RepairCreateEvent event) {
        RestCallback<RepairCreateEvent.Response> callback = new RestCallback<RepairCreateEvent.Response>() {
            @Override
            public boolean onResponse(RepairCreateEvent.Response response) {
                // The result is not null-checked here; saveToDb returns without saving when the
                // bean or its base data is missing.
                if (response != null && response.isSuccess()) {
                    // The resident's own new repair counts as read.
                    saveToDb(response.getResult(), true);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairCreateEvent.Rest rest = getRetrofit().create(RepairCreateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processDetail(RepairDetailEvent event) {
        RestCallback<RepairDetailEvent.Response> callback = new RestCallback<RepairDetailEvent.Response>() {
            @Override
            public boolean onResponse(RepairDetailEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    saveToDb(response.getResult(), true);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairDetailEvent.Rest rest = getRetrofit().create(RepairDetailEvent.Rest.class);
        // Opening the detail marks the repair read, in the callback below.
        subscription = startRest(rest.createRequest(event.request().getRepairId()), callback);
    }

    private void processUrge(RepairUrgeEvent event) {
        RestCallback<RepairUrgeEvent.Response> callback = new RestCallback<RepairUrgeEvent.Response>() {
            @Override
            public boolean onResponse(RepairUrgeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairUrgeEvent.Rest rest = getRetrofit().create(RepairUrgeEvent.Rest.class);
        // Urging returns nothing that is stored.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processComment(RepairCommentEvent event) {
        RestCallback<RepairCommentEvent.Response> callback = new RestCallback<RepairCommentEvent.Response>() {
            @Override
            public boolean onResponse(RepairCommentEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    // The comment reply's repair is stored as read.
                    saveToDb(response.getResult(), true);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairCommentEvent.Rest rest = getRetrofit().create(RepairCommentEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processUrl(RepairUrlEvent event) {
        RestCallback<RepairUrlEvent.Response> callback = new RestCallback<RepairUrlEvent.Response>() {
            @Override
            public boolean onResponse(RepairUrlEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairUrlEvent.Rest rest = getRetrofit().create(RepairUrlEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processListUrl(RepairListUrlEvent event) {
        RestCallback<RepairListUrlEvent.Response> callback = new RestCallback<RepairListUrlEvent.Response>() {
            @Override
            public boolean onResponse(RepairListUrlEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RepairListUrlEvent.Rest rest = getRetrofit().create(RepairListUrlEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Stores the repair's state and submit time for the current house. A repair already read
     * stays read. Without a house, a bean or its base data nothing is saved.
     */
    private void saveToDb(RepairBean bean, boolean read) {
        String houseId = ResidentSession.getInstance().getHouseId();
        if (houseId == null || bean == null || bean.getRepairBase() == null
                || bean.getRepairBase().getRepairId() == null) {
            return;
        }
        // A lookup before the write keeps the existing row's flag unless read is true. Every
        // caller here passes true, so each saved repair ends up read.
        Repair repair = RepairRepository.findById(bean.getRepairBase().getRepairId());
        if (repair == null) {
            repair = new Repair();
            repair.setIsRead(read);
        } else if (read) {
            repair.setIsRead(true);
        }
        repair.setId(bean.getRepairBase().getRepairId());
        repair.setHouseId(houseId);
        repair.setState(bean.getRepairBase().getRepairState());
        // The server's create time is turned into milliseconds for the stored submit time.
        repair.setSubmitTime(TimeUtils.toMillis(bean.getRepairBase().getCreateTime()));
        List<Repair> repairs = new ArrayList<>();
        repairs.add(repair);
        RepairRepository.saveAll(repairs);
    }

    /**
     * A stored repair stays read only while its state is unchanged: a state the property moved on
     * counts as news. Without a house id nothing is saved.
     */
    private void saveListToDb(List<RepairBean> beans, boolean clear, Integer[] states) {
        String houseId = ResidentSession.getInstance().getHouseId();
        if (houseId == null) {
            return;
        }
        List<Repair> repairs = new ArrayList<>();
        if (beans != null) {
            for (RepairBean bean : beans) {
                if (bean.getRepairBase() == null || bean.getRepairBase().getRepairId() == null) {
                    continue;
                }
                // The stored row is read before any clearing below, so its read flag and state are
                // still there to compare with.
                Repair stored = RepairRepository.findById(bean.getRepairBase().getRepairId());
                Repair repair = new Repair();
                repair.setId(bean.getRepairBase().getRepairId());
                repair.setHouseId(houseId);
                repair.setState(bean.getRepairBase().getRepairState());
                repair.setSubmitTime(TimeUtils.toMillis(bean.getRepairBase().getCreateTime()));
                // Example: stored read with state 1, server state 1 gives read. Server state 2
                // gives unread. A repair not stored before gives unread.
                repair.setIsRead(stored != null && stored.getIsRead() != null && stored.getIsRead()
                        && stored.getState() != null && stored.getState() == bean.getRepairBase().getRepairState());
                repairs.add(repair);
            }
        }
        // Deleting after the lookups and before the save makes the list the house's full set for
        // these states on page 1, while keeping the read flags worked out above.
        if (clear) {
            // Only rows of the requested states are removed, so a list of state 0 leaves stored
            // repairs of states 1 and 2.
            RepairRepository.deleteByHouseAndState(houseId, states);
        }
        RepairRepository.saveAll(repairs);
    }

    /** "0,1" gives {0, 1}; null or empty gives every state (0 submitted, 1 being handled, 2 done). */
    private static Integer[] toStates(String states) {
        List<Integer> list = new ArrayList<>();
        if (states != null) {
            for (String state : states.split(",")) {
                if (!state.trim().isEmpty()) {
                    // Pieces are trimmed, so "0, 1" also gives {0, 1}, and empty pieces such as in
                    // "0,,1" are skipped.
                    list.add(Integer.valueOf(state.trim()));
                }
            }
        }
        if (list.isEmpty()) {
            return new Integer[]{0, 1, 2};
        }
        return list.toArray(new Integer[list.size()]);
    }

    @Override
    public void abort() {
        // Does nothing when no call was started or the last one already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
