/*
 * Offers login and logout forms of one event, each with its own fixed event id and a result preset
 * to 0. Response is an inner holder for an IMAccountBean, and these factories leave it unset.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMAccountBean;

import unnamed.ApiEvent;

/**
 * Description：监听账号登陆与登出事件
 */

public class IMSocketManagerAccountEvent extends ApiEvent<IMSocketManagerAccountEvent.Request,IMSocketManagerAccountEvent.Response> {

    public IMSocketManagerAccountEvent(long eventId) {
        super(eventId);
    }

    /**
     * The two factories differ only in the event id, so the id alone tells login from logout.
     */
    public static IMSocketManagerAccountEvent createLoginEvent() {
        IMSocketManagerAccountEvent imSocketAccountEvent = new IMSocketManagerAccountEvent(4609L);
        imSocketAccountEvent.setResult(0);
        return imSocketAccountEvent;

    }

    public static IMSocketManagerAccountEvent createLogoutEvent() {
        IMSocketManagerAccountEvent imSocketAccountEvent = new IMSocketManagerAccountEvent(4610L);
        imSocketAccountEvent.setResult(0);
        return imSocketAccountEvent;
    }

    public static class Request {

    }

    public class Response {

        private IMAccountBean accountBean;

        public IMAccountBean getAccountBean() {
            return accountBean;
        }

        public void setAccountBean(IMAccountBean accountBean) {
            this.accountBean = accountBean;
        }
    }
}
