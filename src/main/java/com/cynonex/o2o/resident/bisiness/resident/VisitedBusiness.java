/*
 * Keeps the current house's visit records in the local repository in step with the server. For a
 * VisitListEvent it turns them into list and chart data, and for a VisitedReadEvent it marks
 * stored records as read. For a list request, process first reads the local records for the
 * requested range to pick a sync start time. It then starts a REST call whose callback saves any
 * successful reply and always rebuilds the response from the database, so the result reflects
 * local data even when the call fails. The REST subscription is kept in a field so abort can
 * cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Visit;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.ResidentSession;
import rx.Subscription;
import unnamed.TimeUtils;
import unnamed.VisitRepository;

/**
 * 邀请记录
 */
public class VisitedBusiness extends BaseBusiness {

    /**
     * Holds the subscription of the list request started in process(VisitListEvent); it stays null
     * until then and is what abort cancels.
     */
    private Subscription subscription = null;

    public VisitedBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Events of any other type are ignored and get no response here.
        if (getEvent() instanceof VisitListEvent) {
            process((VisitListEvent) getEvent());
        } else if (getEvent() instanceof VisitedReadEvent) {
            processReadEvent((VisitedReadEvent) getEvent());
        }
    }

    /**
     * Marks visits as read in the repository and answers with responseSuccess on every branch,
     * including when nothing matched. The request's id list must not be null, because isEmpty is
     * called on it directly.
     */
    private void processReadEvent(VisitedReadEvent event) {
        List<Visit> tempList = new ArrayList<>();
        // An empty id list means every visit of the current house between the request's start and
        // end time is marked read.
        if (event.request().getIds().isEmpty()) {
            String houseId = ResidentSession.getInstance().getHouseId();
            List<Visit> historyList = VisitRepository
                    .listByHouseAndTime(houseId, event.request().getStartTime(), event.request()
                            .getEndTime());
            if (historyList == null || historyList.isEmpty()) {
                responseSuccess();
                return;
            } else {
                for (Visit visit :
                        historyList) {
                    visit.setIsRead(true);
                    tempList.add(visit);
                }
                if (!tempList.isEmpty()) {
                    VisitRepository.saveAll(tempList);
                }
                responseSuccess();
            }
        } else {
            // Ids with no stored visit are skipped without error.
            for (String id :
                    event.request().getIds()) {
                Visit history = VisitRepository.findById(id);
                if (history != null) {
                    history.setIsRead(true);
                    tempList.add(history);
                }
            }
            if (tempList.size() > 0)
                VisitRepository.saveAll(tempList);
            responseSuccess();
        }
    }

    /**
     * Serves a visit list request: the callback below is set up first, then the local range
     * decides where the server sync starts.
     */
    public void process(final VisitListEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<VisitListEvent.Response>() {

            @Override
            public boolean onResponse(final VisitListEvent.Response response) {
                // Only a successful reply is written to the database; a failed or null reply falls
                // straight through to the local reload.
                if (response != null && response.isSuccess()) {
                    List<VisitRecordBean> result = response.getResult().getItems();
                    saveVisitRecordToDB(result);
                }
                // 从数据库读取最新数据
                loadFromDb(response);
                return true;
            }

            @Override
            public boolean onError() {
                loadFromDb(null);
                return false;
            }

            // Builds the event's response from the database alone. A null response (the error
            // path) is replaced by event.createResponse(), and a missing result object is created,
            // so the setters below always have a target.
            private void loadFromDb(VisitListEvent.Response response) {
                if (response == null) response = event.createResponse();
                if (response.getResult() == null) {
                    event.createResult(response);
                }

                response.setStartTime(event.request().getStartTime());
                List<VisitRecordBean> list = loadFromDB(event.request().getStartTime(), event
                        .request().getEndTime());
                // With no local records only the count is set to 0; items and chart arrays are
                // left untouched.
                if (list == null || list.size() == 0) {
                    response.setCount(0);
                } else {
                    response.getResult().setItems(list);
                    long starTime = event.request().getStartTime();
                    // Two per-day counters sized to the month of the start time. A record's slot
                    // is its day of month minus one, so a visit on the 5th lands in index 4; month
                    // and year are not part of the slot.
                    int dateCount = TimeUtils.getDaysInMonth(starTime);
                    int[] chartValue1 = new int[dateCount];
                    int[] chartValue2 = new int[dateCount];
                    int index;
                    int len = list.size();
                    Date date = new Date();
                    for (int i = 0; i < len; i++) {
                        date.setTime(TimeUtils.toMillis(list.get(i).getBeginTime()));
                        index = date.getDate() - 1;
                        // Status ids 1 and 2 are counted in chartValue1, while a null status or
                        // any other id is counted in chartValue2. Example: statuses 1, 3 and null
                        // on the same day give 1 in chartValue1 and 2 in chartValue2 for that
                        // slot.
                        if (list.get(i).getStatus() == null) {
                            chartValue2[index] = ++chartValue2[index];
                        } else {
                            int state = list.get(i).getStatus().getId();
                            if (state == 2 || state == 1) {
                                chartValue1[index] = ++chartValue1[index];
                            } else {
                                chartValue2[index] = ++chartValue2[index];
                            }
                        }
                    }

                    // The count is taken before group entries are inserted, so it is the number of
                    // real records.
                    response.setCount(len);
                    response.setCharValue1(chartValue1);
                    response.setCharValue2(chartValue2);
                    response.setStartTime(starTime);

                    if (list != null && list.size() > 0) {
                        // 对list进行处理，加入分组
                        list.add(0, new VisitRecordBean(list.get(0).getBeginTime(), true));
                        // list.size() is read on every pass because the list grows while it is
                        // walked.
                        for (int i = 0; i < list.size() - 1; i++) {
                            VisitRecordBean vrd1 = list.get(i);
                            VisitRecordBean vrd2 = list.get(i + 1);
                            long t1 = TimeUtils.toMillis(vrd1.getBeginTime());
                            long t2 = TimeUtils.toMillis(vrd2.getBeginTime());

                            if (!TimeUtils.isSameDay(t1, t2)) {
                                list.add(i + 1, new VisitRecordBean(list.get(i + 1).getBeginTime
                                        (), true));
                                // Steps over the entry just inserted, which shares its day with
                                // the record after it, so the next comparison is between two real
                                // records.
                                i++;
                            }
                        }
                    }
                }
                // Both callback paths end here, so the event gets a response whether the call
                // succeeded or failed.
                event.setResponse(response);
            }
        };
        List<VisitRecordBean> list = loadFromDB(event.request().getStartTime(), event.request()
                .getEndTime());
        // The server request starts at the first stored record's begin time, or at the requested
        // start when nothing is stored. Both values are divided by 1000 before sending, as is the
        // end time.
        long startTime;
        if (list == null || list.size() == 0) {
            startTime = event.request().getStartTime() / 1000;
        } else {
            startTime = TimeUtils.toMillis(list.get(0).getBeginTime()) / 1000;
        }
        VisitListEvent.Rest request = getRetrofit().create(VisitListEvent.Rest.class);
        subscription = startRest(request.createRequest(startTime, event.request().getEndTime() /
                1000, 0, 9999), restCallback);
    }

    /**
     * 更新数据库
     */
    private void saveVisitRecordToDB(List<VisitRecordBean> list) {
        // Upserts the server records by id for the current house. A record not yet stored is
        // created unread, and each bean's read flag is replaced with the stored one (null counts
        // as false), so a server reply never clears a local read mark. Every item's status must be
        // non-null because its id and name are read directly.
        String houseId = ResidentSession.getInstance().getHouseId();
        if (list == null || list.size() == 0) {
            return;
        }
        List<Visit> tempList = new ArrayList<>();
        for (final VisitRecordBean item : list) {
            Visit history = VisitRepository.findById(item.getId());
            if (history == null) {
                history = new Visit();
                history.setIsRead(false);
            }
            item.setRead(history.getIsRead() == null ? false : history.getIsRead());

            history.setArea(item.getArea());
            history.setThumbUrl(item.getThumbUrl());
            history.setId(item.getId());
            history.setBeginTime(TimeUtils.toMillis(item.getBeginTime()));
            history.setEndTime(TimeUtils.toMillis(item.getEndTime()));
            history.setDeviveType(item.getDeviceType());
            history.setPosition(item.getPosition());
            history.setStatusId(item.getStatus().getId());
            history.setStatusName(item.getStatus().getName());
            history.setHouseId(houseId);
            tempList.add(history);
        }
        VisitRepository.saveAll(tempList);
    }

    /**
     * Converts the stored visits of the current house in the range into beans, turning stored
     * times back into time strings. Returns an empty list, not null, when the repository gives
     * null.
     */
    private List<VisitRecordBean> loadFromDB(long starTime, long endTime) {
        String houseId = ResidentSession.getInstance().getHouseId();
        List<VisitRecordBean> result = new ArrayList<>();
        List<Visit> historyList = VisitRepository
                .listByHouseAndTime(houseId, starTime, endTime);
        if (historyList != null) {
            for (Visit history :
                    historyList) {
                VisitRecordBean item = new VisitRecordBean();
                item.setRead(history.getIsRead() == null ? false : history.getIsRead());
                item.setArea(history.getArea());
                item.setThumbUrl(history.getThumbUrl());
                item.setId(history.getId());
                item.setBeginTime(TimeUtils.toTimeString(history.getBeginTime()));
                item.setEndTime(TimeUtils.toTimeString(history.getEndTime()));
                item.setDeviceType(history.getDeviveType());
                item.setPosition(history.getPosition());
                item.setStatus(new VisitRecordBean.Status(history.getStatusId(), history
                        .getStatusName()));
                result.add(item);
            }
        }
        return result;
    }


    @Override
    public void abort() {
        // Unsubscribes only when a list request was started and is still subscribed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
