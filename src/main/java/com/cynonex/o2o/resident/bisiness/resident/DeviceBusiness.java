/*
 * Handles two device events: binding or unbinding a master device, and fetching master device
 * information for an apartment. process picks the overload by event type; the bind overload then
 * picks bind or unbind by event id. Each starts a Retrofit call whose subscription is kept for
 * abort, and neither callback reads the response.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 设备相关业务层
 */
public class DeviceBusiness extends BaseBusiness {
    /**
     * Overwritten by whichever request started last; abort cancels only that one.
     */
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event
     */
    public DeviceBusiness(ApiEvent event) {
        super(event);
    }

    @Override protected void process() {
        if (getEvent() instanceof DeviceBindEvent) {
            process((DeviceBindEvent) getEvent());
        } else if (getEvent() instanceof DeviceMasterInfoEvent) {
            process((DeviceMasterInfoEvent) getEvent());
        }
    }

    @Override public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 绑定设置
     *
     * @param event DeviceBindEvent
     */
    private void process(DeviceBindEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<DeviceBindEvent.Response>() {
            @Override public boolean onResponse(DeviceBindEvent.Response response) {
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        DeviceBindEvent.Rest rest = getRetrofit().create(DeviceBindEvent.Rest.class);
        // Event id 4192 sends bindMaster and 4193 sends unBindMaster, both with the same request
        // body; any other id starts no request and leaves the field unchanged.
        if (event.getEventId() == 4192L) {
            subscription = startRest(rest.bindMaster(event.request()), callback);
        } else if (event.getEventId() == 4193L) {
            subscription = startRest(rest.unBindMaster(event.request()), callback);
        }
    }

    /**
     * 获取小区主机相关信息
     *
     * @param event
     */
    private void process(DeviceMasterInfoEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<DeviceMasterInfoEvent.Response>() {
            @Override public boolean onResponse(DeviceMasterInfoEvent.Response response) {
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        DeviceMasterInfoEvent.Rest rest = getRetrofit().create(DeviceMasterInfoEvent.Rest.class);
        // Only the apartment id from the request is sent.
        subscription = startRest(rest.getDeviceMasterInfo(event.request().getApartment_id()), callback);
    }
}
