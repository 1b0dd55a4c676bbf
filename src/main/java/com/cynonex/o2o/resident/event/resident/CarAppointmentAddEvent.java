/*
 * Books a parking-space appointment for a car. The factory builds the event with its id and copies
 * the plate number, start and end time, note, house and community into a static Request. The Rest
 * method posts that Request as the body and returns a Response whose result is a
 * CarAppointmentBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarAppointmentBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class CarAppointmentAddEvent extends ApiEvent<CarAppointmentAddEvent.Request, CarAppointmentAddEvent.Response> {

    /**
     * Private, so events come only from the factory, and every event the factory returns has a
     * Request attached.
     */
    private CarAppointmentAddEvent(long id) {
        super(id);
    }


    public static CarAppointmentAddEvent createCarAppointmentAddEvent(long eId, String plateNo
            , String startTime, String endTime, String mark, String constructionId
            , String communityId) {
        CarAppointmentAddEvent event = new CarAppointmentAddEvent(eId);

        // Start and end times are kept as plain strings and are not parsed here. Neither their
        // format nor whether start comes before end is checked here.
        Request request = new Request();
        request.setPlateNo(plateNo);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setMark(mark);
        request.setConstructionId(constructionId);
        request.setCommunityId(communityId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        @POST("estates/cars/order")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private String communityId;//社区编号
        private String constructionId;//房屋编号
        private String plateNo;//车牌号

        /**
         * Filled unchanged from the factory's mark argument; the factory sets all six fields of
         * this class.
         */
        private String mark;
        private String startTime;//预约的车位开始时间
        private String endTime;//预约结束时间

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getConstructionId() {
            return constructionId;
        }

        public void setConstructionId(String constructionId) {
            this.constructionId = constructionId;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }

    /**
     * The result is typed as a CarAppointmentBean.
     */
    public class Response extends DataResponse<CarAppointmentBean> {

    }

}
