/*
 * Keeps the visitor invitation waves of the session's house in step with the server. process()
 * picks a handler by the event's class. The local create branch downloads a sound and answers at
 * once, while the server create, list and delete handlers each start one REST call whose callback
 * writes to InvitationWaveRepository. toWave and toBean convert between server beans and stored
 * rows, and saveToDb carries a stored expiry and a still-present sound file across refreshes. Each
 * handler overwrites the one subscription field, which abort() cancels.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.InvitationWave;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.DownloadUtil;
import unnamed.FileNameUtils;
import unnamed.InvitationWaveRepository;
import unnamed.Log2;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import rx.Subscription;

/**
 * 来访邀请业务层: visitor invitation waves (create, list, delete, download). The waves of the
 * current house are kept in InvitationWaveRepository with the path of
 * their downloaded sound file.
 */
public class InvitationBusiness extends BaseBusiness {
    /**
     * Holds only the most recently started request, so abort() can cancel only that one.
     */
    private Subscription subscription = null;

    public InvitationBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // The three branches are exclusive; an event of any other class calls no handler and
        // starts no request.
        if (getEvent() instanceof InvitationCreateEvent) {
            processCreate((InvitationCreateEvent) getEvent());
        } else if (getEvent() instanceof InvitationListEvent) {
            processList((InvitationListEvent) getEvent());
        } else if (getEvent() instanceof InvitationDeleteEvent) {
            processDelete((InvitationDeleteEvent) getEvent());
        }
    }

    /**
     * From the server: asks for a new visitor wave, stores it and downloads its sound into the
     * cache folder. Not from the server: downloads the sound at the request's url to the
     * request's cache path (the file the detail dialog plays).
     */
    private void processCreate(final InvitationCreateEvent event) {
        // A local request makes no server call: it only fetches the sound, passes overWrite false
        // (the server branch passes true) and answers at once.
        if (!event.isFromServer()) {
            // Both strings must be non-empty; the -12 code is the same one the server branch uses
            // for a missing cache folder.
            if (StringUtils.isEmpty(event.request().getUrl()) || StringUtils.isEmpty(event.request().getCachePath())) {
                responseError(-12, "wave url or cache path is null.");
            } else if (downWave(event.request().getUrl(), event.request().getCachePath(), false)) {
                responseSuccess();
            } else {
                responseError(-10, "wave download error");
            }
            return;
        }
        // The cache folder is checked before anything is sent, because onResponse builds the
        // sound's file path from it.
        if (StringUtils.isEmpty(event.request().getCachePath())) {
            responseError(-12, "cache path is null.");
            return;
        }

        RestCallback<InvitationCreateEvent.Response> callback = new RestCallback<InvitationCreateEvent.Response>() {
            @Override
            public boolean onResponse(InvitationCreateEvent.Response response) {
                // Nothing is stored unless the server reports success with a result, yet the
                // callback returns true in every case.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    WaveBean bean = response.getResult();
                    // The cache path is a folder with its trailing separator.
                    bean.setFilePath(event.request().getCachePath() + FileNameUtils.getFileName(bean.getUrl()));
                    // On a failed download the path is cleared, so the saved wave never points at
                    // a missing file; the wave is still saved with its url.
                    if (!downWave(bean.getUrl(), bean.getFilePath(), true)) {
                        bean.setFilePath(null);
                    }
                    // The house comes from the session when the answer arrives, and the expiry
                    // from the request, because toWave sets none.
                    InvitationWave wave = toWave(bean, ResidentSession.getInstance().getHouseId());
                    wave.setExpiredTime(event.request().getExpiredTime());
                    InvitationWaveRepository.saveWave(wave);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        InvitationCreateEvent.Rest rest = getRetrofit().create(InvitationCreateEvent.Rest.class);
        // The whole request object is sent; the callback captures event so it can read the cache
        // folder and expiry later.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Server waves are merged into the database (a first page replaces the house's stored waves,
     * so waves deleted elsewhere go). A failed request answers the stored page.
     */
    private void processList(final InvitationListEvent event) {
        RestCallback<InvitationListEvent.Response> callback = new RestCallback<InvitationListEvent.Response>() {
            @Override
            public boolean onResponse(InvitationListEvent.Response response) {
                try {
                    if (response != null && response.isSuccess() && response.getResult() != null) {
                        // The test is <= 1, so a curPage of 0 also counts as a first page and
                        // clears the house's rows; later pages only add.
                        saveToDb(response.getResult().getList(), event.request().getCurPage() <= 1);
                    }
                } catch (Exception e) {
                    Log2.info(e.getMessage());
                    loadFromDb();
                }
                return true;
            }

            // Builds the page from the store: the request's page and size go to listByHousePage,
            // each row becomes a bean through toBean, and the house's total count is added. A null
            // list gives an empty page, and failures are only logged.
            public void loadFromDb() {
                try {
                    String houseId = ResidentSession.getInstance().getHouseId();
                    List<InvitationWave> list = InvitationWaveRepository.listByHousePage(houseId,
                            event.request().getCurPage(), event.request().getPageSize());
                    List<WaveBean> beans = new ArrayList<>();
                    if (list != null) {
                        for (InvitationWave wave : list) {
                            beans.add(toBean(wave));
                        }
                    }
                    event.createResponse(beans, InvitationWaveRepository.countByHouseId(houseId));
                } catch (Exception e) {
                    Log2.error(e.getMessage());
                }
            }

            @Override
            public boolean onError() {
                // The stored page is set on the event before false is returned.
                loadFromDb();
                return false;
            }
        };

        InvitationListEvent.Rest rest = getRetrofit().create(InvitationListEvent.Rest.class);
        // Page size goes first, then page number, in the Rest method's parameter order.
        subscription = startRest(rest.createRequest(event.request().getPageSize(), event.request().getCurPage()), callback);
    }

    /**
     * A confirmed delete also removes the stored wave and its sound file.
     */
    private void processDelete(final InvitationDeleteEvent event) {
        RestCallback<InvitationDeleteEvent.Response> callback = new RestCallback<InvitationDeleteEvent.Response>() {
            @Override
            public boolean onResponse(InvitationDeleteEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    // The stored row is read before it is deleted, because afterwards its sound
                    // file path could no longer be found.
                    String waveId = event.request().getId();
                    InvitationWave wave = InvitationWaveRepository.findByWaveId(waveId);
                    if (wave != null && !StringUtils.isEmpty(wave.getWaveFilePath())) {
                        // The result of the file delete is not checked; the row is removed either
                        // way.
                        new File(wave.getWaveFilePath()).delete();
                    }
                    // Also runs when no row was stored for that id.
                    InvitationWaveRepository.deleteByWaveId(waveId);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        InvitationDeleteEvent.Rest rest = getRetrofit().create(InvitationDeleteEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Keeps the file path of a wave already downloaded, so a refreshed list still plays offline.
     */
    private void saveToDb(List<WaveBean> beans, boolean clear) {
        String houseId = ResidentSession.getInstance().getHouseId();
        // Without a house id nothing is saved or cleared, so the store stays as it was.
        if (houseId == null) {
            return;
        }
        List<InvitationWave> waves = new ArrayList<>();
        if (beans != null) {
            for (WaveBean bean : beans) {
                // Every lookup happens before the clearing below, so the stored expiry and file
                // path survive even when clear deletes the old rows.
                InvitationWave stored = InvitationWaveRepository.findByWaveId(bean.getId());
                InvitationWave wave = toWave(bean, houseId);
                if (stored != null) {
                    // toWave sets no expiry, so it is copied from the stored row; a wave never
                    // stored keeps none, and toBean counts that as valid.
                    wave.setExpiredTime(stored.getExpiredTime());
                    // The stored path is reused only when the server bean has none and the file
                    // still exists. The bean is updated as well, because these bean objects are
                    // the response's own list.
                    if (StringUtils.isEmpty(bean.getFilePath()) && FileNameUtils.fileExists(stored.getWaveFilePath())) {
                        wave.setWaveFilePath(stored.getWaveFilePath());
                        bean.setFilePath(stored.getWaveFilePath());
                    }
                }
                waves.add(wave);
            }
        }
        // Clearing runs after all lookups and before saving, so the page's waves go into an
        // emptied house.
        if (clear) {
            InvitationWaveRepository.deleteByHouseId(houseId);
        }
        InvitationWaveRepository.saveAll(waves);
    }

    /**
     * Copies the id, url and file path, and converts the create time to millis with TimeUtils; the
     * expiry is left to the caller.
     */
    private InvitationWave toWave(WaveBean bean, String houseId) {
        InvitationWave wave = new InvitationWave();
        wave.setWaveId(bean.getId());
        wave.setHouseId(houseId);
        wave.setWaveCreateTime(TimeUtils.toMillis(bean.getCreateTime()));
        wave.setWaveAudioUrl(bean.getUrl());
        wave.setWaveFilePath(bean.getFilePath());
        return wave;
    }

    /**
     * A stored wave counts as valid until its expiry time (epoch seconds); one without an expiry
     * stays valid.
     */
    private WaveBean toBean(InvitationWave wave) {
        WaveBean bean = new WaveBean();
        bean.setId(wave.getWaveId());
        bean.setUrl(wave.getWaveAudioUrl());
        bean.setFilePath(wave.getWaveFilePath());
        // A missing create time stays null instead of being formatted.
        bean.setCreateTime(wave.getWaveCreateTime() == null ? null : TimeUtils.toTimeString(wave.getWaveCreateTime()));
        // The expiry is multiplied by 1000 to compare it with the millisecond clock; for example,
        // an expiry of 1,000 s is valid while the clock reads below 1,000,000 ms.
        bean.setValib(wave.getExpiredTime() == null || wave.getExpiredTime() * 1000 > System.currentTimeMillis());
        return bean;
    }

    /**
     * The timestamp query keeps caches from answering an older sound under the same name. Any
     * result of zero or more (downloaded or already there) counts as success.
     */
    private boolean downWave(String url, String path, boolean overWrite) {
        // path is the target file itself; the server branch builds it from folder plus file name,
        // and the local branch passes the request's cache path as given.
        return DownloadUtil.download(url + "?time=" + System.currentTimeMillis(), path, overWrite) >= 0;
    }

    @Override
    public void abort() {
        // Checking isUnsubscribed avoids unsubscribing twice; if no request was ever started,
        // abort does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
