/*
 * Handles alarm events by type. List, deal, setting get, setting list and arming go to the server
 * through startRest, while read and unread count touch only the local AlarmStore and finish at
 * once with responseSuccess. The list and deal callbacks write to AlarmStore, and saveAlarmsToDb
 * copies the stored flags back into the beans. A record therefore shows as read if either the
 * server or the local store says so. The unread count is taken from the same store, so it only
 * covers alarms a list response has already saved. Every server call replaces subscription, which
 * abort cancels.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Alarm;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmUnreadCountEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AlarmStore;
import unnamed.ApiEvent;
import unnamed.ResidentSession;
import unnamed.TimeUtils;
import rx.Subscription;

/**
 * 安防业务层: alarm records (list, read, deal, unread count) and the arming mode. The read flag of
 * each alarm of the current house is kept in AlarmStore, so a list refresh never makes a read
 * alarm unread again.
 */
public class AlarmBusiness extends BaseBusiness {
    /**
     * Reassigned by each server call; read and unread count never set it.
     */
    private Subscription subscription = null;

    public AlarmBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof AlarmListEvent) {
            processList((AlarmListEvent) getEvent());
        } else if (getEvent() instanceof AlarmReadEvent) {
            processRead((AlarmReadEvent) getEvent());
        } else if (getEvent() instanceof AlarmDealEvent) {
            processDeal((AlarmDealEvent) getEvent());
        } else if (getEvent() instanceof AlarmUnreadCountEvent) {
            processUnreadCount((AlarmUnreadCountEvent) getEvent());
        } else if (getEvent() instanceof AlarmSettingGetEvent) {
            processSettingGet((AlarmSettingGetEvent) getEvent());
        } else if (getEvent() instanceof AlarmSettingListEvent) {
            processSettingList((AlarmSettingListEvent) getEvent());
        } else if (getEvent() instanceof ArmingSettingEvent) {
            processArming((ArmingSettingEvent) getEvent());
        }
    }

    /**
     * The records of the time range, newest first, each with its stored read flag; the response
     * also gets the count per day of the start time's month and a day header row before each
     * day's records. Times go to the server in seconds.
     */
    private void processList(final AlarmListEvent event) {
        RestCallback<AlarmListEvent.Response> callback = new RestCallback<AlarmListEvent.Response>() {
            @Override
            public boolean onResponse(AlarmListEvent.Response response) {
                // On a null or failed response the callback leaves everything untouched: no start
                // time, count, chart or header rows are set.
                if (response != null && response.isSuccess()) {
                    if (response.getResult() == null) {
                        // Everything below calls response.getResult(), which relies on
                        // createResult having filled in an empty result here.
                        event.createResult(response);
                    }
                    // The request keeps times in milliseconds, which is why the call below divides
                    // by 1000. The start time is copied to the response so the chart's month is
                    // known.
                    long startTime = event.request().getStartTime();
                    response.setStartTime(startTime);
                    List<AlarmRecordBean> beans = response.getResult().getList();
                    if (beans == null || beans.isEmpty()) {
                        response.setCount(0);
                    } else {
                        // Saved before the rows are built, so every bean already carries its
                        // merged read flag when it is copied into rows.
                        saveAlarmsToDb(beans);
                        // One slot per day of the start time's month, for example 30 slots for a
                        // June start. A record on the 15th is counted in slot 14.
                        int[] count = new int[TimeUtils.getDaysInMonth(startTime)];
                        Date date = new Date();
                        for (AlarmRecordBean bean : beans) {
                            long time = TimeUtils.toMillis(bean.getAlarmTime());
                            // Records from another month are skipped, which also keeps
                            // date.getDate() - 1 inside the array. getDate reads the day in the
                            // device's local time zone.
                            if (TimeUtils.isSameMonth(time, startTime)) {
                                date.setTime(time);
                                ++count[date.getDate() - 1];
                            }
                        }
                        // Counted before the header rows go in, so headers are not counted.
                        response.setCount(beans.size());
                        response.setCharValue(count);

                        List<AlarmRecordBean> rows = new ArrayList<>();
                        // Starts at -1 so the first record always gets a header row.
                        long lastDay = -1;
                        for (AlarmRecordBean bean : beans) {
                            long day = TimeUtils.toDayStartMillis(TimeUtils.toMillis(bean.getAlarmTime()));
                            // A header is added only when the day changes from the previous
                            // record. Each day therefore gets a single header only if the server
                            // returns that day's records together.
                            if (day != lastDay) {
                                // The header row takes the alarm time of the first record of its
                                // day and is marked by the true flag.
                                rows.add(new AlarmRecordBean(bean.getAlarmTime(), true));
                                lastDay = day;
                            }
                            rows.add(bean);
                        }
                        // The list now also holds the header rows. For example, 3 records over 2
                        // days become 5 rows, while count stays 3.
                        response.getResult().setList(rows);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AlarmListEvent.Rest rest = getRetrofit().create(AlarmListEvent.Rest.class);
        // Start and end go to the server in seconds, e.g. 1700000000000 ms becomes 1700000000.
        subscription = startRest(rest.createRequest(event.request().getStartTime() / 1000,
                event.request().getEndTime() / 1000, 0, 9999), callback);
    }

    /**
     * New alarms start unread; a stored one keeps its read flag, which the bean takes over.
     * Without a house id nothing is saved.
     */
    private void saveAlarmsToDb(List<AlarmRecordBean> beans) {
        // Without a house id nothing is stored and the beans keep the read flags the server sent.
        String houseId = ResidentSession.getInstance().getHouseId();
        if (houseId == null) {
            return;
        }
        List<Alarm> alarms = new ArrayList<>();
        for (AlarmRecordBean bean : beans) {
            // A record without an id is neither stored nor changed, so it keeps the server's flag.
            if (bean.getId() == null) {
                continue;
            }
            Alarm alarm = AlarmStore.queryAlarm(bean.getId());
            // A new row takes the server's flag. An existing row only ever moves from unread to
            // read: a stored read alarm stays read even if the server reports it unread, and a
            // stored unread one becomes read if the server says read.
            if (alarm == null) {
                alarm = new Alarm();
                alarm.setIsRead(bean.isRead());
            } else if (bean.isRead()) {
                alarm.setIsRead(true);
            }
            // A row whose flag is null counts as unread.
            bean.setRead(alarm.getIsRead() != null && alarm.getIsRead());
            // Id, house and alarm time are rewritten on every save. The time is stored in
            // milliseconds, the unit processRead's range query is given.
            alarm.setId(bean.getId());
            alarm.setHouseId(houseId);
            alarm.setAlarmTime(TimeUtils.toMillis(bean.getAlarmTime()));
            alarms.add(alarm);
        }
        // All rows are written in a single call rather than one save per alarm.
        AlarmStore.saveAlarms(alarms);
    }

    /**
     * With no ids, every stored alarm of the current house in the time range is marked read;
     * otherwise only the listed ids, unknown ones skipped. Success is reported in every case.
     */
    private void processRead(AlarmReadEvent event) {
        List<Alarm> alarms = new ArrayList<>();
        // getAlarmIds() must not be null. An empty list means "everything in the range", not
        // "nothing".
        if (event.request().getAlarmIds().isEmpty()) {
            String houseId = ResidentSession.getInstance().getHouseId();
            // The house id is passed on even when null; what the store does with null is up to
            // AlarmStore.
            List<Alarm> list = AlarmStore.queryAlarms(houseId, event.request().getStartTime(), event.request().getEndTime());
            if (list != null) {
                for (Alarm alarm : list) {
                    alarm.setIsRead(true);
                    alarms.add(alarm);
                }
            }
        } else {
            for (String id : event.request().getAlarmIds()) {
                Alarm alarm = AlarmStore.queryAlarm(id);
                if (alarm != null) {
                    alarm.setIsRead(true);
                    alarms.add(alarm);
                }
            }
        }
        // Skips the store entirely when nothing matched, e.g. when none of the ids have been saved
        // by a list yet.
        if (!alarms.isEmpty()) {
            AlarmStore.saveAlarms(alarms);
        }
        // No response object is created for a read; the caller only learns of success.
        responseSuccess();
    }

    /**
     * Counted from the stored alarms, so it follows list, read and deal without a server request.
     */
    private void processUnreadCount(AlarmUnreadCountEvent event) {
        // The deal method from the request is passed to the store as a filter on the count, and
        // the count is wrapped in the event's response.
        event.createResponse(AlarmStore.countUnreadAlarms(event.request().getDealMethod()));
        responseSuccess();
    }

    /**
     * An alarm dealt with has been seen, so its stored row is marked read.
     */
    private void processDeal(AlarmDealEvent event) {
        RestCallback<AlarmDealEvent.Response> callback = new RestCallback<AlarmDealEvent.Response>() {
            @Override
            public boolean onResponse(AlarmDealEvent.Response response) {
                // A failed response, or one without a result id, is passed through unchanged.
                if (response != null && response.isSuccess() && response.getResult() != null
                        && response.getResult().getId() != null) {
                    Alarm alarm = AlarmStore.queryAlarm(response.getResult().getId());
                    if (alarm != null) {
                        alarm.setIsRead(true);
                        List<Alarm> alarms = new ArrayList<>();
                        alarms.add(alarm);
                        AlarmStore.saveAlarms(alarms);
                    }
                    // The returned result is flagged read even when no stored row exists for its
                    // id.
                    response.getResult().setRead(true);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AlarmDealEvent.AlarmDealRest rest = getRetrofit().create(AlarmDealEvent.AlarmDealRest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processSettingGet(AlarmSettingGetEvent event) {
        // Plain pass-through: the response is not changed and nothing is stored.
        RestCallback<AlarmSettingGetEvent.Response> callback = new RestCallback<AlarmSettingGetEvent.Response>() {
            @Override
            public boolean onResponse(AlarmSettingGetEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AlarmSettingGetEvent.Rest rest = getRetrofit().create(AlarmSettingGetEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    private void processSettingList(AlarmSettingListEvent event) {
        RestCallback<AlarmSettingListEvent.Response> callback = new RestCallback<AlarmSettingListEvent.Response>() {
            @Override
            public boolean onResponse(AlarmSettingListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AlarmSettingListEvent.Rest rest = getRetrofit().create(AlarmSettingListEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    private void processArming(ArmingSettingEvent event) {
        // Sends the event's request unchanged and does not change the response.
        RestCallback<ArmingSettingEvent.Response> callback = new RestCallback<ArmingSettingEvent.Response>() {
            @Override
            public boolean onResponse(ArmingSettingEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ArmingSettingEvent.Rest rest = getRetrofit().create(ArmingSettingEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        // Cancels only the last server call; processRead and processUnreadCount have already
        // finished when they return.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
