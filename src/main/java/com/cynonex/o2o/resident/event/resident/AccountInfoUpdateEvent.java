/*
 * Sends either a new nickname or a new avatar to the user info endpoint. Each factory passes one
 * value with a flag, and the constructor puts that value into the matching field of a Request.
 * Because Request is an AccountBean, only that one field is filled.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * Description : 用户信息更新事件，包括更新头像以及重命名
 */
public class AccountInfoUpdateEvent extends ApiEvent<AccountInfoUpdateEvent.Request, AccountInfoUpdateEvent.Response> {
    private static final int UPDATE_NICK = 1;
    private static final int UPDATE_AVATAR = 2;
    /**
     * A flag that this class only stores; it does not change the request.
     */
    private boolean isUploadImag;
    public boolean isUploadImag() {
        return isUploadImag;
    }

    public void setUploadImag(boolean uploadImag) {
        isUploadImag = uploadImag;
    }


    public static AccountInfoUpdateEvent createUpdateNick(long eventId, String nick) {
        return new AccountInfoUpdateEvent(eventId, nick, UPDATE_NICK);
    }

    public static AccountInfoUpdateEvent createUpdateAvatar(long eventId, String img) {
        return new AccountInfoUpdateEvent(eventId, img, UPDATE_AVATAR);
    }

    /**
     * Only the field matching the flag is set, and a flag equal to neither constant would leave
     * the request empty.
     */
    private AccountInfoUpdateEvent(long eventId, String value, int flag) {
        super(eventId);

        Request request = new Request();
        if (flag == UPDATE_NICK) {
            request.setNick(value);
        }

        if (flag == UPDATE_AVATAR) {
            request.setAvatar(value);
        }

        this.setRequest(request);
    }

    public interface Rest {
        @POST("role/base/improveUserInfo")
        Observable<Response> createRequest(@Body Request request);
    }


    /**
     * Extends AccountBean so the body is serialized with AccountBean's fields.
     */
    public class Request extends AccountBean{

    }

    public class Response extends DataResponse<AccountBean> {

    }
}
