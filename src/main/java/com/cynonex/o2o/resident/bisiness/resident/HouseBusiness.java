/*
 * Handles house requests for the resident app. process() picks one handler by the event's runtime
 * type. Each handler either answers from the local House table or starts a REST call through
 * startRest, with a callback that updates ResidentSession and the House rows. The detail and add
 * paths keep three things in step: the session's current house, the login flag on the rows, and
 * the wave and Bluetooth data reloaded by posting one-key and Bluetooth events with ids 17, 33 and
 * 70. Private copy helpers convert between the server HouseBean and the House row.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AccountBleEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.bean.CommunityBean;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.HouseRepository;
import unnamed.ResidentSession;
import rx.Subscription;
import unnamed.RunningRequests;

/**
 * 房屋信息业务
 */

public class HouseBusiness extends BaseBusiness {
    /**
     * Holds only the most recently started request. Every REST handler overwrites it, so abort()
     * can cancel only the last one.
     */
    private Subscription subscription = null;

    public HouseBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Only the first matching instanceof branch runs. An event of any other type starts
        // nothing and gets no response from this class.
        if (getEvent() instanceof HouseListEvent) {//获取房屋列表
            processGetHouseList((HouseListEvent) getEvent());
        } else if (getEvent() instanceof HouseDeleteEvent) {//删除房屋
            processHouseDelete((HouseDeleteEvent) getEvent());
        } else if (getEvent() instanceof HouseDetailEvent) {//获取房屋信息
            processGetHouseDetial((HouseDetailEvent) getEvent());
        } else if (getEvent() instanceof HouseAddEvent) {//添加房屋
            processHouseAdd((HouseAddEvent) getEvent());
        } else if (getEvent() instanceof UnLockFromScanEvent) {//业主开锁
            processUnlock((UnLockFromScanEvent) getEvent());
        }


    }

    /**
     * 获取房屋信息列表
     */
    private void processGetHouseList(final HouseListEvent event) {
        // On success, the server's list decides the session house. The first bean marked logged in
        // replaces the session house when its id differs, and the loop stops there. The whole list
        // then replaces the local table.
        RestCallback callback = new RestCallback<HouseListEvent.Response>() {
            @Override
            public boolean onResponse(HouseListEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.getResult().getList() != null) {
                    /*登录房屋 优先从服务器获取数据设置给session*/
                        for (HouseBean item : response.getResult().getList()) {
                            if (item.isLogin()) {
                                // item.getId() must be non-null here, or equals throws before the
                                // session is touched.
                                if (!item.getId().equals(ResidentSession.getInstance().getHouseId())) {//如果当前session中的登录房屋与从服务器获取的不一致，执行设置
                                    ResidentSession.getInstance().setHouse(item);
                                }
                                break;
                            }
                        }

                    }


                    // This runs even when the list is null, and in that case saveToDb empties the
                    // House table.
                    saveToDb(response.getResult().getList());
                }

                // Returns true for every response, including null or failed ones; only onError
                // returns false.
                return true;
            }


            @Override
            public boolean onError() {

                return false;
            }
        };

        HouseListEvent.Rest rest = getRetrofit()
                .create(HouseListEvent.Rest.class);

        // startRest returns the running subscription, and it is kept so abort() can cancel it.
        subscription = startRest(rest.createRequest(), callback);

    }

    private void processGetHouseDetial(HouseDetailEvent event) {


        // The cached row is used only when one is marked logged in and the event does not ask for
        // server data. Otherwise the request goes to the server.
        final House currentHouse = HouseRepository.findLoggedInHouse();//在数据库中查询,如果存在直接返回

        if (currentHouse != null && !event.isFromServer()) {

            // Cache branch: the response is built locally with ret 0, so no network call is made.
            HouseDetailEvent.Response response = event.createResonse();

            response.setRet(0);//成功
            // The session house is rebuilt from the row. The rebuilt bean always has non-null
            // community, construction and device info objects.
            HouseBean result = copyHouseToHouseBean(currentHouse);
            response.setResult(result);
            /*更新到session*/
            ResidentSession.getInstance().setHouse(result);
            /*刷新session中的门铃波形*/
            ResidentSession.getInstance().setWave(null);
            // Both wave beans are always non-null objects, even when the row has no wave data;
            // their fields are then null.
            WaveBean bean = copyHouseToWave(currentHouse);
            ResidentSession.getInstance().setWave(bean);
            ResidentSession.getInstance().setFaceWave(null);
            WaveBean faceWave = copyHouseToFaceWave(currentHouse);
            ResidentSession.getInstance().setFaceWave(faceWave);
            /*更新session中的蓝牙*/
            ResidentSession.getInstance().setBleContent(null);
            // The Bluetooth content comes straight from the row and may be null.
            String bleContent = currentHouse.getBleContent();
            ResidentSession.getInstance().setBleContent(bleContent);
            /*更新波形和蓝牙*/
            String path = DownloadPaths.getWavePath(ResidentSession.getInstance().getContext());
            // Posts the face wave (33), owner wave (17) and Bluetooth (70) events with the wave
            // download directory, so those resources reload for the current house. The server
            // branch posts the same three after saving.
            EventBus2.getInstance().post(AccountOneKeyEvent.getAddFaceWave(33L, path));
            EventBus2.getInstance().post(AccountOneKeyEvent.getOwnerWave(17L, path));
            EventBus2.getInstance().post(AccountBleEvent.create(70L));
            // The cache branch finishes the event synchronously here. The server branch relies on
            // the REST callback instead.
            responseSuccess();

        } else {
            RestCallback callback = new RestCallback<HouseDetailEvent.Response>() {
                @Override
                public boolean onResponse(HouseDetailEvent.Response response) {
                    if (response != null && response.isSuccess()) {
                        // The order matters: every row's login flag is cleared first, and then
                        // this bean is marked logged in and saved. After the save, it is the only
                        // logged-in row.
                        ResidentSession.getInstance().setHouse(response.getResult());
                        //先将所有房屋数据库记录更新为未登录态
                        HouseRepository.clearLoginState();
                        //设置当前房屋数据库对象为登录态
                        response.getResult().setLogin(true);
                        //根据当前房屋id获取到数据库对象，这里如果发现数据库没有当前房屋信息则创建一个新的再保存到数据库中
                        House h = HouseRepository.findById(response.getResult().getId());
                        // A house not yet stored gets a new row. The two-argument copy then fills
                        // the same thirteen fields either way.
                        if (h == null) {//如果数据库中没有房屋存储，创建新的对象
                            h = new House();
                        }
                        // The two-argument copy leaves fields it doesn't set untouched.
                        copyHouseBeanToHouse(response.getResult(), h);

                        // The row is saved before the three events are posted, so handlers that
                        // read the table find the new data.
                        HouseRepository.saveHouse(h);
                        String path = DownloadPaths.getWavePath(ResidentSession.getInstance().getContext());
                        EventBus2.getInstance().post(AccountOneKeyEvent.getAddFaceWave(33L, path));
                        EventBus2.getInstance().post(AccountOneKeyEvent.getOwnerWave(17L, path));
                        EventBus2.getInstance().post(AccountBleEvent.create(70L));
                    }

                    return true;
                }


                @Override
                public boolean onError() {

                    return false;
                }
            };

            HouseDetailEvent.Rest rest = getRetrofit()
                    .create(HouseDetailEvent.Rest.class);

            // The detail request takes no data from the event; the argument 1 is fixed.
            subscription = startRest(rest.createRequest(1), callback);

        }
    }

    private void processHouseAdd(HouseAddEvent event) {
        RestCallback callback = new RestCallback<HouseAddEvent.Response>() {
            @Override
            public boolean onResponse(HouseAddEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    // The new house becomes the logged-in one. The session gets the bean, all rows
                    // lose their login flag, and saveToDb stores this bean with its flag set to
                    // true.
                    response.getResult().setLogin(true);
                    /*更新到session*/
                    ResidentSession.getInstance().setHouse(response.getResult());
                    /*清掉数据库登录房屋*/
                    HouseRepository.clearLoginState();
                    /*保存到数据库*/
                    saveToDb(response.getResult());
                    /*清空session中的波形和蓝牙*/
                    ResidentSession.getInstance().setWave((WaveBean) null);
                    // The session's owner wave, face wave and Bluetooth content are cleared,
                    // because they belonged to the previous house.
                    ResidentSession.getInstance().setFaceWave((WaveBean) null);
                    ResidentSession.getInstance().setBleContent(null);
                    // This reads the row that saveToDb just wrote. house.getId() then requires
                    // that row to exist.
                    House house = HouseRepository.findById(response.getResult().getId());
                    String path = DownloadPaths.getWavePath(ResidentSession.getInstance().getContext()) + house.getId();

                    // 如果登录房屋修改，业主信任呼叫波形文件修改
                    RunningRequests.getInstance().setAside(RunningRequests.getInstance().findRequest(17L));
                    // For each of ids 17, 33 and 70, any running request with that id is first
                    // looked up and passed to setAside. Then a fresh event is posted for the new
                    // house. The owner and face wave events use the plain wave directory, the same
                    // value the detail path uses.
                    EventBus2.getInstance().post(AccountOneKeyEvent.getOwnerWave(17L, DownloadPaths.getWavePath(ResidentSession.getInstance().getContext())));
                    // 刷新人脸开锁波形文件
                    RunningRequests.getInstance().setAside(RunningRequests.getInstance().findRequest(33L));
                    EventBus2.getInstance().post(AccountOneKeyEvent.getAddFaceWave(33L, DownloadPaths.getWavePath(ResidentSession.getInstance().getContext())));
                    // 刷新蓝牙开锁
                    RunningRequests.getInstance().setAside(RunningRequests.getInstance().findRequest(70L));
                    EventBus2.getInstance().post(AccountBleEvent.create(70L));

                }

                return true;
            }


            @Override
            public boolean onError() {
                return false;
            }
        };

        HouseAddEvent.Rest rest = getRetrofit()
                .create(HouseAddEvent.Rest.class);

        // The add request body comes directly from the event's request.
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    private void processHouseDelete(HouseDeleteEvent event) {
        RestCallback callback = new RestCallback<HouseDeleteEvent.Response>() {
            @Override
            public boolean onResponse(HouseDeleteEvent.Response response) {
                // The session house is read before the result is checked. A failed or null
                // response changes neither the table nor the session.
                HouseBean houseBean = ResidentSession.getInstance().getHouse();
                if (response != null && response.isSuccess()) {
                    // The row is deleted by the requested id. The session house is cleared only
                    // when it has that same id. getHouseId() must be non-null, or equals throws.
                    HouseRepository.deleteById(((HouseDeleteEvent.Request) event.request()).getHouseId());//从数据库中删除
                    //如果session中的房屋和删除的一致，设置session中的房屋为空
                    if (houseBean != null && ((HouseDeleteEvent.Request) event.request()).getHouseId().equals(houseBean.getId())) {
                        ResidentSession.getInstance().setHouse(null);
                    }


                }

                return true;
            }


            @Override
            public boolean onError() {

                return false;
            }
        };

        HouseDeleteEvent.Rest rest = getRetrofit()
                .create(HouseDeleteEvent.Rest.class);

        // The delete request body comes directly from the event's request.
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    private void processUnlock(UnLockFromScanEvent event) {
        RestCallback callback = new RestCallback<UnLockFromScanEvent.Response>() {
            @Override
            public boolean onResponse(UnLockFromScanEvent.Response response) {
                // The unlock response is not inspected, and no local state changes.
                return true;
            }


            @Override
            public boolean onError() {

                return false;
            }
        };

        UnLockFromScanEvent.Rest rest = getRetrofit()
                .create(UnLockFromScanEvent.Rest.class);

        // The unlock request body comes directly from the event's request.
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    /**
     * Builds a new row from a server bean. When community, device info or construction is null,
     * each field derived from it is stored as null. Wave, face wave, Bluetooth and city name
     * fields stay unset.
     */
    private House copyHouseBeanToHouse(HouseBean bean) {
        House h = new House();
        h.setId(bean.getId());
        h.setVid(bean.getVid());
        h.setIsLogin(bean.isLogin());
        h.setCommunity(bean.getCommunity() == null ? null : bean.getCommunity().getName());
        h.setFloor(bean.getDeviceInfo() == null ? null : bean.getDeviceInfo().getFloor());
        h.setPosition(bean.getConstruction() == null ? null : bean.getConstruction().getFullName());
        h.setCommunityId(bean.getCommunity() == null ? null : bean.getCommunity().getId());
        h.setAddress(bean.getAddr());
        h.setComplaintsTel(bean.getCommunity() == null ? null : bean.getCommunity().getComplaintsTel());
        h.setConsultationTel(bean.getCommunity() == null ? null : bean.getCommunity().getConsultationTel());
        h.setCommunityCode(bean.getCommunity() == null ? null : bean.getCommunity().getCode());
        h.setSmartHomeBind(bean.isSmartHomeBind());
        h.setQrcodecontent(bean.getDeviceInfo() == null ? null : bean.getDeviceInfo().getQrcodeContent());
        return h;

    }

    /**
     * Writes the same thirteen fields as the one-argument version, but into a row the caller
     * supplies. The detail path uses this to update an existing row in place.
     */
    private void copyHouseBeanToHouse(HouseBean bean, House h) {

        h.setId(bean.getId());
        h.setVid(bean.getVid());
        h.setIsLogin(bean.isLogin());
        h.setAddress(bean.getAddr());
        h.setCommunityId(bean.getCommunity() == null ? null : bean.getCommunity().getId());
        h.setFloor(bean.getDeviceInfo() == null ? null : bean.getDeviceInfo().getFloor());
        h.setPosition(bean.getConstruction() == null ? null : bean.getConstruction().getFullName());
        h.setCommunity(bean.getCommunity() == null ? null : bean.getCommunity().getName());
        h.setComplaintsTel(bean.getCommunity() == null ? null : bean.getCommunity().getComplaintsTel());
        h.setConsultationTel(bean.getCommunity() == null ? null : bean.getCommunity().getConsultationTel());
        h.setQrcodecontent(bean.getDeviceInfo() == null ? null : bean.getDeviceInfo().getQrcodeContent());
        h.setSmartHomeBind(bean.isSmartHomeBind());
        h.setCommunityCode(bean.getCommunity() == null ? null : bean.getCommunity().getCode());

    }

    /**
     * Rebuilds a bean from a row. Construction gets the position and community id, and device info
     * gets only the QR content, so floor is not carried back. The community address reuses the
     * house address, and the area name comes from the city name, which the bean-to-row copies
     * never set.
     */
    private HouseBean copyHouseToHouseBean(House house) {
        HouseBean bean = new HouseBean();
        bean.setSmartHomeBind(house.getSmartHomeBind());
        bean.setId(house.getId());
        bean.setLogin(house.getIsLogin());
        bean.setAddr(house.getAddress());
        bean.setVid(house.getVid());
        HouseBean.Construction con = new HouseBean.Construction(house.getPosition(), house.getCommunityId());
        bean.setConstruction(con);
        HouseBean.HouseDeviceInfo deviceInfo = new HouseBean.HouseDeviceInfo(house.getQrcodecontent());
        bean.setDeviceInfo(deviceInfo);
        CommunityBean communityBean = new CommunityBean();
        communityBean.setId(house.getCommunityId());
        communityBean.setName(house.getCommunity());
        communityBean.setAddress(house.getAddress());
        communityBean.setAreaName(house.getCityName());
        communityBean.setCode(house.getCommunityCode());
        communityBean.setComplaintsTel(house.getComplaintsTel());
        communityBean.setConsultationTel(house.getConsultationTel());
        bean.setCommunity(communityBean);
        return bean;
    }

    /**
     * Copies the owner wave fields. The result is never null.
     */
    private WaveBean copyHouseToWave(House house) {
        WaveBean bean = new WaveBean();
        bean.setFilePath(house.getWaveFilePath());
        bean.setCreateTime(house.getWaveCreateTime());
        bean.setId(house.getWaveId());
        bean.setUrl(house.getWaveAudioUrl());
        return bean;
    }

    /**
     * Copies the face wave fields. The result is never null.
     */
    private WaveBean copyHouseToFaceWave(House house) {
        WaveBean bean = new WaveBean();
        bean.setFilePath(house.getFaceWaveFilePath());
        bean.setCreateTime(house.getFaceWaveCreateTime());
        bean.setId(house.getFaceWaveId());
        bean.setUrl(house.getFaceWaveAudioUrl());
        return bean;
    }

    /**
     * 保存房屋信息到数据库中
     */
    private void saveToDb(HouseBean houseBean) {

        // A null bean does nothing. From an existing row with the same id, only the four owner
        // wave fields are carried over. Face wave and Bluetooth fields are not copied into the new
        // row.
        if (houseBean != null) {
            House h = copyHouseBeanToHouse(houseBean);
            House house = HouseRepository.findById(houseBean.getId());
            if (house != null) {
                h.setWaveAudioUrl(house.getWaveAudioUrl());
                h.setWaveCreateTime(house.getWaveCreateTime());
                h.setWaveFilePath(house.getWaveFilePath());
                h.setWaveId(house.getWaveId());
            }
            HouseRepository.saveHouse(h);
        }
    }


    /**
     * 保存房屋列表到数据库中
     */
    private void saveToDb(List<HouseBean> houseBeanList) {

        // The old rows are read before anything is deleted. For each server bean, the matching row
        // by id supplies nine local fields: four owner wave, four face wave and the Bluetooth
        // content. Then the table is replaced. Example: local rows A and B, server list B and C.
        // The table ends with B, keeping its local data, and C, with none, while A is dropped. An
        // empty list empties the table.
        if (houseBeanList != null) {
            List<House> houseList = HouseRepository.listAll();
            List<House> saveList = new ArrayList<>();
            // A null result from listAll counts as zero rows, so the inner loop is skipped.
            int size = houseList == null ? 0 : houseList.size();
            for (HouseBean item : houseBeanList) {
                House house = copyHouseBeanToHouse(item);
                for (int i = 0; i < size; i++) {
                    if (item.getId().equals(houseList.get(i).getId())) {
                        house.setWaveAudioUrl(houseList.get(i).getWaveAudioUrl());
                        house.setWaveCreateTime(houseList.get(i).getWaveCreateTime());
                        house.setWaveFilePath(houseList.get(i).getWaveFilePath());
                        house.setWaveId(houseList.get(i).getWaveId());
                        house.setFaceWaveAudioUrl(houseList.get(i).getFaceWaveAudioUrl());
                        house.setFaceWaveCreateTime(houseList.get(i).getFaceWaveCreateTime());
                        house.setFaceWaveFilePath(houseList.get(i).getFaceWaveFilePath());
                        house.setFaceWaveId(houseList.get(i).getFaceWaveId());
                        house.setBleContent(houseList.get(i).getBleContent());
                    }
                }
                saveList.add(house);
            }
            HouseRepository.deleteAll();
            HouseRepository.saveAll(saveList);
        } else {
            // A null list also empties the table.
            HouseRepository.deleteAll();
        }
    }

    @Override
    public void abort() {
        /*Subscription接口用来记录和管理订阅（请求）, 及时取消订阅避免内存泄漏*/
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
