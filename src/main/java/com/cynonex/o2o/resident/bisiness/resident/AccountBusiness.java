/*
 * Handles resident account requests. process() picks a handler by the concrete type of the event
 * from getEvent(), and each handler either answers from local state (session, preferences, stored
 * account) or sends one REST call through a Retrofit interface nested in the event class.
 * Successful login, registration and third-party login or bind replies all take the same path:
 * parse the phone number into a numeric uid, open the database for that uid, write the account and
 * its QQ/Wechat records through saveAccounInfoToDb, then pass the account to
 * ResidentSession.onLogin. For third-party replies this happens only when they carry a phone
 * number. Profile, wave and BLE handlers update the account or house held by ResidentSession and
 * persist it. All handlers share one subscription field, which abort() uses to cancel the latest
 * request.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.text.TextUtils;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AccountBleEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.AccountPwdUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.AccountRetakeEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.BleBean;
import com.cynonex.o2o.resident.event.resident.bean.ThirdPartyInfoBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfoChangedEvent;
import unnamed.AccountStore;
import unnamed.ApiEvent;
import unnamed.DbManager;
import unnamed.DownloadUtil;
import unnamed.EventBus2;
import unnamed.FileNameUtils;
import unnamed.HouseRepository;
import unnamed.AppPreferences;
import unnamed.AuthFailEvent;
import rx.Observable;
import unnamed.ResidentSession;
import okhttp3.ResponseBody;
import rx.schedulers.Schedulers;
import unnamed.StringUtils;
import rx.Subscriber;
import rx.Subscription;
import unnamed.ThirdPartyInfoRepository;
import unnamed.UploadHelper;
import unnamed.UploadManager;

public class AccountBusiness extends BaseBusiness {

   /**
    * Holds the subscription of the most recently started request so abort() can cancel it. Each
    * handler that starts a request overwrites it, so only the latest one can be cancelled.
    */
   private Subscription subscription = null;

    /**
     * The event given here is the one process() reads back through getEvent() to choose a handler.
     */
    public AccountBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // Each event class maps to exactly one handler. An event matching none of these branches
        // is ignored, and no response is sent for it.
        if (getEvent() instanceof AccountLoginEvent) {
            processLogin((AccountLoginEvent) getEvent());
        }
        else if(getEvent() instanceof  AccountInfoEvent){
            processInfo((AccountInfoEvent) getEvent());
        }
        else if(getEvent() instanceof  AccountRetakeEvent){
            processRetake((AccountRetakeEvent) getEvent());
        }
        else if(getEvent() instanceof  AccountOneKeyEvent){
            processOneKey((AccountOneKeyEvent) getEvent());
        }
        else if(getEvent() instanceof  AccountLogoutEvent)
        {
            processLogout((AccountLogoutEvent) getEvent());
        }
        else if (getEvent() instanceof AccountRegisterEvent)
        {
            processRegister((AccountRegisterEvent) getEvent());
        }
        else if (getEvent() instanceof AccountPwdUpdateEvent)
        {
            processPwdUpdate((AccountPwdUpdateEvent) getEvent());
        }
        else if (getEvent() instanceof AccountInfoUpdateEvent)
        {
            processAccountInfoUpdateWithImage((AccountInfoUpdateEvent) getEvent());
        }
        else if (getEvent() instanceof ImgVerifyEvent)
        {
        	processImgVerify((ImgVerifyEvent) getEvent());
        }
        else if (getEvent() instanceof AccountThirdPartLoginEvent)
        {
            processAccountThirdPartLogin((AccountThirdPartLoginEvent)getEvent());
        }
        else if (getEvent() instanceof AccountThirdPartBindEvent)
        {
            processAccountThirdPartBind((AccountThirdPartBindEvent)getEvent());
        }
        else if (getEvent() instanceof AccountBleEvent)
        {
        	processBle((AccountBleEvent) getEvent());
        }
        else if (getEvent() instanceof ImgCodeCheckEvent)
        {
            processImgCodeCheck((ImgCodeCheckEvent) getEvent());
        }
        else if (getEvent() instanceof MCodeEvent)
        {
            processMCode((MCodeEvent) getEvent());
        }
    }

    /**
     * 校验图形码; the reply carries only the base result fields.
     */
    private void processImgCodeCheck(ImgCodeCheckEvent event){
        // The callback does nothing with the reply and returns true for any response and false on
        // error. That boolean is handed back to startRest together with the request.
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<ImgCodeCheckEvent.Response>() {
            @Override
            public boolean onResponse(ImgCodeCheckEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ImgCodeCheckEvent.MCodeRest request = getRetrofit().create(ImgCodeCheckEvent.MCodeRest.class);
        // The request body comes straight from the event. Nothing is stored locally for this
        // check.
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * 获取短信校验码 for the phone, checked against the picture code.
     */
    private void processMCode(MCodeEvent event){
        // This callback has the same shape as the picture-code check: it returns true for every
        // response and false on error.
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<MCodeEvent.MCodeResponse>() {
            @Override
            public boolean onResponse(MCodeEvent.MCodeResponse response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        MCodeEvent.MCodeRest request = getRetrofit().create(MCodeEvent.MCodeRest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    @Override
    public void abort() {
        // The subscription is checked first because it is null until a handler starts a request.
        // Unsubscribing one that has already finished is skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Registers the account. On success it logs the user in immediately, using the same database
     * and session path as a normal login.
     */
    private void processRegister(final AccountRegisterEvent event){
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<AccountRegisterEvent.Response>() {
            @Override
            public boolean onResponse(AccountRegisterEvent.Response response) {
                // A null or failed response still returns true. In that case no database is opened
                // and no session is started.
                if(null == response || !response.isSuccess()){
                    return true;
                }
                String phone = event.request().getPhone();
                // The uid is the phone number parsed as a long. A phone string that is not all
                // digits makes parseLong throw NumberFormatException.
                long uid = Long.parseLong(phone);
                // The database for this uid is opened before saveAccounInfoToDb queries and writes
                // through AccountStore and ThirdPartyInfoRepository.
                DbManager.getInstance().openDatabase(uid);

                AccountBean info = response.getResult().getUserInfo();
                Account account = saveAccounInfoToDb(info, response.getResult().getToken());

                ResidentSession.getInstance().onLogin(account);

                return true;
            }
            @Override
            public boolean onError() {
                return false;
            }
        };
        AccountRegisterEvent.Rest request = getRetrofit().create(AccountRegisterEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Sends a QQ or Wechat bind or unbind request. A successful reply that carries a phone number
     * also logs that user in.
     */
    private void processAccountThirdPartBind(final AccountThirdPartBindEvent event)
    {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<AccountThirdPartBindEvent.BindResponse>() {
            @Override
            public boolean onResponse(AccountThirdPartBindEvent.BindResponse response) {
                if (response.isSuccess()) {
                    String phone = response.getResult().getUserInfo().getPhoneNum();
                    // The token is saved to preferences on every successful reply, even when no
                    // phone number comes back and no login follows.
                    AppPreferences.getInstance().setToken(response.getResult().getToken());
                    if (!StringUtils.isEmpty(phone)) {
                        long uid = Long.parseLong(phone);
                        DbManager.getInstance().openDatabase(uid);

                        AccountBean info = response.getResult().getUserInfo();

                        Account account = saveAccounInfoToDb(info, response.getResult().getToken());
                        ResidentSession.getInstance().onLogin(account);
                    }

                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountThirdPartBindEvent.BindRest bindRest = getRetrofit().create(AccountThirdPartBindEvent.BindRest.class);

        // event id 23: bind
        if (event.getEventId() == 23L)
        {


            // Platform names must match exactly: "QQ" or "Wechat". Any other value sends no
            // request and leaves subscription unchanged, and a null platform makes the string
            // switch throw NullPointerException.
            switch (event.getPlatform())
            {
                case "QQ":
                    subscription = startRest(bindRest.createQQBindRequest(event.request()), restCallback);
                    break;

                case "Wechat":
                    subscription = startRest(bindRest.createWechatBindRequest(event.request()), restCallback);
                    break;
            }

        }


        // event id 32: unbind
        if (event.getEventId() == 32L)
        {
            // An event id other than 23 or 32 matches neither block, so nothing is sent.
            switch (event.getPlatform())
            {
                case "QQ":
                    subscription = startRest(bindRest.unbindQQRequest(event.request()), restCallback);
                    break;

                case "Wechat":
                    subscription = startRest(bindRest.unbindWechatRequest(event.request()), restCallback);
                    break;
            }
        }

    }

    /**
     * Logs in with a QQ, Wechat or Sina Weibo identity. The session starts only when the reply's
     * user info carries a phone number.
     */
    private void processAccountThirdPartLogin(final AccountThirdPartLoginEvent event)
    {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<AccountThirdPartLoginEvent.LoginResponse>() {
            @Override
            public boolean onResponse(AccountThirdPartLoginEvent.LoginResponse response) {

                if (response.isSuccess()) {

                    String phone = response.getResult().getUserInfo().getPhoneNum();
                    // The token is stored before the phone check. A successful reply without a
                    // phone number therefore leaves a saved token but no open database or session.
                    AppPreferences.getInstance().setToken(response.getResult().getToken());
                   if (!StringUtils.isEmpty(phone)) {
                        // already bind, success.
                        long uid = Long.parseLong(phone);
                        DbManager.getInstance().openDatabase(uid);

                        AccountBean info = response.getResult().getUserInfo();
                        Account account = saveAccounInfoToDb(info, response.getResult().getToken());
                        ResidentSession.getInstance().onLogin(account);

                   }
                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };



        AccountThirdPartLoginEvent.LoginRest request = getRetrofit().create(AccountThirdPartLoginEvent.LoginRest.class);

        switch (event.getPlatform())
        {
            case "QQ":
                // Each case casts event.request() to the platform's own request class. A request
                // whose type does not match the platform throws ClassCastException.
                subscription = startRest(request.createQQLoginRequest((AccountThirdPartLoginEvent.QQLoginRequest) event.request()), restCallback);
                break;

            case "Wechat":
                subscription = startRest(request.createWechatLoginRequest((AccountThirdPartLoginEvent.WechatLoginRequest) event.request()), restCallback);
                break;

            case "SinaWeibo":
                subscription = startRest(request.createSinaLoginRequest((AccountThirdPartLoginEvent.SinaLoginRequest) event.request()), restCallback);
                break;
        }
    }

    /**
     * Chooses between a password login and an automatic login from the stored token, depending on
     * whether the request carries a phone number.
     */
    private void processLogin(final AccountLoginEvent event){

        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<AccountLoginEvent.LoginResponse>() {
            @Override
            public boolean onResponse(AccountLoginEvent.LoginResponse response) {
                if (response.isSuccess()) {

                    // The uid comes from the phone number in the request, not from the reply. The
                    // database opened is therefore the one for the number the user typed.
                    String phone = ((AccountLoginEvent.LoginRequest) (event.request())).getPhonenum();
                    
                    long uid = Long.parseLong(phone);

                    DbManager.getInstance().openDatabase(uid);

                    AccountBean info = response.getResult().getUserInfo();

                    Account account = saveAccounInfoToDb(info, response.getResult().getToken());

                    ResidentSession.getInstance().onLogin(account);
                }

                return true;
            }
            @Override
            public boolean onError() {
                return false;
            }
        };

        // An empty or null phone number means no credentials were given, so the stored token and
        // phone number are used instead of a network call.
        if(TextUtils.isEmpty(event.request().getPhonenum()))
        {
        	processAccountAutoLogin(event);
        }
        else
        {
	        AccountLoginEvent.LoginRest request = getRetrofit().create(AccountLoginEvent.LoginRest.class);
	        subscription = startRest(request.createLoginRequest(event.request()), restCallback);
        }
    }
    
    /**
     * Restores a session without contacting the server. Failure is reported by posting
     * AuthFailEvent on EventBus2, and success by responseSuccess().
     */
    public void processAccountAutoLogin(AccountLoginEvent event)
    {
    	if(StringUtils.isEmpty(AppPreferences.getInstance().getToken()))
    	{
    		// token不存在，登陆失败  
    		EventBus2.getInstance().post(new AuthFailEvent("token is null"));
    	}
    	else
    	{
    		// The phone number saved in preferences must parse as a long. It selects the database
    		// that is opened before the account lookup.
    		String phoneNum = AppPreferences.getInstance().getPhoneNumber();
    		long uid = Long.parseLong(phoneNum);
            
            // 初始化db
            DbManager.getInstance().openDatabase(uid);
            
            Account account = AccountStore.queryAccountByPhone(phoneNum);
            
            if (null == account) 
            {
            	EventBus2.getInstance().post(new AuthFailEvent("not find user"));
            }
            else
            {
            	// The account's third-party list is reset before the account is handed to the
            	// session.
            	account.resetThirdPartyInfoList();
             	
            	if (null != account) 
    			{
    				ResidentSession.getInstance().onLogin(account);
    				
    				responseSuccess();
    			} 
    			else
    			{
    				EventBus2.getInstance().post(new AuthFailEvent(""));
    			}
    		}
    	}
    }

    /**
     * Logout is local only: it clears the session and reports success without any REST call.
     */
    private  void processLogout(AccountLogoutEvent event)
    {
        ResidentSession.getInstance().clearSession();
        responseSuccess();
    }

    /**
     * Refreshes the logged-in account from the server and overwrites selected fields on the
     * account that ResidentSession already holds.
     */
    private void processInfo(AccountInfoEvent event){

        BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountInfoEvent.Response>() {
            @Override
            public boolean onResponse(AccountInfoEvent.Response response) {
                if (null != response && response.isSuccess()) {

                    // A successful reply with no result leaves the account untouched. No change
                    // event is posted in that case.
                    if(null == response.getResult()){
                        return true;
                    }

                    AccountBean info = response.getResult();

                    // The account is taken from the session, not from the reply, so a user must be
                    // logged in before this request completes.
                    Account account = ResidentSession.getInstance().getAccount();

                    account.setAddr(account.getAddr());
                    // Only the avatar, phone number, gender and the QQ/Wechat bind flags are taken
                    // from the reply.
                    account.setAvatar(info.getAvatar());
                    account.setId(account.getId());
                    account.setIdcard(account.getIdcard());
                    account.setPermission(account.getPermission());
                    account.setPhonenum(info.getPhoneNum());
                    account.setSex(info.getGender());
                    account.setIsBindQQ(info.isBindQQ());
                    account.setIsBindWechat(info.isBindWechat());

                    // The updated account goes back into the session, is then saved, and only
                    // after that is AccountInfoChangedEvent posted. Listeners therefore see the
                    // stored values.
                    ResidentSession.getInstance().restoreSession(account);

                    AccountStore.insertAccount(account);


                    EventBus2.getInstance().post(new AccountInfoChangedEvent());
                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountInfoEvent.Rest request = getRetrofit().create(AccountInfoEvent.Rest.class);
        subscription = startRest(request.createRequest(), resetCallback);
    }

    /**
     * Sends the retake request built from the event. The reply is not used locally.
     */
    private void processRetake(AccountRetakeEvent event){
        BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountRetakeEvent.Response>() {
            @Override
            public boolean onResponse(AccountRetakeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountRetakeEvent.RetakeLoginRest request = getRetrofit().create(AccountRetakeEvent.RetakeLoginRest.class);
        subscription = startRest(request.createRequest(event.request()), resetCallback);
    }

    /**
     * Owners always fetch a new wave. For non-owners only add-face requests are handled; any other
     * non-owner request gets no response.
     */
    private void processOneKey(AccountOneKeyEvent event){
        if(event.request().isOwner()){
            processOneKeyOwner(event);
        }
        else{
            if (event.request().isAddFace()) {
                processAddFaceWave(event);
            }
        }

    }

    /**
     * Downloads the picture code as a raw body on the io scheduler, bypassing startRest. Errors go
     * to responseError(Throwable).
     */
    private void processImgVerify(final ImgVerifyEvent event){

        ImgVerifyEvent.Rest request = getRetrofit().create(ImgVerifyEvent.Rest.class);
        Observable<ResponseBody> observable = request.createRequest();
        observable = observable.subscribeOn(Schedulers.io());
        subscription = observable.subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                responseError(e);
            }

            @Override
            public void onNext(ResponseBody response) {
                // notify success
                response.contentLength();
                response.byteStream();
                // The body's byte stream is handed to the event before success is reported, so the
                // event holds the stream when listeners are notified.
                event.createResonse(response.byteStream());
                responseSuccess();
            }
        });

    }

    /**
     * Returns the face wave cached in the session when there is one, and otherwise fetches it from
     * the server. In both cases the audio is downloaded into the cache path.
     */
    private void processAddFaceWave(AccountOneKeyEvent event){
        if (TextUtils.isEmpty(event.request().getCachePath())) {
            responseError(-12, "cache path is null.");
        }
        else
        {
            if (ResidentSession.getInstance().getHouse() == null) {
                responseError(6001, "apartment_notFound");
                return;
            }

            WaveBean wave = ResidentSession.getInstance().getFaceWave();
            if(wave != null){
                // The cached audio is downloaded again when the request is not fromServer, when no
                // local path is known, or when the file at that path is missing. Otherwise the
                // existing file is reused.
                if(!event.fromServer ||
                        StringUtils.isEmpty(wave.getFilePath()) ||
                        !FileNameUtils.fileExists(wave.getFilePath())){
                    if(StringUtils.isEmpty(wave.getFilePath())){
                        // The local path is the cache path with the URL's file name appended. For
                        // example, a cache path of /cache/ and a file name of w1.wav give
                        // /cache/w1.wav.
                        wave.setFilePath(event.request().getCachePath() + FileNameUtils.getFileName(wave.getUrl()));
                    }
                    downWave(wave.getUrl(), wave.getFilePath(), event.fromServer);
                }
                // The cached wave is returned after any download has run, within the same call.
                event.createResponse(wave);
                responseSuccess();
            }
            else{
                BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountOneKeyEvent.Response>() {
                    @Override
                    public boolean onResponse(AccountOneKeyEvent.Response response) {
                        if (null != response && response.isSuccess()) {

                            WaveBean bean = response.getResult();

                            // The house is reloaded by the id of the session's house, so the
                            // stored row is updated rather than the in-memory session copy.
                            House house = HouseRepository.findById(ResidentSession.getInstance().getHouse().getId());
                            bean.setFilePath(event.request().getCachePath() + FileNameUtils.getFileName(bean.getUrl()));

                            // The face wave and the house row are stored with the expected file
                            // path before the download. If the download fails, only the bean's
                            // path is set to null afterwards.
                            ResidentSession.getInstance().setFaceWave(bean);
                            if(house != null){
                                house.setFaceWaveId(bean.getId());
                                house.setFaceWaveCreateTime(bean.getCreateTime());
                                house.setFaceWaveFilePath(bean.getFilePath());
                                house.setFaceWaveAudioUrl(bean.getUrl());

                                HouseRepository.saveHouse(house);
                            }

                            // The download always overwrites any existing file here, because the
                            // wave has just come from the server.
                            if(downWave(bean.getUrl(),bean.getFilePath(),true)){
                            }
                            else{
                                bean.setFilePath(null);
                            }
                        }

                        return true;
                    }

                    @Override
                    public boolean onError() {
                        return false;
                    }
                };

                AccountOneKeyEvent.Rest request = getRetrofit().create(AccountOneKeyEvent.Rest.class);
                subscription = startRest(request.createRequest(event.request()), resetCallback);
            }
        }
    }

    /**
     * Fetches a new owner wave every time, with no cache check, and stores it as the session's
     * wave and in the house's wave columns.
     */
    private void processOneKeyOwner(AccountOneKeyEvent event){
        // Error code -12 is reported when the request has no cache path. No request is sent.
        if (TextUtils.isEmpty(event.request().getCachePath())) {
            responseError(-12, "cache path is null.");
        }
        else
        {
            // A house must be selected in the session, because the callback looks up the stored
            // house by its id.
            if (ResidentSession.getInstance().getHouse() == null) {
                responseError(6001, "apartment_notFound");
                return;
            }

            BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountOneKeyEvent.Response>() {
                @Override
                public boolean onResponse(AccountOneKeyEvent.Response response) {
                    if (null != response && response.isSuccess()) {

                        WaveBean bean = response.getResult();

                        House house = HouseRepository.findById(ResidentSession.getInstance().getHouse().getId());
                        // The file path is built the same way as for the face wave: the cache path
                        // followed by the URL's file name.
                        bean.setFilePath(event.request().getCachePath() + FileNameUtils.getFileName(bean.getUrl()));

                        ResidentSession.getInstance().setWave(bean);

                        if(house != null){
                            house.setWaveId(bean.getId());
                            house.setWaveCreateTime(bean.getCreateTime());
                            house.setWaveFilePath(bean.getFilePath());
                            house.setWaveAudioUrl(bean.getUrl());

                            HouseRepository.saveHouse(house);
                        }

                        if(downWave(bean.getUrl(),bean.getFilePath(),true)){
                        }
                        else{
                            // A failed download clears the bean's path. The house row saved above
                            // keeps the path it was given.
                            bean.setFilePath(null);
                        }
                    }

                    return true;
                }

                @Override
                public boolean onError() {
                    return false;
                }
            };

            AccountOneKeyEvent.Rest request = getRetrofit().create(AccountOneKeyEvent.Rest.class);
            subscription = startRest(request.createRequest(event.request()), resetCallback);

        }

    }

    /**
     * Downloads url to path. The current time in milliseconds is appended as a time query
     * parameter, so every call uses a different URL.
     */
    public boolean downWave(String url, String path,boolean overWrite){
        int res = DownloadUtil.download(url+"?time="+System.currentTimeMillis(), path,overWrite);
        // Any non-negative result from DownloadUtil.download counts as success, and a negative one
        // as failure.
        if(res >= 0){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Sends the password change built from the event. The reply is not used locally.
     */
    public void processPwdUpdate(AccountPwdUpdateEvent event)
    {
        BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountPwdUpdateEvent.Response>() {
            @Override
            public boolean onResponse(AccountPwdUpdateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountPwdUpdateEvent.Rest request = getRetrofit().create(AccountPwdUpdateEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), resetCallback);
    }

    /**
     * Uploads a new avatar first when needed, then sends the profile update. The same event is
     * used for both stages.
     */
    private void processAccountInfoUpdateWithImage(AccountInfoUpdateEvent event)
    {
        String pic = event.request().getAvatar();
        // The upload runs only when the avatar is non-null and the event is not yet marked as
        // uploaded. A null avatar goes straight to the profile update.
        if(!event.isUploadImag() && pic != null) {
            // 上传图片
            List<String> pics = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            pics.add(pic);
            // One file is uploaded under a freshly generated key, so pics and keys stay the same
            // length.
            keys.add(UploadHelper.newFileKey());
            UploadManager.getInstance().upload(pics, keys, UploadHelper.getUploadToken(), new UploadManager.UploadCallback() {
                @Override
                public void complete(boolean isSuccess, ArrayList<String> names) {
                    if (isSuccess) {
                        // On success the event is marked as uploaded and its avatar is replaced
                        // with the returned name. The same event is then reposted, so when it
                        // reaches this handler again the else branch sends the profile update.
                        event.setUploadImag(true);
                        event.request().setAvatar(names.get(0));
                        EventBus2.getInstance().post(event);
                    } else {
                        // Error code -6 is reported when the upload fails. The profile update is
                        // not sent.
                        responseError(-6, "file upload error");
                    }
                }

                @Override
                public void oneComplete(ResponseInfo info, String filename, String fileKey) {
                }
            }, null);
        }
        else
        {
            processAccountInfoUpdate(event);
        }
    }

    /**
     * Sends the profile update. A successful reply with a result refreshes the nickname, avatar
     * and bind flags of the session's account.
     */
    private void processAccountInfoUpdate(AccountInfoUpdateEvent event)
    {
        BaseBusiness.RestCallback resetCallback = new BaseBusiness.RestCallback<AccountInfoUpdateEvent.Response>() {
            @Override
            public boolean onResponse(AccountInfoUpdateEvent.Response response) {
                if (response.isSuccess())
                {
                    if(response.getResult() != null){
                        Account account = ResidentSession.getInstance().getAccount();

                        account.setName(response.getResult().getNick());
                        account.setAvatar(response.getResult().getAvatar());

                        account.setIsBindQQ(response.getResult().isBindQQ());
                        account.setIsBindWechat(response.getResult().isBindWechat());

                        ResidentSession.getInstance().restoreSession(account);

                        // As in processInfo, the session is refreshed first, the account is then
                        // saved, and only after that is AccountInfoChangedEvent posted.
                        AccountStore.insertAccount(account);

                        EventBus2.getInstance().post(new AccountInfoChangedEvent());
                    }


                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountInfoUpdateEvent.Rest request = getRetrofit().create(AccountInfoUpdateEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), resetCallback);
    }

    /**
     * 将用户信息保存到数据库
     */
    private Account saveAccounInfoToDb(AccountBean bean, String token)
    {
        // Looks up the account by phone number and creates a new one if none is stored, so
        // repeated logins update one record per phone.
        Account account = AccountStore.queryAccountByPhone(bean.getPhoneNum());
        if(account == null){
            account = new Account();
        }
        // A null or blank token keeps the token already stored on the account instead of clearing
        // it.
        if(token != null && !token.trim().equals("")){
            account.setToken(token);
        }
        account.setPhonenum(bean.getPhoneNum());

        account.setName(bean.getNick());
        account.setSex(bean.getGender());
        account.setAvatar(bean.getAvatar());
        account.setIsBindQQ(bean.isBindQQ());
        account.setIsBindWechat(bean.isBindWechat());
        account.setOpenId(bean.getOpenid());
        // For each platform, the list sent by the server replaces the stored records one by one. A
        // null or empty list deletes every stored record for that phone and platform.
        if(bean.getQqInfoList() != null && !bean.getQqInfoList().isEmpty())
        {
               for (ThirdPartyInfoBean qqInfo:bean.getQqInfoList()) {
               	// The platform tag "QQ" is the same string that the bind and login switches use.
               	ThirdPartyInfoRepository.replaceInfo(new ThirdPartyInfo(null,qqInfo.getAppId(),qqInfo.getAppName(),qqInfo.getOpenId(),qqInfo.getNickName(),qqInfo.getSex(),qqInfo.getHeadimgurl(),qqInfo.isIsBind(),qqInfo.getUnionId(),"QQ",bean.getPhoneNum()));
            }
        }
        else
        {
        	ThirdPartyInfoRepository.deleteByPhoneAndPlatform(bean.getPhoneNum(),"QQ");
        }
        if(bean.getWxInfoList() != null && !bean.getWxInfoList().isEmpty())
        {
            for (ThirdPartyInfoBean wxInfo:bean.getWxInfoList()) {
            	ThirdPartyInfoRepository.replaceInfo(new ThirdPartyInfo(null,wxInfo.getAppId(),wxInfo.getAppName(),wxInfo.getOpenId(),wxInfo.getNickName(),wxInfo.getSex(),wxInfo.getHeadimgurl(),wxInfo.isIsBind(),wxInfo.getUnionId(),"Wechat",bean.getPhoneNum()));
           }
        }
        else
        {
        	ThirdPartyInfoRepository.deleteByPhoneAndPlatform(bean.getPhoneNum(),"Wechat");
        }

        // The account is written last, after its third-party records, and the same object is
        // returned for the session.
        AccountStore.insertAccount(account);
        
        return account;
    }
    
    /**
     * Returns the BLE content cached in the session when present. Otherwise it fetches the content
     * and stores it in the session and in the house row.
     */
    private void processBle(AccountBleEvent event){

    	// Error 6001 is reported when no house is selected in the session. No request is sent.
    	if (ResidentSession.getInstance().getHouse() == null) {
            responseError(6001, "apartment_notFound");
            return;
        }
    	
        String bleString = ResidentSession.getInstance().getBleContent();
        if(!TextUtils.isEmpty(bleString))
        {
        	BleBean bean = new BleBean();
        	bean.setContent(bleString);
		    event.createResponse(bean);
		    responseSuccess();
        }
        else{
	        // 获取
        	AccountBleEvent.Rest request = getRetrofit().create(AccountBleEvent.Rest.class);
	        subscription = startRest(request.createRequest(), new RestCallback<AccountBleEvent.Response>() {

				@Override
				public boolean onResponse(AccountBleEvent.Response response) {               
	                // A null or failed reply returns true and leaves the session and house
	                // unchanged.
	                if (null == response || !response.isSuccess()) {
	                    return true;
	                }
	                BleBean bean = response.getResult();
	                House house = HouseRepository.findById(ResidentSession.getInstance().getHouse().getId());
	                // The content is cached in the session first, then saved to the reloaded house
	                // if that house exists, so later calls take the cached branch.
	                ResidentSession.getInstance().setBleContent(bean.getContent());
	                if(house != null){
	                	house.setBleContent(bean.getContent());
	                    HouseRepository.saveHouse(house);
	                }
					return true;
				}

				@Override
				public boolean onError() {
					return false;
				}
	        });
 
        }
    }

    private boolean downloadFile(String urlStr, String path, String fileName,boolean overWrite)
    {
        int res = DownloadUtil.downloadToDir(urlStr, path, fileName,overWrite);
        // -2: retry once
        if ((res == -2) && ((res = DownloadUtil.downloadToDir(urlStr, path, fileName,overWrite)) == -2))
        {
            return false;
        }
        return (res == 1) || (res == 0);
    }
}
