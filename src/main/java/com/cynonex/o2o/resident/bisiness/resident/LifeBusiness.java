package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AdvertisementListEvent;
import com.cynonex.o2o.resident.event.resident.LifeMenuEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;

import unnamed.ApiEvent;
import unnamed.ResidentSession;
import rx.Subscription;

/**
 * 生活业务: the life services menu of the chosen community, the advertisement lists (life page,
 * community page, start screen) and the smart watch page.
 */
public class LifeBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public LifeBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof LifeMenuEvent) {//生活菜单
            processLifeMenu((LifeMenuEvent) getEvent());
        } else if (getEvent() instanceof AdvertisementListEvent) {//广告
            processAdvertisement((AdvertisementListEvent) getEvent());
        } else if (getEvent() instanceof SmartWatchEvent) {//智能手表
            processSmartWatch((SmartWatchEvent) getEvent());
        }
    }

    /**
     * The menu of the community chosen in the life area.
     */
    private void processLifeMenu(LifeMenuEvent event) {
        RestCallback callback = new RestCallback<LifeMenuEvent.Response>() {
            @Override
            public boolean onResponse(LifeMenuEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        LifeMenuEvent.Rest rest = getRetrofit().create(LifeMenuEvent.Rest.class);
        subscription = startRest(rest.createRequest(ResidentSession.getInstance().getCommunityCode()), callback);
    }

    /**
     * The life page's ads belong to the community chosen in the life area, the community page's to
     * the logged-in house's community; the start screen's to no community.
     */
    private void processAdvertisement(AdvertisementListEvent event) {
        RestCallback callback = new RestCallback<AdvertisementListEvent.Response>() {
            @Override
            public boolean onResponse(AdvertisementListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AdvertisementListEvent.Rest rest = getRetrofit().create(AdvertisementListEvent.Rest.class);
        switch (event.getType()) {
            case AdvertisementListEvent.COMMUNITY_AD:
                subscription = startRest(rest.createCommunityRequest(ResidentSession.getInstance().getCommunityId()),
                        callback);
                break;
            case AdvertisementListEvent.LAUNCHER_AD:
                subscription = startRest(rest.createLauncherADRequest(AdvertisementListEvent.LAUNCHER_AD), callback);
                break;
            default:
                subscription = startRest(rest.createLifeRequest(ResidentSession.getInstance().getAppCommunityId(),
                        AdvertisementListEvent.LIFE_AD), callback);
                break;
        }
    }

    private void processSmartWatch(SmartWatchEvent event) {
        RestCallback callback = new RestCallback<SmartWatchEvent.Response>() {
            @Override
            public boolean onResponse(SmartWatchEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        SmartWatchEvent.Rest rest = getRetrofit().create(SmartWatchEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request().getPhone()), callback);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
