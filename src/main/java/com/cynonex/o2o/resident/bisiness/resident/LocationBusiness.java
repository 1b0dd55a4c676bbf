/*
 * Answers a LocationEvent with one position fix: process() dispatches to processLocation, which
 * checks the session's Context and then posts a task to the main thread. That task initialises the
 * shared LocationManager and requests a location, and the callback fills the event or passes the
 * error through. abort() asks LocationManager to stop locating.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.LocationEvent;

import unnamed.ApiEvent;
import unnamed.LocationManager;
import unnamed.ResidentSession;

/**
 * 定位业务 (no REST call): one location fix through LocationManager; the event comes back with the
 * address and coordinates, or with the locating error's code and message.
 */
public class LocationBusiness extends BaseBusiness {

    public LocationBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof LocationEvent) {//当前位置
            processLocation((LocationEvent) getEvent());
        }
    }

    /**
     * The location client is started on the main thread, where its answers arrive too.
     */
    private void processLocation(final LocationEvent event) {
        final Context context = ResidentSession.getInstance().getContext();
        // LocationManager cannot be initialised without a context, so the request fails with -1
        // before anything is posted.
        if (context == null) {
            responseError(-1, "no context to locate with");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // init runs on every request, just before requestLocation.
                    LocationManager.getInstance().init(context);
                    LocationManager.getInstance().requestLocation(new LocationManager.LocationCallback() {
                        @Override
                        public void onLocationSuccess(AMapLocation location) {
                            // The response is set before responseSuccess, so the listener already
                            // sees the address and coordinates.
                            event.createResponse(new LocationEvent.LocationInfo(location.getAddress(),
                                    location.getLatitude(), location.getLongitude()));
                            responseSuccess();
                        }

                        @Override
                        public void onLocationError(int code, String message) {
                            // The locating error's own code and message are passed through
                            // unchanged.
                            responseError(code, message);
                        }
                    });
                } catch (RuntimeException e) {
                    // A runtime failure in init or the request is reported through responseError
                    // instead of escaping the posted task, where it would crash the main thread.
                    responseError(e);
                }
            }
        });
    }

    @Override
    public void abort() {
        // abort keeps no reference to the posted task; it only calls stopLocation.
        LocationManager.getInstance().stopLocation();
    }
}
