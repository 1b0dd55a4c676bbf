/*
 * Deletes one visitor wave. createEvent takes the id from a WaveBean, and the Rest interface posts
 * it as {"id": ...} to device/wave/delete. The reply type is declared as a paged list of wave
 * beans.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

public class InvitationDeleteEvent
        extends ApiEvent<InvitationDeleteEvent.Request, InvitationDeleteEvent.Response> {
    private InvitationDeleteEvent(long eventId, String id) {
        super(eventId);
        setRequest(new Request(id));
    }

    /**
     * Gson writes the field under the key id, the only field in the delete body.
     */
    public class Request {
        @SerializedName("id")
        private String id;

        public Request(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public class Response extends DataResponse<PageResult<WaveBean>> {
    }

    /**
     * info must be non-null because getId is called on it directly. Only its id is copied into the
     * Request, so later changes to the bean do not affect the event.
     */
    public static InvitationDeleteEvent createEvent(long eventId, WaveBean info) {
        return new InvitationDeleteEvent(eventId, info.getId());
    }

    public interface Rest {
        @POST("device/wave/delete")
        Observable<InvitationDeleteEvent.Response> createRequest(@Body InvitationDeleteEvent.Request body);
    }
}
