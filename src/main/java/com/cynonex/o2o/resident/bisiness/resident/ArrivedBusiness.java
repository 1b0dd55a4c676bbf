/*
 * Keeps a local copy of visitor arrival records for the current house and builds the list and the
 * daily chart for a time range. For a list event, process() asks the server for records starting
 * at the first stored arrival in the range, or at the range start when none is stored. It saves
 * the returned records while keeping their read flags, then rebuilds the response from the local
 * store whether the call succeeded or failed, adding per-day counts and day header entries. A read
 * event marks records as read, either by id or, when no ids are given, every stored record of the
 * house in the range.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Arrived;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.ArrivedStore;
import unnamed.PageResult;
import unnamed.ResidentSession;
import rx.Subscription;
import unnamed.TimeUtils;

/**
 * 访客记录列表
 */
public class ArrivedBusiness extends BaseBusiness {
    private Subscription subscription = null;

    public ArrivedBusiness(ApiEvent event) {
        super(event);
    }


    @Override
    protected void process() {
        if (getEvent() instanceof ArrivedListEvent) {
            process((ArrivedListEvent) getEvent());
        } else if (getEvent() instanceof ArrivedReadEvent) {
            processReadEvent((ArrivedReadEvent) getEvent());
        }
    }


    private void processReadEvent(ArrivedReadEvent event) {
        List<Arrived> arrivedList = new ArrayList<Arrived>();
        Arrived arrived = null;
        // An empty id list means mark the whole range as read. That branch returns early with
        // success when nothing is stored.
        if (event.request().getIds().isEmpty()) {
            String houseid = ResidentSession.getInstance().getHouseId();
            List<Arrived> list = ArrivedStore.queryArrivedList(houseid, event.request().getStartTime(), event.request().getEndTime());
            if (list == null || list.isEmpty()) {
                responseSuccess();
                return;
            }
            for (Arrived a : list) {
                a.setIsRead(true);
                arrivedList.add(a);
            }
            if (!arrivedList.isEmpty()) {
                ArrivedStore.saveArrived(arrivedList);
            }
            responseSuccess();
        } else {
            // Ids that are not in the store are skipped. saveArrived is called only when at least
            // one record was found, and success is reported either way.
            for (String id : event.request().getIds()) {
                arrived = ArrivedStore.queryArrived(id);
                if (arrived != null) {
                    arrived.setIsRead(true);
                    arrivedList.add(arrived);
                }
            }
            if (arrivedList.size() > 0) {
                ArrivedStore.saveArrived(arrivedList);
            }
            responseSuccess();
        }
    }

    public void process(final ArrivedListEvent event) {
        RestCallback<ArrivedListEvent.Response> restCallback = new RestCallback<ArrivedListEvent.Response>() {
            @Override
            public boolean onResponse(ArrivedListEvent.Response response) {
                // Server records are merged into the store first, so the list built next is read
                // back from the store, not from the raw reply. onError runs the same local build
                // starting from a fresh response.
                if (null != response && response.isSuccess()) {
                    List<ArriveRecordBean> beans = response.getResult().getList();
                    saveArriveRecordToDB(beans);
                }
                loadFromDb(response);
                return true;
            }

            @Override
            public boolean onError() {
                loadFromDb(null);
                return false;
            }

            // Fills the response with the stored records for the range. When there are none, only
            // startTime and a count of 0 are set, and event.setResponse is not called.
            public void loadFromDb(ArrivedListEvent.Response response) {
                if (response == null) {
                    response = event.createResponse();
                }
                if (response.getResult() == null) {
                    event.createResult(response);
                }
                response.setStartTime(event.request().getStartTime());
                List<ArriveRecordBean> records = loadFromDB(event.request().getStartTime(), event.request().getEndTime());
                if ((records == null || records.size() == 0)) {
                    response.setCount(0);
                } else {
                    response.getResult().setList(records);
                    records = response.getResult().getList();

                    long startTime = event.request().getStartTime();
                    int days = TimeUtils.getDaysInMonth(startTime);
                    // There is one counter per day of the month that contains startTime. Each
                    // record increments the slot for its day of the month; for example, an arrival
                    // on the 5th increments count[4]. The range is therefore expected to lie
                    // within that month.
                    int[] count = new int[days];
                    int size = records.size();
                    Date date = new Date();
                    for (int i = 0; i < size; ++i) {
                        date.setTime(TimeUtils.toMillis(records.get(i).getArriveTime()));

                        ++count[date.getDate() - 1];
                    }

                    // count is the number of real records, taken before the header entries are
                    // inserted below.
                    response.setCount(size);
                    response.setCharValue(count);

                    // A header bean (flag true) goes before the first record and before each
                    // record whose day differs from the previous one; ++i steps over the inserted
                    // header. For example, records on days 1, 1, 2 become H, 1, 1, H, 2, and the
                    // result's list is changed in place.
                    records.add(0, new ArriveRecordBean(records.get(0).getArriveTime(), true));
                    for (int i = 0; i < records.size() - 1; ++i) {
                        ArriveRecordBean b1 = records.get(i);
                        ArriveRecordBean b2 = records.get(i + 1);
                        long t1 = TimeUtils.toMillis(b1.getArriveTime());
                        long t2 = TimeUtils.toMillis(b2.getArriveTime());

                        if (!TimeUtils.isSameDay(t1, t2)) {
                            records.add(i + 1, new ArriveRecordBean(records.get(i + 1).getArriveTime(), true));
                            ++i;
                        }
                    }

                    event.setResponse(response);
                }
            }
        };

        // The server fetch starts at the first local record's time when there is one, and
        // otherwise at the request start. Times are sent in seconds, hence the division by 1000,
        // together with the fixed arguments 0 and 9999.
        List<ArriveRecordBean> records = loadFromDB(event.request().getStartTime(), event.request().getEndTime());
        long startTime;
        if (records == null || records.size() == 0) {
            startTime = event.request().getStartTime() / 1000;
        } else {
            startTime = TimeUtils.toMillis(records.get(0).getArriveTime()) / 1000;
        }

        ArrivedListEvent.Rest request = getRetrofit().create(ArrivedListEvent.Rest.class);
        subscription = startRest(request.createRequest(startTime, event.request().getEndTime() / 1000, 0, 9999), restCallback);
    }

    /**
     * Upserts the server records for the current house. Nothing is saved when there is no house id
     * or the list is empty.
     */
    private void saveArriveRecordToDB(List<ArriveRecordBean> beans) {
        String houseid = ResidentSession.getInstance().getHouseId();
        if (houseid != null && beans != null && beans.size() != 0) {
            List<Arrived> arrivedList = new ArrayList<Arrived>();
            Arrived arrived = null;
            //需要进行去重
            for (ArriveRecordBean bean : beans) {
                arrived = ArrivedStore.queryArrived(bean.getId());//为了避免覆盖已读记录
                if (arrived == null) {
                    //新数据
                    arrived = new Arrived();
                    arrived.setIsRead(false);//未读
                }
                // The bean also receives the stored read flag, which is false for a new row or a
                // null flag.
                bean.setRead(arrived.getIsRead() == null ? false : arrived.getIsRead());
                arrived.setArea(bean.getAddress());
                arrived.setArrivedTime(TimeUtils.toMillis(bean.getArriveTime()));
                arrived.setId(bean.getId());
                arrived.setThumbUrl(bean.getThumbUrl());
                arrived.setTypeId(bean.getOpenType().getId());
                arrived.setTypeName(bean.getOpenType().getName());
                arrived.setHouseId(houseid);
                arrived.setUserName(bean.getUserName());
                arrivedList.add(arrived);
            }
            ArrivedStore.saveArrived(arrivedList);
        }
    }

    /**
     * Returns null when no house id is set. Otherwise it returns the stored records in the range
     * as beans, with the arrive time formatted as a string and read defaulting to false.
     */
    private List<ArriveRecordBean> loadFromDB(long startTime, long endTime) {
        String houseid = ResidentSession.getInstance().getHouseId();
        List<ArriveRecordBean> beans = null;
        if (houseid != null) {
            beans = new ArrayList<ArriveRecordBean>();
            List<Arrived> arrivedList = ArrivedStore.queryArrivedList(houseid, startTime, endTime);//此时不需要更新已读状态
            ArriveRecordBean bean = null;
            if (beans != null) {
                for (Arrived a : arrivedList) {
                    bean = new ArriveRecordBean();
                    bean.setRead(a.getIsRead() == null ? false : a.getIsRead());
                    bean.setAddress(a.getArea());
                    bean.setArriveTime(TimeUtils.toTimeString(a.getArrivedTime()));
                    bean.setId(a.getId());
                    bean.setThumbUrl(a.getThumbUrl());
                    bean.setOpenType(new DictBean(a.getTypeId(), a.getTypeName()));
                    bean.setUserName(a.getUserName());
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    @Override
    public void abort() {
        // Cancels the list request only while it is still active; read events start no REST call.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
