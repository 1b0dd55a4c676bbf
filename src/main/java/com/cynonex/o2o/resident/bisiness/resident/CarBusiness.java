/*
 * Turns each car-related event (car list, add, update, bind, unbind, detail, monthly card fee,
 * charge payment, and parking appointment list, add and cancel) into one REST call. process tests
 * the event against each event class and calls the matching process overload. That overload builds
 * a RestCallback, creates the Retrofit service for that event and passes its request to startRest,
 * keeping the Subscription for abort. None of the callbacks reads or stores the response. Handling
 * of results is left to BaseBusiness and the event types, steered only by the booleans the
 * callbacks return.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.CarAddNewEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentAddEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentCancelEvent;
import com.cynonex.o2o.resident.event.resident.CarAppointmentListEvent;
import com.cynonex.o2o.resident.event.resident.CarBindEvent;
import com.cynonex.o2o.resident.event.resident.CarCostPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.CarDetailEvent;
import com.cynonex.o2o.resident.event.resident.CarGetMonthFeeEvent;
import com.cynonex.o2o.resident.event.resident.CarListEvent;
import com.cynonex.o2o.resident.event.resident.CarUnbindEvent;
import com.cynonex.o2o.resident.event.resident.CarUpdateEvent;

import unnamed.ApiEvent;
import rx.Subscription;

public class CarBusiness extends BaseBusiness {

    /**
     * Holds the Subscription from the latest startRest call. Every overload overwrites it, so
     * abort cancels only that one request.
     */
    private Subscription subscription = null;

    /**
     * The event is handed to BaseBusiness and read back through getEvent when process runs.
     */
    public CarBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // The checks are separate ifs, not else-if. An event that is an instance of more than one
        // of these classes would start each matching request, and each would replace subscription.
        // An event matching none starts nothing.
        if (getEvent() instanceof CarListEvent) {
            process((CarListEvent) getEvent());
        }
        if (getEvent() instanceof CarAddNewEvent) {
            process((CarAddNewEvent) getEvent());
        }
        if (getEvent() instanceof CarUpdateEvent) {
            process((CarUpdateEvent) getEvent());
        }
        if (getEvent() instanceof CarUnbindEvent) {
            process((CarUnbindEvent) getEvent());
        }
        if (getEvent() instanceof CarBindEvent) {
            process((CarBindEvent) getEvent());
        }
        if (getEvent() instanceof CarDetailEvent) {
            process((CarDetailEvent) getEvent());
        }
        if (getEvent() instanceof CarGetMonthFeeEvent) {
            process((CarGetMonthFeeEvent) getEvent());
        }
        if (getEvent() instanceof CarCostPayChargeEvent) {
            process((CarCostPayChargeEvent) getEvent());
        }
        if (getEvent() instanceof CarAppointmentListEvent) {
            process((CarAppointmentListEvent) getEvent());
        }
        if (getEvent() instanceof CarAppointmentAddEvent) {
            process((CarAppointmentAddEvent) getEvent());
        }
        if (getEvent() instanceof CarAppointmentCancelEvent) {
            process((CarAppointmentCancelEvent) getEvent());
        }
    }

    /**
     * Does nothing when no request was started or the latest one is already unsubscribed. Earlier
     * subscriptions replaced in the field are not reached.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    //----------------------------------------------//
    //                                              //
    //                   车辆列表                    //
    //                                              //
    //----------------------------------------------//
    public void process(final CarListEvent event) {
        // The callback leaves the list reply as it arrives; no caching or conversion is done here,
        // unlike the bulletin list.
        RestCallback<CarListEvent.Response> callback = new RestCallback<CarListEvent.Response>() {
            @Override
            public boolean onResponse(CarListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarListEvent.Rest rest = getRetrofit().create(CarListEvent.Rest.class);
        // Only the construction id from the request is sent, not the whole request object.
        subscription = startRest(rest.createRequest(event.request().getConstructionId()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 添加邻车                      //
    //                                              //
    //----------------------------------------------//
    public void process(final CarAddNewEvent event) {
        // Adding a car sends the whole request object, and the reply is not inspected here.
        RestCallback<CarAddNewEvent.Response> callback = new RestCallback<CarAddNewEvent.Response>() {
            @Override
            public boolean onResponse(CarAddNewEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarAddNewEvent.Rest rest = getRetrofit().create(CarAddNewEvent.Rest.class);
        // Any validation of the new car's fields is left to the request builder and the server.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 修改邻车                      //
    //                                              //
    //----------------------------------------------//
    public void process(final CarUpdateEvent event) {
        // Same shape as the add handler, with its own event, Rest interface and response types.
        RestCallback<CarUpdateEvent.Response> callback = new RestCallback<CarUpdateEvent.Response>() {
            @Override
            public boolean onResponse(CarUpdateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarUpdateEvent.Rest rest = getRetrofit().create(CarUpdateEvent.Rest.class);
        // The whole request object is sent; the success or failure of the update is not checked in
        // this class.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 解绑邻车                      //
    //                                              //
    //----------------------------------------------//
    public void process(final CarUnbindEvent event) {
        // Unbinding and binding below differ only in their event and Rest types, and neither
        // touches local state.
        RestCallback<CarUnbindEvent.Response> callback = new RestCallback<CarUnbindEvent.Response>() {
            @Override
            public boolean onResponse(CarUnbindEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarUnbindEvent.Rest rest = getRetrofit().create(CarUnbindEvent.Rest.class);
        // The reply to unbinding is not stored here, so no cached car list is changed in this
        // class.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 绑定邻车                      //
    //                                              //
    //----------------------------------------------//
    public void process(final CarBindEvent event) {
        // Binding keeps no local record either; any refresh of the car list has to come from a new
        // CarListEvent.
        RestCallback<CarBindEvent.Response> callback = new RestCallback<CarBindEvent.Response>() {
            @Override
            public boolean onResponse(CarBindEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarBindEvent.Rest rest = getRetrofit().create(CarBindEvent.Rest.class);
        // Replaces subscription, so an abort after this point cancels the bind call only.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * 获取车辆详情
     *
     * @param event 事件
     */
    public void process(final CarDetailEvent event) {
        // The detail reply is passed on unchanged; nothing is cached for later lookups.
        RestCallback<CarDetailEvent.Response> callback = new
                RestCallback<CarDetailEvent.Response>() {

                    @Override
                    public boolean onResponse(CarDetailEvent.Response response) {
                        return true;
                    }

                    @Override
                    public boolean onError() {
                        return false;
                    }
                };

        CarDetailEvent.Rest rest = getRetrofit().create(CarDetailEvent.Rest.class);
        // Only the cars id is sent, so the request needs that field set before dispatch.
        subscription = startRest(rest.createRequest(event.request().getCarsId()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 获取月卡费用                  //
    //                                              //
    //----------------------------------------------//
    public void process(final CarGetMonthFeeEvent event) {
        // The fee reply is not read here, so any amount in it is handled outside this class.
        RestCallback<CarGetMonthFeeEvent.Response> callback = new RestCallback<CarGetMonthFeeEvent.Response>() {
            @Override
            public boolean onResponse(CarGetMonthFeeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarGetMonthFeeEvent.Rest rest = getRetrofit().create(CarGetMonthFeeEvent.Rest.class);
        // The fee is requested by the community id carried in the event, not one read from the
        // session.
        subscription = startRest(rest.createRequest(event.request().getCommunityId()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 消费并支付                    //
    //                                              //
    //----------------------------------------------//
    private void process(final CarCostPayChargeEvent event) {
        // This overload is private while the others are public, so it can be reached only through
        // process dispatch.
        RestCallback<CarCostPayChargeEvent.Response> callback = new RestCallback<CarCostPayChargeEvent.Response>() {
            @Override
            public boolean onResponse(CarCostPayChargeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarCostPayChargeEvent.Rest rest = getRetrofit().create(CarCostPayChargeEvent.Rest.class);
        // Unlike the other handlers it calls createEstateRequest on its Rest interface.
        subscription = startRest(rest.createEstateRequest(event.request()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 获取预约列表                  //
    //                                              //
    //----------------------------------------------//
    public void process(final CarAppointmentListEvent event) {
        // The appointment list, like the car list, is requested by construction id rather than the
        // whole request.
        RestCallback<CarAppointmentListEvent.Response> callback = new RestCallback<CarAppointmentListEvent.Response>() {
            @Override
            public boolean onResponse(CarAppointmentListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarAppointmentListEvent.Rest rest = getRetrofit().create(CarAppointmentListEvent.Rest.class);
        // Starting this call replaces any earlier subscription held in the field.
        subscription = startRest(rest.createRequest(event.request().getConstructionId()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 预约车位                     //
    //                                              //
    //----------------------------------------------//
    public void process(final CarAppointmentAddEvent event) {
        // Adding an appointment sends the whole request; the result is not inspected in this
        // class.
        RestCallback<CarAppointmentAddEvent.Response> callback = new RestCallback<CarAppointmentAddEvent.Response>() {
            @Override
            public boolean onResponse(CarAppointmentAddEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarAppointmentAddEvent.Rest rest = getRetrofit().create(CarAppointmentAddEvent.Rest.class);
        // Results reach listeners only through BaseBusiness, based on the callback's return value.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    //----------------------------------------------//
    //                                              //
    //                 取消预约车位                  //
    //                                              //
    //----------------------------------------------//
    public void process(final CarAppointmentCancelEvent event) {
        // Cancelling sends the whole request. Nothing here checks that a matching appointment
        // exists before the call.
        RestCallback<CarAppointmentCancelEvent.Response> callback = new RestCallback<CarAppointmentCancelEvent.Response>() {
            @Override
            public boolean onResponse(CarAppointmentCancelEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CarAppointmentCancelEvent.Rest rest = getRetrofit().create(CarAppointmentCancelEvent.Rest.class);
        // Like every handler, this overwrites subscription, leaving abort able to cancel only this
        // latest call.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }
}
