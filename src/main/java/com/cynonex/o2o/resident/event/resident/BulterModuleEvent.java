/*
 * Loads groups of app feature modules for a community. An event is built in one of two ways: from
 * a ready Request through the public constructor, or through createEvent, which passes hide as
 * false. createResponse sets a module list locally, with no network call. The Rest interface has
 * two GET variants on the same path, and the second adds an appid query. Request is a static
 * nested class with chaining setters, so callers can build it outside the event and chain calls
 * such as setFromNet(true).setHide(true).
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class BulterModuleEvent extends ApiEvent<BulterModuleEvent.Request, BulterModuleEvent.Response> {

	public BulterModuleEvent(long eventId, Request request) {
		super(eventId);
		setRequest(request);
	}

	private BulterModuleEvent(long eventId, String communityId, Boolean commend, boolean hide
			, Long featuresClass) {
		super(eventId);
		setRequest(new Request(communityId, commend, hide, featuresClass));
	}

	public void createResponse(List<ModuleGroupBean> datas) {
		Response response = new Response();
		response.setResult(datas);
		setResponse(response);
	}

	public static BulterModuleEvent createEvent(long eventId, String communityId, Boolean commend
			, Long featuresClass) {
		// hide is fixed to false here. A caller that needs hidden modules must build a Request,
		// call setHide(true) on it, and use the public constructor.
		return new BulterModuleEvent(eventId, communityId, commend, false,
				featuresClass);
	}

	public interface Rest {
		@GET("appInfo/features/getList")
		Observable<Response> createRequest(@Query("communityId") String communityId
								  , @Query("commend") Boolean commend , @Query("hide") Boolean hide
								  , @Query("featuresClass") Long featuresClass);

		/**
		 * Adds an appid query to the same path; otherwise it takes the same parameters as
		 * createRequest.
		 */
		@GET("appInfo/features/getList")
		Observable<Response> createWeijuRequest(@Query("communityId") String communityId
								  , @Query("commend") Boolean commend , @Query("hide") Boolean hide
								  , @Query("featuresClass") Long featuresClass
								  , @Query("appid") String appId);

	}

	public static class Request {

		@SerializedName("communityId")
		private String communityId;
		@SerializedName("hide")
		private boolean hide = false;
		/**
		 * fromNet, excludeGroupId and isRecommend are set only through their setters, and neither
		 * Rest method takes them as query parameters.
		 */
		@SerializedName("fromNet")
		private boolean fromNet = false;

		@SerializedName("commend")
		private Boolean commend;
		@SerializedName("featuresClass")
		private Long featuresClass;
		@SerializedName("excludeGroupId")
		private Long excludeGroupId;
		@SerializedName("isRecommend")
		private Boolean isRecommend;

		/**
		 * Keeps the field defaults: hide and fromNet are false and every other field is null.
		 * communityId is not replaced by "" here, as it is in the other constructor.
		 */
		public Request() {

		}

        public Request( String communityId, Boolean commend, boolean hide, Long featuresClass) {
            this.communityId = communityId;
            this.hide = hide;
			this.featuresClass = featuresClass;
			this.commend = commend;

			// A null communityId becomes "", but a later setCommunityId(null) stores null, so the
			// substitution holds only at construction.
			if (null == communityId) {
				this.communityId = "";
			}
        }

		public boolean isFromNet() {
			return fromNet;
		}

		public Request setFromNet(boolean fromNet) {
			this.fromNet = fromNet;
			return this;
		}

		public Boolean getRecommend() {
			return isRecommend;
		}

		public Request setRecommend(Boolean recommend) {
			isRecommend = recommend;
			return this;
		}

		public Long getExcludeGroupId() {
			return excludeGroupId;
		}

		public Request setExcludeGroupId(Long excludeGroupId) {
			this.excludeGroupId = excludeGroupId;
			return this;
		}

		public Long getFeaturesClass() {
			return featuresClass;
		}

		public Request setFeaturesClass(Long featuresClass) {
			this.featuresClass = featuresClass;
			return this;
		}

		public Boolean getCommend() {
			return commend;
		}

		public Request setCommend(Boolean commend) {
			this.commend = commend;
			return this;
		}

		public String getCommunityId() {
            return communityId;
        }

		public Request setCommunityId(String communityId) {
			this.communityId = communityId;
			return this;
		}

		public boolean isHide() {
			return hide;
		}

		public Request setHide(boolean hide) {
			this.hide = hide;
			return this;
		}

	}

	public class Response extends DataResponse<List<ModuleGroupBean>> {

	}
}
