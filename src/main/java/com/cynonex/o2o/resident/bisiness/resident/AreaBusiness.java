/*
 * Handles four area events for the resident app: loading the list of opened cities, loading one
 * city's communities, recording the user's choice of city and community, and restoring the last
 * visited community. process() dispatches on the event's runtime type. City and community lists
 * come either from a REST call, which on success rebuilds the local CityStore or CommunityStore
 * table, or straight from those tables, wrapped in a hand-built response with ret 0. Choosing a
 * community writes it into ResidentSession and marks the city and community as visited; restoring
 * reads the last-visit row back into the session.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.City;
import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.CityStore;
import unnamed.CommunityStore;
import unnamed.PageResult;
import unnamed.ResidentSession;
import rx.Subscription;

public class AreaBusiness extends BaseBusiness {
    /**
     * Holds the latest REST call started by this instance; each server request overwrites it and
     * abort() cancels it. It stays null for the DB and session events.
     */
    private Subscription subscription = null;

    public AreaBusiness(ApiEvent event) {
        super(event);
    }


    @Override
    protected void process() {
        // An event of any other type falls through, and this method then calls neither
        // responseSuccess nor responseError.
        if (getEvent() instanceof OpenedCityListEvent) {
            processGetOpenedCity((OpenedCityListEvent) getEvent());
        } else if (getEvent() instanceof CommunityListEvent) {
            processCommnunityList((CommunityListEvent) getEvent());
        } else if (getEvent() instanceof CityAcceseEvent) {
            processCityAccese((CityAcceseEvent) getEvent());
        } else if (getEvent() instanceof GetLastVisitedCommunityEvent) {
            processGEtLastVisitedCommunity((GetLastVisitedCommunityEvent) getEvent());
        }
    }

    private void processGetOpenedCity(final OpenedCityListEvent event) {
        // Opened-city events read the fromServer flag from the request object, while community
        // list events read it from the event itself.
        if (event.request().isFromServer()) {
            processGetOpenedCityFromServer(event);
        } else {
            processGetOpenedCityFromDB(event);
        }
    }

    private void processCommnunityList(final CommunityListEvent event) {
        if (event.isFromServer()) {
            processCommnunityListFromServer(event);
        } else {
            processCommnunityListFromDB(event);
        }
    }

    private void processGetOpenedCityFromServer(final OpenedCityListEvent event) {
        RestCallback<OpenedCityListEvent.Response> restCallback = new RestCallback<OpenedCityListEvent.Response>() {
            @Override
            public boolean onResponse(OpenedCityListEvent.Response response) {
                // The local city table is rebuilt only for a non-null, successful response that
                // carries a result, so a failed or empty reply leaves the stored cities as they
                // were.
                if (null != response && response.isSuccess() && response.getResult() != null) {
                    saveToDb(response.getResult().getCityList());
                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        OpenedCityListEvent.Rest request = getRetrofit().create(OpenedCityListEvent.Rest.class);
        subscription = startRest(request.createGetOpenedCityRequest(), restCallback);
    }

    private void processGetOpenedCityFromDB(final OpenedCityListEvent event) {
        try {
            // The offline answer is built from CityStore.queryVisitedCities rather than from every
            // city that the server path saved.
            List<City> cities = CityStore.queryVisitedCities();
            List<OpenedCityListEvent.CityInfo> cityInfos = dbChangeToBean(cities);

            OpenedCityListEvent.Response response = new OpenedCityListEvent.Response();
            OpenedCityListEvent.GetOpenedCityRespone result = new OpenedCityListEvent.GetOpenedCityRespone();
            response.setResult(result);
            // ret 0 is set by hand so the local response has the same shape as a server reply.
            // responseSuccess runs only after the response is attached to the event.
            response.setRet(0);
            result.setCityList(cityInfos);
            event.setResponse(response);
            responseSuccess();
        } catch (Exception e) {
            responseError(e);
        }
    }

    private void processCommnunityListFromDB(final CommunityListEvent event) {
        // The request's areaId is used as the city id both here and in the server path, where it
        // becomes the cityid of every saved row.
        List<Community> communitys = CommunityStore.queryVisitedCommunities(event.request().getAreaId());
        List<CommunityListEvent.Communitity> comm = dbChangeComnunityToBean(communitys);
        CommunityListEvent.Response response = new CommunityListEvent.Response();
        PageResult<CommunityListEvent.Communitity> result = new PageResult<>();
        response.setResult(result);
        response.setRet(0);
        result.setList(comm);

        event.setResponse(response);
        responseSuccess();
    }

    private void processCommnunityListFromServer(final CommunityListEvent event) {
        RestCallback<CommunityListEvent.Response> restCallback = new RestCallback<CommunityListEvent.Response>() {
            @Override
            public boolean onResponse(CommunityListEvent.Response response) {
                if (null != response && response.isSuccess() && response.getResult() != null) {
                    // The areaId is read from the captured event, so the rebuilt rows are tagged
                    // with the city they were fetched for.
                    saveToDb(event.request().getAreaId(), response.getResult().getList());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CommunityListEvent.Rest request = getRetrofit().create(CommunityListEvent.Rest.class);
        subscription = startRest(request.createCommunityListRequest(event.request().getAreaId()), restCallback);
    }

    //當用戶選擇一個城市
    private void processCityAccese(CityAcceseEvent event) {
        try {
            // Session fields are set before any store work, so they already hold the new community
            // even if a later store call throws and responseError is reported.
            long cityid = event.request().getCityId();
            String code = event.request().getCommunityCode();
            ResidentSession.getInstance().setCommunityCode(code);
            ResidentSession.getInstance().setTitle(event.request().getCommunityName());
            ResidentSession.getInstance().setAppCommunityId(event.request().getCommunityId());

            //设置城市为访问过
            City city = CityStore.queryCity(cityid);
            // A city id that is not in the store is skipped rather than created; insertCity writes
            // the changed visit flag back.
            if (city != null) {
                city.setVisit(true);
                CityStore.insertCity(city);
            }

            //设置小区为访问过，
            CommunityStore.resetLastVisit();
            // resetLastVisit runs before this lookup, and the chosen row is then flagged
            // lastVisit, so processGEtLastVisitedCommunity can find it later. The lookup is by
            // community code, not by id.
            Community oldCommunity = CommunityStore.queryCommunityByCode(code);
            if (oldCommunity != null) {
                oldCommunity.setVisit(true);
                oldCommunity.setLastVisit(true);
                CommunityStore.insertCommunity(oldCommunity);
            } else {
                // A new row gets only the city id, code, name and id. Its lat and lon stay unset
                // until a server community list for that city supplies them.
                Community community = new Community();
                community.setCityid(event.request().getCityId());
                community.setCode(event.request().getCommunityCode());
                community.setName(event.request().getCommunityName());
                community.setId(event.request().getCommunityId());

                community.setVisit(true);
                community.setLastVisit(true);
                CommunityStore.insertCommunity(community);
            }

            responseSuccess();
        } catch (Exception e) {
            responseError(e);
        }
    }

    private void processGEtLastVisitedCommunity(GetLastVisitedCommunityEvent event) {
        // createRespone builds the response from the stored row. The session is updated only when
        // that result has a non-null code, so an empty store leaves the session unchanged. Success
        // is reported in both cases.
        Community community = CommunityStore.queryLastVisitCommunity();
        event.createRespone(community);
        if (event != null && event.response() != null
                && event.response().getResult() != null
                && event.response().getResult().getCode() != null) {
            ResidentSession.getInstance().setCommunityCode(event.response().getResult().getCode());
            ResidentSession.getInstance().setAppCommunityId(event.response().getResult().getId());
            ResidentSession.getInstance().setTitle(event.response().getResult().getName());
            event.response().getResult().getCityid();
        }
        responseSuccess();
    }

    /**
     * Copies name, code, lat, lon and id from each row. Cityid and the visit flags are not copied,
     * and a null input gives an empty list.
     */
    public List<CommunityListEvent.Communitity> dbChangeComnunityToBean(List<Community> rows) {
        List<CommunityListEvent.Communitity> communitys = new ArrayList<CommunityListEvent.Communitity>();
        if (rows != null) {
            for (Community row : rows) {
                CommunityListEvent.Communitity community = new CommunityListEvent.Communitity();
                community.setName(row.getName());
                community.setCode(row.getCode());
                community.setLat(row.getLat());
                community.setLon(row.getLon());
                community.setId(row.getId());
                communitys.add(community);
            }
        }
        return communitys;
    }

    /**
     * Copies only id and name from each City; a null input gives an empty list.
     */
    public List<OpenedCityListEvent.CityInfo> dbChangeToBean(List<City> cities) {
        List<OpenedCityListEvent.CityInfo> cityInfos = new ArrayList<OpenedCityListEvent.CityInfo>();
        if (cities != null) {
            for (City city : cities) {
                OpenedCityListEvent.CityInfo cityInfo = new OpenedCityListEvent.CityInfo();
                cityInfo.setId(city.getId());
                cityInfo.setName(city.getName());
                cityInfos.add(cityInfo);
            }
        }
        return cityInfos;
    }

    /**
     * Replaces the whole city table with the server list. An incoming city is marked visited when
     * its id matches a currently visited row; for example, visited ids {3} and server ids {1,3}
     * store city 1 unvisited and city 3 visited. A null list only clears the table.
     */
    private void saveToDb(List<OpenedCityListEvent.CityInfo> cityInfos) {
        if (cityInfos != null) {
            List<City> visitedCities = CityStore.queryVisitedCities();
            List<City> cities = new ArrayList<City>();
            for (OpenedCityListEvent.CityInfo cityInfo : cityInfos) {
                City city = new City();
                city.setId(cityInfo.getId());
                city.setName(cityInfo.getName());
                if (visitedCities != null) {
                    for (City visited : visitedCities) {
                        if (visited.getId() == city.getId()) {//防止把已经设置为访问过
                            city.setVisit(true);
                        }
                    }
                }
                cities.add(city);
            }
            // The visited set was read before clearing, so swapping these steps would lose every
            // visit flag.
            CityStore.clearCities();
            CityStore.saveCities(cities);
        } else {
            CityStore.clearCities();
        }
    }

    /**
     * Same rebuild for communities. Visited and last-visit flags are carried over by code from
     * this city's visited rows. Visited rows of other cities are kept as they are.
     */
    private void saveToDb(long cityid, List<CommunityListEvent.Communitity> comms) {
        // Visited rows of other cities are read before the table is cleared and are appended again
        // afterwards. Switching between cities therefore keeps their visit history.
        List<Community> kept = queryOtherVisitedCommunities(cityid);
        if (comms != null) {
            // Rows are matched by code. A new row that matches a visited row of this city becomes
            // visited and copies its lastVisit flag; for example, if code A was the last visit, A
            // comes back with lastVisit true.
            List<Community> visitedCommunities = CommunityStore.queryVisitedCommunities(cityid);
            List<Community> communities = new ArrayList<Community>();
            for (CommunityListEvent.Communitity comm : comms) {
                Community community = new Community();
                community.setCode(comm.getCode());
                community.setName(comm.getName());
                community.setLat(comm.getLat());
                community.setLon(comm.getLon());
                community.setCityid(cityid);
                community.setId(comm.getId());
                if (visitedCommunities != null) {
                    for (Community visited : visitedCommunities) {
                        if (visited.getCode().equals(community.getCode())) {  //防止把已经设置为访问过
                            community.setVisit(true);
                            community.setLastVisit(visited.getLastVisit());
                        }
                    }
                }
                communities.add(community);
            }
            communities.addAll(kept);
            // clearCommunities drops every row, which is why the kept rows and the carried flags
            // were collected first.
            CommunityStore.clearCommunities();
            CommunityStore.saveCommunities(communities);
        } else {
            // With a null server list the table is still cleared, but only the other cities'
            // visited rows are restored, so all of this city's rows are removed.
            CommunityStore.clearCommunities();
            CommunityStore.saveCommunities(kept);
        }
    }

    private List<Community> queryOtherVisitedCommunities(long cityid) {
        List<Community> kept = CommunityStore.queryVisitedCommunitiesOutside(cityid);
        // Turns a null store result into an empty list so that addAll and saveCommunities always
        // receive a list.
        return kept != null ? kept : new ArrayList<Community>();
    }

    @Override
    public void abort() {
        // Cancels the REST call only while it is still active. When no call was started, as with
        // DB or session events, this does nothing.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
