/*
 * Serves the intercom screens: process() routes each of seven event classes to its handler. The
 * device list, unlock and VoIP account fetch go through REST calls whose Subscription the field
 * keeps for abort(). Calling, answering, hanging up and snapshots work on the VoIP SDK directly
 * and answer at once. Login needs the account fetched by processViopInfo, and a new call needs the
 * manager ONLINE. VoipCallManager holds the current call, which newout and accept set, terminate
 * clears and snapshot reads.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.cynonex.o2o.db.resident.Monitor;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.VoipAccountStateEvent;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipException;
import com.cynonex.voip.sdk.EVVoipManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.VoipCallManager;
import unnamed.DbManager;
import unnamed.EventBus2;
import unnamed.MonitorRepository;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import rx.Subscription;

/**
 * 可视对讲业务层: the door devices (monitors) of the resident's houses, remote unlock, and the
 * intercom calls through the VoIP SDK (VoIP account and login, calling a door device, answering,
 * hanging up, snapshots of the call's video). Failures of the VoIP side carry the VoIP error
 * codes ErrorMessageUtil.showVoipError knows (-110 to -121).
 */
public class MonitorBusiness extends BaseBusiness {
    /**
     * Only the REST handlers set it; the direct VoIP handlers leave it alone, so abort() never
     * hangs up a call.
     */
    private Subscription subscription = null;

    public MonitorBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof MonitorListEvent) {
            processList((MonitorListEvent) getEvent());
        } else if (getEvent() instanceof MonitorUnlockEvent) {
            processUnlock((MonitorUnlockEvent) getEvent());
        } else if (getEvent() instanceof MonitorViopInfoEvent) {
            processViopInfo((MonitorViopInfoEvent) getEvent());
        } else if (getEvent() instanceof MonitorNewoutEvent) {
            processNewout((MonitorNewoutEvent) getEvent());
        } else if (getEvent() instanceof MonitorAcceptCallEvent) {
            processAccept((MonitorAcceptCallEvent) getEvent());
        } else if (getEvent() instanceof MonitorTerminateEvent) {
            processTerminate((MonitorTerminateEvent) getEvent());
        } else if (getEvent() instanceof MonitorSnapshotEvent) {
            processSnapshot((MonitorSnapshotEvent) getEvent());
        }
    }

    /**
     * The listed devices replace the stored ones (their VoIP numbers grouped by community).
     */
    private void processList(MonitorListEvent event) {
        RestCallback<MonitorListEvent.Response> callback = new RestCallback<MonitorListEvent.Response>() {
            @Override
            public boolean onResponse(MonitorListEvent.Response response) {
                // When DbManager is not ready the response is still accepted, but the stored
                // devices are left untouched.
                if (response != null && response.isSuccess() && response.getResult() != null && DbManager.isReady()) {
                    List<Monitor> monitors = new ArrayList<>();
                    for (DeviceBean device : response.getResult()) {
                        // Only the community id and the VoIP user name are kept for each device.
                        monitors.add(new Monitor(null, device.getCommunityId(), device.getVoipUserName()));
                    }
                    // Deleting everything first makes devices no longer listed disappear; an empty
                    // result leaves the store empty.
                    MonitorRepository.deleteAll();
                    MonitorRepository.saveAll(monitors);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        MonitorListEvent.Rest rest = getRetrofit().create(MonitorListEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * Sends the unlock request object as it is; the callback stores nothing.
     */
    private void processUnlock(MonitorUnlockEvent event) {
        RestCallback<MonitorUnlockEvent.Response> callback = new RestCallback<MonitorUnlockEvent.Response>() {
            @Override
            public boolean onResponse(MonitorUnlockEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        MonitorUnlockEvent.Rest rest = getRetrofit().create(MonitorUnlockEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Fetches the resident's VoIP account, keeps it in the session and logs the VoIP SDK in with
     * it. The screens hear the login state through VoipAccountStateEvent.
     */
    private void processViopInfo(MonitorViopInfoEvent event) {
        RestCallback<MonitorViopInfoEvent.Response> callback = new RestCallback<MonitorViopInfoEvent.Response>() {
            @Override
            public boolean onResponse(MonitorViopInfoEvent.Response response) {
                // A missing or failed answer returns true without touching the session or logging
                // in.
                if (response == null || !response.isSuccess()) {
                    return true;
                }
                ViopBean info = response.getResult();
                if (info == null) {
                    // -112 and -114 tell an empty result apart from an account with no user name;
                    // both return false after the error is sent.
                    responseError(-112, "voip info is null");
                    return false;
                }
                if (StringUtils.isEmpty(info.getUserName())) {
                    responseError(-114, "voip info has no account");
                    return false;
                }
                // The account is kept in the session before login, so it stays stored even if
                // login throws.
                ResidentSession.getInstance().setViopInfo(info);
                EVVoipManager manager = VoipCallManager.getInstance().getVoipManager();
                // PROCESS is posted before login, then either OFFLINE when login throws or the
                // manager's state as read right after login returns.
                EventBus2.getInstance().post(VoipAccountStateEvent.create(VoipAccountStateEvent.State.PROCESS));
                try {
                    manager.login(info.getUserName(), info.getPassword(), info.getServer());
                } catch (EVVoipException e) {
                    EventBus2.getInstance().post(VoipAccountStateEvent.create(EVVoipAccount.AccountState.OFFLINE));
                    responseError(-121, e.getMessage());
                    return false;
                }
                EventBus2.getInstance().post(VoipAccountStateEvent.create(manager.getAccountState()));
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        MonitorViopInfoEvent.Rest rest = getRetrofit().create(MonitorViopInfoEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * Calls the door device's VoIP number; the call becomes the current one.
     */
    private void processNewout(MonitorNewoutEvent event) {
        // Checks run in order: the remote user name (-117), then the login state (-118), then an
        // unfinished current call (-119); the first that fails answers.
        EVVoipManager manager = VoipCallManager.getInstance().getVoipManager();
        if (StringUtils.isEmpty(event.request().getRemoteUserName())) {
            responseError(-117, "device has no voip account");
            return;
        }
        if (manager.getAccountState() != EVVoipAccount.AccountState.ONLINE) {
            responseError(-118, "voip not online");
            return;
        }
        EVVoipCall current = manager.getCurrentCall();
        // Only an ended current call lets a new call start; a call in any other state blocks it.
        if (current != null && current.getCallState() != EVVoipCall.CallState.END) {
            responseError(-119, "voip not idle");
            return;
        }
        try {
            EVVoipCall call = manager.call(event.request().getRemoteUserName(), event.request().getParams());
            // The new call becomes the current call before the response, so accept, terminate and
            // snapshot find it.
            VoipCallManager.getInstance().setCurrentCall(call);
            event.createResponse(call);
            responseSuccess();
        } catch (EVVoipException e) {
            responseError(-120, e.getMessage());
        }
    }

    /**
     * Answers a ringing call into the given video view, unless another call is already connected.
     */
    private void processAccept(MonitorAcceptCallEvent event) {
        EVVoipCall current = VoipCallManager.getInstance().getCurrentCall();
        EVVoipCall call = event.request().getCall();
        // Only a different call that is CONNECTED blocks. Accepting the current call again, or
        // while it rings or has ended, is allowed. This check comes before the null check, so a
        // null call with a connected current call gets -119, not -113.
        if (current != null && current != call && current.getCallState() == EVVoipCall.CallState.CONNECTED) {
            responseError(-119, "voip not idle");
            return;
        }
        if (call == null) {
            responseError(-113, "no call");
            return;
        }
        try {
            call.accept(event.request().getView());
            VoipCallManager.getInstance().setCurrentCall(call);
            responseSuccess();
        } catch (EVVoipException e) {
            // Accept failures answer with -2, not one of the VoIP codes.
            responseError(-2, e.getMessage());
        }
    }

    /**
     * Hangs the call up. A call that has already ended needs nothing more and counts as done.
     */
    private void processTerminate(MonitorTerminateEvent event) {
        EVVoipCall call = event.request().getCall();
        if (call == null) {
            responseError(-113, "no call");
            return;
        }
        // hangup is skipped for an ended call; if hangup throws, -116 is returned and the current
        // call stays set.
        if (call.getCallState() != EVVoipCall.CallState.END) {
            try {
                call.hangup();
            } catch (EVVoipException e) {
                responseError(-116, e.getMessage());
                return;
            }
        }
        // The current call is cleared only when it is this call, so ending an older call leaves a
        // newer current call in place.
        if (VoipCallManager.getInstance().getCurrentCall() == call) {
            VoipCallManager.getInstance().setCurrentCall(null);
        }
        responseSuccess();
    }

    /**
     * Draws the current call's video view into a JPEG file "snapshot_<time>.jpg" in the request's
     * folder. Needs a call that has not ended and shows video.
     */
    private void processSnapshot(MonitorSnapshotEvent event) {
        // VoipCallManager's current call comes first, and the SDK manager's own current call is
        // the fallback.
        EVVoipCall call = VoipCallManager.getInstance().getCurrentCall();
        if (call == null) {
            call = VoipCallManager.getInstance().getVoipManager().getCurrentCall();
        }
        if (call == null || call.getCallState() == EVVoipCall.CallState.END) {
            responseError(-113, "no call to take a snapshot of");
            return;
        }
        if (!call.isEnableVideo()) {
            responseError(-5, "the call shows no video");
            return;
        }
        if (StringUtils.isEmpty(event.request().getPath())) {
            responseError(-12, "snapshot path is null.");
            return;
        }
        EVVideoView display = call.getDisplay();
        View view = display == null ? null : display.getView();
        // A view that is not laid out (width or height 0) is not drawn, so the file is a 640 by
        // 480 black picture.
        boolean drawn = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        Bitmap bitmap = Bitmap.createBitmap(drawn ? view.getWidth() : 640, drawn ? view.getHeight() : 480,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The black fill gives a defined background wherever the view draws nothing.
        canvas.drawColor(Color.BLACK);
        if (drawn) {
            view.draw(canvas);
        }
        File dir = new File(event.request().getPath());
        // The mkdirs result is not checked; a folder that could not be made surfaces as the
        // IOException from FileOutputStream.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // The milliseconds in the name keep two snapshots taken in the same second from sharing a
        // file.
        File file = new File(dir, "snapshot_" + TimeUtils.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS") + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A false from compress is turned into an IOException, so it takes the same cleanup
            // path as a write failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("picture not encoded");
            }
        } catch (IOException e) {
            // The partial file is removed, and the finally block still recycles the bitmap and
            // closes the stream.
            file.delete();
            responseError(-5, "snapshot not saved: " + e.getMessage());
            return;
        } finally {
            // The bitmap is recycled in every case, success included, since only the file path is
            // returned.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The absolute path is the response, and success is reported only after the stream is
        // closed.
        event.createResponse(file.getAbsolutePath());
        responseSuccess();
    }

    @Override
    public void abort() {
        // Cancels only the last REST request; an active VoIP call is not affected.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
