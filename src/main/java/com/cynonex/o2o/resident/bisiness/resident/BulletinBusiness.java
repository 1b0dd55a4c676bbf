/*
 * Handles the resident bulletin events by calling the matching REST endpoint and, for list and
 * detail results, keeping a local copy of the bulletins for each house. process picks a handler by
 * the event's runtime class; each handler builds a RestCallback, creates the Retrofit service and
 * starts the call with startRest, storing the returned Subscription so abort can cancel it. List
 * results are merged into BulletinStore, keeping each bulletin's stored read flag, and the event
 * is answered with the page plus the stored total. On an error callback or a thrown exception, the
 * page is read from the store instead. Detail results are written to the store.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.BulletinUrlEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.BulletinStore;
import unnamed.Log2;
import unnamed.ResidentSession;
import rx.Subscription;

public class BulletinBusiness extends BaseBusiness {

    /**
     * Shared by all three handlers and overwritten by each startRest call, so abort only reaches
     * the request started last.
     */
    private Subscription subscription = null;

    public BulletinBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // An event of none of the three classes starts no request and leaves subscription null.
        if (getEvent() instanceof BulletinListEvent) {
            processGetList((BulletinListEvent) getEvent());
        } else if (getEvent() instanceof BulletinDetialEvent) {
            processBulletinDetial((BulletinDetialEvent) getEvent());
        } else if (getEvent() instanceof BulletinUrlEvent) {
            processBulletinUrl((BulletinUrlEvent) getEvent());
        }
    }

    private void processGetList(final BulletinListEvent event) {
        // Server data takes priority. The store is the fallback when the call errors or when
        // processing the reply throws.
        BaseBusiness.RestCallback<BulletinListEvent.Response> callback = new BaseBusiness.RestCallback<BulletinListEvent.Response>() {
            @Override
            public boolean onResponse(BulletinListEvent.Response response) {
                try {
                    // When the reply is unsuccessful or has no result, no response is built and
                    // the store is not read either.
                    if (response.isSuccess() && response.getResult() != null) {
                        // Page 0 passes clear as true, so the house's stored bulletins are
                        // replaced by this page. A later page, e.g. curPage 2, only merges its
                        // rows into what is stored.
                        List<BulletinBean> bulletinBeans = saveBulletinToDB(response.getResult().getList(), event.request().getCurPage() == 0);
                        String houseId = ResidentSession.getInstance().getHouseId();
                        // The total comes from the store after the save, so it counts the house's
                        // locally held bulletins rather than a server figure.
                        event.createResponse(bulletinBeans, event.request().getCurPage(), event.request().getPageSize(), BulletinStore.countBulletins(houseId));
                    }

                } catch (Exception e) {
                    Log2.info(e.getMessage());
                    loadFromDb();
                }
                return true;
            }

            // Falls back to the locally stored bulletins for the current page
            public void loadFromDb() {
                try {
                    String houseId = ResidentSession.getInstance().getHouseId();
                    List<Bulletin> list = BulletinStore.queryBulletins(houseId, event.request().getCurPage(), event.request().getPageSize());
                    List<BulletinBean> bulletinBeanList = changeToBulletinBean(list);
                    event.createResponse(bulletinBeanList, event.request().getCurPage(), event.request().getPageSize(), BulletinStore.countBulletins(houseId));
                } catch (Exception e) {

                    Log2.error(e.getMessage());
                }
            }

            @Override
            public boolean onError() {
                loadFromDb();
                return false;
            }
        };
        // The server is queried by community, while stored rows are keyed by the session's house
        // id.
        String communityId = ResidentSession.getInstance().getCommunityId();
        BulletinListEvent.Rest rest = getRetrofit().create(BulletinListEvent.Rest.class);
        subscription = startRest(rest.createRequest(communityId, event.request().getCurPage(), event.request().getPageSize()), callback);
    }

    /**
     * Returns null rather than an empty list for a null or empty input; otherwise one new bean per
     * row, copying id, title, content, time, read flag and body.
     */
    private List<BulletinBean> changeToBulletinBean(List<Bulletin> list) {
        List<BulletinBean> bulletinBeanList = null;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            bulletinBeanList = new ArrayList<>();
            for (Bulletin bulletin : list) {
                BulletinBean bulletinBean = new BulletinBean();
                bulletinBean.setId(bulletin.getId());
                bulletinBean.setTitle(bulletin.getTitle());
                bulletinBean.setContent(bulletin.getContent());
                bulletinBean.setTime(bulletin.getTime());
                bulletinBean.setRead(bulletin.getIsRead());
                bulletinBean.setBody(bulletin.getBody());

                bulletinBeanList.add(bulletinBean);
            }
        }
        return bulletinBeanList;
    }

    /**
     * Returns null and saves nothing for a null or empty input. Otherwise it returns the same
     * list, with each bean's read flag replaced by the stored one. With clear (the first page) the
     * house's other stored bulletins are dropped, so those removed on the server go.
     */
    private List<BulletinBean> saveBulletinToDB(List<BulletinBean> bulletinBeanList, boolean clear) {
        String houseId = ResidentSession.getInstance().getHouseId();
        if (bulletinBeanList != null && bulletinBeanList.size() > 0) {
            List<Bulletin> list = new ArrayList<>();
            for (BulletinBean bulletinBean : bulletinBeanList) {

                // Looking up the stored row keeps the user's read flag across refreshes. Bulletins
                // seen for the first time start unread.
                Bulletin bulletin = BulletinStore.queryBulletin(houseId, bulletinBean.getId());

                if (bulletin == null) {
                    bulletin = new Bulletin();
                    bulletin.setIsRead(false);
                }
                Log2.error("Bullentin id:" + bulletinBean.getId() + "  title:" + bulletinBean.getTitle());
                bulletinBean.setRead(bulletin.getIsRead());

                bulletin.setId(bulletinBean.getId());
                bulletin.setTitle(bulletinBean.getTitle());
                bulletin.setContent(bulletinBean.getContent());
                bulletin.setTime(bulletinBean.getTime());
                bulletin.setHouseId(houseId);
                bulletin.setBody(bulletinBean.getBody());
                list.add(bulletin);
            }
            // All merged rows are written in one call after the loop, once the read flags are taken.
            if (clear) {
                BulletinStore.deleteBulletins(houseId);
            }
            BulletinStore.saveBulletins(list);
        } else {
            // An empty first page clears every stored bulletin for the house.
            if (clear) {
                BulletinStore.deleteBulletins(houseId);
            }
            bulletinBeanList = null;
        }

        return bulletinBeanList;

    }

    private void processBulletinDetial(final BulletinDetialEvent event) {
        BaseBusiness.RestCallback<BulletinDetialEvent.Response> callback = new BaseBusiness.RestCallback<BulletinDetialEvent.Response>() {
            @Override
            public boolean onResponse(BulletinDetialEvent.Response response) {
                String houseId = ResidentSession.getInstance().getHouseId();
                BulletinBean bulletinBean = response.getResult();
                // getResult is read before this check, but it is only used once the reply reports
                // success.
                if (!response.isSuccess()) {
                    return true;
                }
                Bulletin bulletin = BulletinStore.queryBulletin(houseId, bulletinBean.getId());
                // A bulletin not yet stored is saved as read. A row that is already stored keeps
                // its existing flag, so this write does not change it.
                if (bulletin == null) {
                    bulletin = new Bulletin();
                    bulletin.setIsRead(true);
                }
                bulletin.setId(bulletinBean.getId());
                bulletin.setTitle(bulletinBean.getTitle());
                bulletin.setContent(bulletinBean.getContent());
                bulletin.setTime(bulletinBean.getTime());
                bulletin.setHouseId(houseId);
                bulletin.setBody(bulletinBean.getBody());
                BulletinStore.insertBulletin(bulletin);

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        BulletinDetialEvent.Rest rest = getRetrofit().create(BulletinDetialEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    private void processBulletinUrl(final BulletinUrlEvent event) {
        // The URL reply is not stored or changed here; only the callback's return values are given
        // back to BaseBusiness.
        BaseBusiness.RestCallback<BulletinUrlEvent.Response> callback = new BaseBusiness.RestCallback<BulletinUrlEvent.Response>() {
            @Override
            public boolean onResponse(BulletinUrlEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        BulletinUrlEvent.Rest rest = getRetrofit().create(BulletinUrlEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        // Unsubscribing twice is avoided by checking isUnsubscribed first; a null field means no
        // request was started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
