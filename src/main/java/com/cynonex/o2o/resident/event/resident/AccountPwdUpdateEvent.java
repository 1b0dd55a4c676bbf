/*
 * Sends a password change: createRequest encrypts the current and new passwords with PasswordUtils
 * and posts them as oldPassword and newPassword. The reply result is a String.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;
import unnamed.PasswordUtils;

/**
 * description: 更新密码
 */
public class AccountPwdUpdateEvent extends ApiEvent<AccountPwdUpdateEvent.Request, AccountPwdUpdateEvent.Response> {

    /**
     * Private, so events come only from createRequest, which always sets the request.
     */
    private AccountPwdUpdateEvent(long eventId, Request request) {
        super(eventId);
        this.setRequest(request);
    }

    /**
     * 账号修改密码
     *
     * @param curPwd  当前密码
     * @param newPwd  新密码
     */
    public static AccountPwdUpdateEvent createRequest(long eventId, String curPwd, String newPwd) {
        Request request = new Request(curPwd, newPwd);
        return new AccountPwdUpdateEvent(eventId, request);
    }


    public interface Rest {
        @POST("role/base/updatePassword")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * Static, so the static factory can build it before any event instance exists.
     */
    public static class Request {

        @SerializedName("oldPassword")
        private String curPwd;
        @SerializedName("newPassword")
        private String newPwd;

        public Request(String curPwd, String newPwd) {
            // Both values are encrypted before being stored, while the setters below store values
            // as given.
            curPwd = PasswordUtils.encrypt(curPwd);
            newPwd = PasswordUtils.encrypt(newPwd);
            this.curPwd = curPwd;
            this.newPwd = newPwd;
        }

        public String getCurPwd() {
            return curPwd;
        }

        public void setCurPwd(String curPwd) {
            this.curPwd = curPwd;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }
    }

    public class Response extends DataResponse<String> {

    }

}
