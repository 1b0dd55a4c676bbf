package com.cynonex.o2o.resident.event.resident;

import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修类型列表: the repair types of the resident's community, for the repair form. The GET takes no
 * parameters.
 */
public class RepairTypeEvent extends ApiEvent<RepairTypeEvent.Request, RepairTypeEvent.Response> {

    private RepairTypeEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static RepairTypeEvent create(long eventId) {
        return new RepairTypeEvent(eventId);
    }

    public interface Rest {
        @GET("estate/repair/getTypeList")
        Observable<Response> createRequest();
    }

    public class Request {
    }

    public class Response extends DataResponse<List<RepairTypeBean>> {
    }
}
