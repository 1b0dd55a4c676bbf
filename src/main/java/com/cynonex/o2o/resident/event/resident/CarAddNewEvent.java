/*
 * Creates a vehicle record for a house in a community. Each factory builds the event with only its
 * id, fills a static Request through setters, and attaches it. The Rest method posts that Request
 * as the body and returns a Response whose result is a CarBean. The two factories differ only in
 * whether a parking space id is set.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 新增车辆。
 */
public class CarAddNewEvent extends ApiEvent<CarAddNewEvent.Request, CarAddNewEvent.Response> {

    private CarAddNewEvent(long id) {
        super(id);
    }

    /**
     * 添加新车辆
     * @param eId 事件id
     * @param communityId 当前社区id
     * @param constructionId 当前房id
     * @param carPlateNum 车牌号
     * @param carOwner 车主
     * @param phone 车主手机号
     * @param parkId 车位id
     */
    public static CarAddNewEvent createCarAddNewEvent(long eId,String communityId, String constructionId, String carPlateNum, String carOwner, String phone, String parkId) {
        // The constructor only passes the id up; the Request is filled and attached afterwards,
        // before the event is returned.
        CarAddNewEvent event = new CarAddNewEvent(eId);

        // No argument is validated, so null or empty strings are stored exactly as given.
        Request request = new Request();
        request.setConstructionId(constructionId);
        request.setPlateNo(carPlateNum);
        request.setPersonName(carOwner);
        request.setPhone(phone);
        request.setCarsParkId(parkId);
        request.setCommunityId(communityId);
        event.setRequest(request);
        return event;
    }
    /**
     * This overload has no parkId parameter, so carsParkId is never set and stays null in the
     * request.
     */
    public static CarAddNewEvent createCarAddNewEvent(long eId,String communityId, String constructionId, String carPlateNum, String carOwner, String phone) {
        CarAddNewEvent event = new CarAddNewEvent(eId);

        Request request = new Request();
        request.setConstructionId(constructionId);
        request.setPlateNo(carPlateNum);
        request.setPersonName(carOwner);
        request.setPhone(phone);
        request.setCommunityId(communityId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        @POST("estates/cars/create")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        /**
         * Unlike the Request in BulletinUrlEvent, these fields carry no SerializedName
         * annotations.
         */
        private String communityId;//社区编号
        private String constructionId;//房屋编号
        private String plateNo;//车牌号
        private String personName;//车主名
        private String phone;//车主手机号
        /**
         * Set only by the factory overload that takes parkId.
         */
        private String carsParkId;

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getConstructionId() {
            return constructionId;
        }

        public void setConstructionId(String constructionId) {
            this.constructionId = constructionId;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCarsParkId() {
            return carsParkId;
        }

        public void setCarsParkId(String carsParkId) {
            this.carsParkId = carsParkId;
        }
    }

    /**
     * The result is typed as a CarBean.
     */
    public class Response extends DataResponse<CarBean> {

    }

}
