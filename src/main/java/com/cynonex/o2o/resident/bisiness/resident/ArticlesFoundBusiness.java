/*
 * Sends the found-articles list request for the session's community, with the status, page and
 * page size taken from the event, and keeps the subscription so that abort() can cancel it. Only
 * ArticlesFoundListEvent is handled. The callback adds no handling of its own beyond returning
 * true on a response and false on an error.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;

import unnamed.ApiEvent;
import unnamed.ResidentSession;
import rx.Subscription;

public class ArticlesFoundBusiness extends BaseBusiness {
	private Subscription subscription = null;

	public ArticlesFoundBusiness(ApiEvent event) {
		super(event);

	}
	
	
	@Override
	protected void process() {
		if(getEvent() instanceof ArticlesFoundListEvent) {
			process((ArticlesFoundListEvent)getEvent());
		}
	}
	
	private void process(final ArticlesFoundListEvent event) {
		RestCallback<ArticlesFoundListEvent.Response> restCallback = new RestCallback<ArticlesFoundListEvent.Response>() {
			@Override
			public boolean onResponse(ArticlesFoundListEvent.Response response) {
				return true;
			}

			@Override
			public boolean onError() {
				return false;
			}

		};
		
		ArticlesFoundListEvent.Rest request = getRetrofit().create(ArticlesFoundListEvent.Rest.class);
		// The community id comes from ResidentSession, not from the request.
		subscription = startRest(request.createRequest(ResidentSession.getInstance().getCommunityId(),
				event.request().getArticlesStatus(),event.request().getCurPage(),event.request().getPageSize()) , restCallback);
	}

	@Override
	public void abort() {
		if (null != subscription && !subscription.isUnsubscribed())
			subscription.unsubscribe();
	}

}
