/*
 * Keeps the signed-in resident's state in one lazily created instance: account and token, the
 * selected house and its community, viopInfo, wave and BLE data, and module groups. onLogin or
 * restoreSession stores the account and mirrors phone number and token into AppPreferences, and
 * getToken falls back to that store. setHouse records the chosen house, marks its community as
 * visited and last visited in CommunityStore and posts events over EventBus2. clearSession, also
 * run on AuthFailEvent, empties the account state. setContext should come before onLogin and
 * clearSession, which pass the context on.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.bean.CommunityBean;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ResidentSession {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ResidentSession instance = null;

	/**
	 * Set by setContext and used for the device id on login and to clear the push cache; null
	 * until set.
	 */
	private Context context = null;
	// session related data
	private String token = "";

	/**
	 * Community code and app community id are copied from the house's community in setHouse, while
	 * getCommunityId reads a different source, the house's construction.
	 */
	private String communityCode = null;

	private String appCommunityId = null;

	private Account account = null;

	private ViopBean viopInfo = null;

	/**
	 * Selected house; the getters for house id, community and address derive from it and return
	 * null without one.
	 */
	private HouseBean house = null;

    /**
     * Wave, face wave and BLE content are reset to null whenever setHouse runs.
     */
    private WaveBean wave = null;

    private WaveBean faceWave = null;

    private String bleContent = "";

    private String extraInfo = "";

	private String title = null;

	private List<String> houseList = null;

	private List<String> bulletinList = null;

	private List<String> alarmList = null;

	/**
	 * Starts empty, but setModuleGroups may store null.
	 */
	private List<ModuleGroupBean> moduleGroups = new ArrayList<ModuleGroupBean>();

	public static ResidentSession getInstance() {
		if (instance == null) {
			instance = new ResidentSession();
		}
		return instance;
	}

	private ResidentSession() {
	}

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The account must be non-null. Pushes phone number, token and device id to AppPreferences,
     * then posts a house detail request.
     */
    public void onLogin(Account account) {
		token = account.getToken();
        this.account = account;

        AppPreferences.getInstance().setPhoneNumber(account.getPhonenum());
        AppPreferences.getInstance().setToken(token);
        // Uses the context from setContext, which is null until that runs.
        AppPreferences.getInstance().setDeviceId(DeviceIdProvider.getDeviceId(context));
		EventBus2.getInstance().post(HouseDetailEvent.createEvent(260L, true));
	}

    /**
     * Same as onLogin, without the device id and the house detail request; the account must be
     * non-null.
     */
    public void restoreSession(Account account) {
        this.account = account;
        token = account.getToken();
        this.account = account;
        AppPreferences.getInstance().setPhoneNumber(account.getPhonenum());
        AppPreferences.getInstance().setToken(token);
    }

	public void setViopInfo(ViopBean viopInfo) {
		this.viopInfo = viopInfo;
	}

	/**
	 * Clears the account, house, viopInfo and token, but communityCode, appCommunityId, title,
	 * wave data and module groups keep their values.
	 */
	public void clearSession() {
		account = null;
		house = null;
		viopInfo = null;
		token = "";
        // The blank token also goes to AppPreferences, which is where getToken falls back to.
        AppPreferences.getInstance().setToken(token);
        // Also clears the VoIP call manager and the push cache, the latter with the stored
        // context.
        VoipCallManager.getInstance().clear();
        PushManager.getInstance().clearCache(context);
	}

    /**
     * Runs only while this instance is registered with the event bus, and wipes the session
     * through clearSession.
     */
    @Subscribe
    public void onAuthFail(AuthFailEvent event) {
        clearSession();
    }


    /**
     * When the token held here is null or blank, it is reloaded from AppPreferences and cached
     * here.
     */
    public String getToken() {
        if (token == null || token.trim().equals("")) {
            token = AppPreferences.getInstance().getToken();
        }
        return token;
    }

	public ViopBean getViopInfo() {
		return viopInfo;
	}

    public Account getAccount() {
        return account;
    }

    /**
     * The signed-in user's type, the permission the login gave the account; 0 without one.
     */
    public int getUserType() {
        return account == null || account.getPermission() == null ? 0 : account.getPermission();
    }

    /**
     * First QQ entry whose app id is "1003"; null without an account, without third-party entries
     * or without a match.
     */
    public ThirdPartyInfo getThirdPartyQQInfo() {
        List<ThirdPartyInfo> infoList = getThirdPartyQQInfoList();
        if (infoList != null) {
            for (ThirdPartyInfo info: infoList) {
                if ("1003".equals(info.getAppId())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Same as the QQ lookup, but over the Wechat entries.
     */
    public ThirdPartyInfo getThirdPartyWechatInfo() {
        List<ThirdPartyInfo> infoList = getThirdPartyWechatInfoList();
        if (infoList != null) {
            for (ThirdPartyInfo info: infoList) {
                if ("1003".equals(info.getAppId())) {
                    return info;
                }
            }
        }
        return null;
    }

    public List<ThirdPartyInfo> getThirdPartyQQInfoList() {
        List<ThirdPartyInfo> qqInfoList = null;
        // A new list is built on each call. It is null when there is no account or no third-party
        // list, and empty when no entry has platform "QQ".
        if (account != null && account.getThirdPartyInfoList() != null) {
            qqInfoList = new ArrayList<ThirdPartyInfo>();
            for (ThirdPartyInfo info : account.getThirdPartyInfoList()) {
                if (info.getPlatform().equals("QQ")) {
                    qqInfoList.add(info);
                }
            }
        }
        return qqInfoList;
    }

    public List<ThirdPartyInfo> getThirdPartyWechatInfoList() {
        List<ThirdPartyInfo> wechatInfoList = null;
        if (account != null && account.getThirdPartyInfoList() != null) {
            wechatInfoList = new ArrayList<ThirdPartyInfo>();
            for (ThirdPartyInfo info : account.getThirdPartyInfoList()) {
                if (info.getPlatform().equals("Wechat")) {
                    wechatInfoList.add(info);
                }
            }
        }
        return wechatInfoList;
    }

    /**
     * The signed-in account's id as text, or null without an account.
     */
    public String getAccountId() {
        return (account == null || account.getId() == null) ? null : String.valueOf(account.getId());
    }

    public String getPhoneNumber() {
        return (account == null) ? null : account.getPhonenum();
    }

    public String getAppCommunityId() {
        return appCommunityId;
    }

    public void setAppCommunityId(String appCommunityId) {
        this.appCommunityId = appCommunityId;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HouseBean getHouse() {
        return house;
    }

    public int getCustomVendor() {
        int customVendor = 0;
        // 0 unless a house is set and its community carries a vendor value.
        if (house != null && house.getCommunity().getCustomVendor() != null) {
            customVendor = house.getCommunity().getCustomVendor();
        }
        return customVendor;
    }

    public String getHouseId() {
        return house == null ? null : house.getId();
    }

    public String getCommunityId() {
        String communityId = null;
        // Comes from the house's construction, not its community, so it can differ from
        // appCommunityId.
        if (house != null && house.getConstruction() != null) {
            communityId = house.getConstruction().getCommunityId();
        }
        return communityId;
    }

    public String getCommunityName() {
        return (house == null || house.getCommunity() == null) ? null
                : house.getCommunity().getName();
    }

    public String getAddress() {
        // Null also when the house has no community, even if it has an address.
        return (house == null || house.getCommunity() == null) ? null : house.getAddr();
    }

	public void setHouse(HouseBean house) {
		this.house = house;
        // These per-house values are cleared on every call, a null house included.
        setWave((WaveBean) null);
        setFaceWave((WaveBean) null);
        setBleContent(null);
		if (house != null) {
			CommunityBean communityBean = house.getCommunity();

			// Clearing every LastVisit flag first keeps a single flagged row after the insert
			// below, which queryLastVisitCommunity's unique() depends on.
			CommunityStore.resetLastVisit();
			// An existing community with the same code is updated in place; otherwise a new row is
			// built from the bean, with cityid taken from its area id.
			Community community = CommunityStore.queryCommunityByCode(communityBean.getCode());
			if (community != null) {
				community.setVisit(true);
				community.setLastVisit(true);

				CommunityStore.insertCommunity(community);
			} else {
				Community communityDb = new Community();
				communityDb.setCityid(communityBean.getAreaId());
				communityDb.setCode(communityBean.getCode());
				communityDb.setName(communityBean.getName());
				communityDb.setId(communityBean.getId());
				communityDb.setVisit(true);
				communityDb.setLastVisit(true);

				CommunityStore.insertCommunity(communityDb);
			}

			setCommunityCode(communityBean.getCode());
			setAppCommunityId(communityBean.getId());
			setTitle(communityBean.getName());

            // Posted only when a house is set.
            EventBus2.getInstance().post(MonitorViopInfoEvent.createRequest(57L));
		}

        // Posted on every call, even with a null house, carrying the id from getCommunityId, which
        // is null without a house or construction.
        EventBus2.getInstance().post(new BulterModuleEvent(261L, new BulterModuleEvent.Request().setCommunityId(ResidentSession.getInstance().getCommunityId()).setFromNet(true)));
        // Posted last, after all session fields are updated.
        EventBus2.getInstance().post(new SessionChangedEvent());

    }

    public List<ModuleGroupBean> getModuleGroups() {
        return moduleGroups;
    }

    public void setModuleGroups(List<ModuleGroupBean> moduleGroupBeans) {
        this.moduleGroups = moduleGroupBeans;
    }

    public WaveBean getWave() {
        return wave;
    }

    public void setWave(WaveBean wave) {
        this.wave = wave;
    }

    public WaveBean getFaceWave() {
        return faceWave;
    }

    public void setFaceWave(WaveBean waveBean) {
        this.faceWave = waveBean;
    }

    public String getBleContent() {
        return bleContent;
    }

    public void setBleContent(String bleContent) {
        this.bleContent = bleContent;
    }

    public Context getContext() {
        return context;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

}
