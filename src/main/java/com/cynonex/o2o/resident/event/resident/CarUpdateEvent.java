/*
 * Builds a call that updates a car record. Two static factories create the event, copy the
 * caller's arguments into a Request and attach it; the second one also sets a car-park id. The
 * nested Rest interface posts the Request as the body to the cars update endpoint and returns a
 * Response wrapping a CarBean, like the unbind call.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class CarUpdateEvent extends ApiEvent<CarUpdateEvent.Request, CarUpdateEvent.Response> {

  /**
   * carsParkId stays null on this path, so the request carries no car-park id; the overload below
   * that takes parkId is the one that includes it.
   */
  public static CarUpdateEvent createCarUpdateEvent(long eventId, String id,
                                                    String constructionId,
                                                    String carPlateNum,
                                                    String carOwner,
                                                    String phone) {
      CarUpdateEvent carUpdateEvent = new CarUpdateEvent(eventId);
      Request request = new Request();
      request.setId(id);
      request.setConstructionId(constructionId);
      // The factory's parameter names differ from the Request fields: carPlateNum is stored as
      // plateNo and carOwner as personName, so the body follows the Request's field names, not the
      // factory signature.
      request.setPlateNo(carPlateNum);
      request.setPersonName(carOwner);
      request.setPhone(phone);

      carUpdateEvent.setRequest(request);
      return carUpdateEvent;
  }

    /**
     * Does the same steps as the five-argument factory and then adds setCarsParkId(parkId); a
     * field added to one factory needs adding to the other for both bodies to match.
     */
    public static CarUpdateEvent createCarUpdateEvent(long eventId, String id,
                                                      String constructionId,
                                                      String carPlateNum,
                                                      String carOwner,
                                                      String phone, String parkId) {
        CarUpdateEvent carUpdateEvent = new CarUpdateEvent(eventId);
        Request request = new Request();
        request.setId(id);
        request.setConstructionId(constructionId);
        request.setPlateNo(carPlateNum);
        request.setPersonName(carOwner);
        request.setPhone(phone);
        request.setCarsParkId(parkId);

        carUpdateEvent.setRequest(request);
        return carUpdateEvent;
    }

  /**
   * Private, so every instance comes from one of the two factories and always has a Request
   * attached.
   */
  private CarUpdateEvent(long eventId) {
      super(eventId);
  }

  public interface Rest {
      @POST("estates/cars/update")
      Observable<Response> createRequest(@Body Request request);
  }

  public static class Request {
      private String id;
      private String constructionId;
      private String plateNo;
      private String personName;
      private String phone;
      private String carsParkId;

      public String getId() {
          return id;
      }

      public void setId(String id) {
          this.id = id;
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
   * The payload is a single CarBean, the same type the unbind call returns.
   */
  public class Response extends DataResponse<CarBean> {

  }
}
