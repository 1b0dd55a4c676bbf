/*
 * Shows the community services menu as grouped entries in a RecyclerView and routes taps on them.
 * afterInit fills the adapter with a static menu from buildMenuData. lazyLoad then posts a module
 * request over the event bus, and the subscriber for the matching event id rebuilds the groups
 * from the reply and replaces the adapter's data. A tap either posts another request, whose reply
 * opens a browser or RepairListActivity, or opens the entry's URL or service action directly. Each
 * request is paired with its reply by a numeric event id, which every subscriber checks before
 * acting.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.BulletinUrlEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.RepairListUrlEvent;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.browser.RepairListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.AlarmIconUtil;
import unnamed.CommunityMenuAdapter;
import unnamed.CommunityMenuBean;
import unnamed.CommunityMenuGroup;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.ResidentSession;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * Acts as the OnItemClickListener handed to CommunityMenuAdapter, so menu taps arrive in
 * onItemClick together with the tapped view.
 */
public class XzjCommunityFragment extends BaseTopbarFragment implements AdapterView.OnItemClickListener {
    /**
     * Filled by the ButterKnife binder from R.id.xzjCommunityRViewCity; it is null before binding
     * and after unbind.
     */
    @Bind(R.id.xzjCommunityRViewCity)
    RecyclerView mRViewCitySelect;
    /**
     * Created in afterInit with the static menu; bulterModuleEvent later replaces its data with
     * the server groups.
     */
    private CommunityMenuAdapter menuAdapter;
    private String selectedTitle;

    /**
     * Builds a fresh static menu on every call rather than returning the adapter's current,
     * possibly server-built, data.
     */
    @Override
    public Object getData() {
        return buildMenuData();
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // The scan button is built in code, not in the layout. Its R.id.mIViewScan id is what the
        // binder looks up with findRequiredView, which throws if no view carries that id, so the
        // id must stay in sync.
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
        addContent(inflater.inflate(R.layout.xzj_community_fragment, null));
    }


    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_4);
        hideBackBtn();
        // Starting from the static menu keeps the list filled while the lazyLoad request is
        // pending; this fragment is passed in as the item click listener.
        menuAdapter = new CommunityMenuAdapter(getActivity(), buildMenuData(), this);
        mRViewCitySelect.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRViewCitySelect.setAdapter(menuAdapter);

    }

    /**
     * Builds three groups with fixed sn codes: 1001–1004 in the first, 2001–2006 in the second and
     * 3001 in the third. onItemClick checks these codes and passes them to IntentUtils, so
     * changing one changes where a tap leads.
     */
    public List<CommunityMenuGroup> buildMenuData() {
        List<CommunityMenuGroup> data = new ArrayList<CommunityMenuGroup>();
        CommunityMenuGroup menu_1 = new CommunityMenuGroup(getString(R.string.communityFragment_menu_title_1));
        menu_1.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_1), R.mipmap.ic_bulter_announcement_xzj, "1001", 1));
        menu_1.addItem(new CommunityMenuBean(getString(R.string.butlerFrg_item_title_5), R.mipmap.ic_bulter_estate_bill_xzj, "1002", 1));
        menu_1.addItem(new CommunityMenuBean(getString(R.string.butlerFrg_item_title_1), R.mipmap.ic_bulter_repair_xzj, "1003", 1));
        menu_1.addItem(new CommunityMenuBean(getString(R.string.butlerFrg_item_title_3), R.mipmap.ic_bulter_consult_xzj, "1004", 1));
        data.add(menu_1);
        CommunityMenuGroup menu_2 = new CommunityMenuGroup(getString(R.string.communityFragment_menu_title_2));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_2), R.mipmap.ic_bulter_arrived_record_xzj, "2001", 1));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_3), R.mipmap.ic_bulter_visited_record_xzj, "2002", 1));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_4), R.mipmap.ic_bulter_alarm_record_xzj, "2003", 1));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_9), R.mipmap.ic_bulter_suppervision_xzj, "2004", 1));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.butlerFrg_item_title_2), R.mipmap.ic_bulter_alarm_setting_xzj, "2005", 1));
        menu_2.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_7), R.mipmap.ic_bulter_photo_xzj, "2006", 1));
        data.add(menu_2);
        CommunityMenuGroup menu_3 = new CommunityMenuGroup(getString(R.string.communityFragment_menu_title_3));
        menu_3.addItem(new CommunityMenuBean(getString(R.string.commnityFrg_menu_txt_5), R.mipmap.ic_bulter_sound_xzj, "3001", 1));
        data.add(menu_3);
        return data;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Posts the module request with event id 261 and the current community id; the reply
        // arrives in bulterModuleEvent.
        EventBus2.getInstance().post(BulterModuleEvent.createEvent(261L, ResidentSession.getInstance().getCommunityId(), null, null));
    }

    @Subscribe
    public void bulterModuleEvent(BulterModuleEvent event) {
        // Only replies with id 261 are handled, because SmartFragment posts the same event type
        // with id 263 and any subscriber registered for this type receives it.
        if (event.getEventId() == 261L) {
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                List<ModuleGroupBean> result = event.response().getResult();
                // A failed or empty reply leaves the adapter on what it last showed, which at
                // first is the static menu.
                if (result.size() > 0) {
                    List<CommunityMenuGroup> datas = new ArrayList<CommunityMenuGroup>();
                    // temp finds a group by its feature-class name, while datas keeps the groups
                    // in order of first appearance. For example, modules A (class X), B (class Y)
                    // and C (class X) give [X: A, C] and [Y: B].
                    Map<String, CommunityMenuGroup> temp = new HashMap<String, CommunityMenuGroup>();
                    for (ModuleGroupBean item : result) {
                        // A module without a feature class cannot be grouped, so it is skipped.
                        if (item.getFeaturesClass() != null) {
                            int iconId;
                            // A module with no sn gets the default icon, while a module whose sn
                            // maps to no icon (-1) is dropped from the menu.
                            if (TextUtils.isEmpty(item.getSn())) {
                                iconId = R.mipmap.ic_bulter_default;
                            } else {
                                iconId = AlarmIconUtil.getButlerIconRes(item.getSn());
                                if (iconId == -1) {
                                    continue;
                                }
                            }
                            CommunityMenuGroup group = temp.get(item.getFeaturesClass().getName());
                            if (group == null) {
                                group = new CommunityMenuGroup(item.getFeaturesClass().getName());
                                temp.put(item.getFeaturesClass().getName(), group);
                                datas.add(group);
                            }
                            group.addItem(new CommunityMenuBean(item.getName(), iconId, item.getSn(), item.getSort(), item.getIcon(), item.getUrl()));
                        }
                    }
                    for (CommunityMenuGroup bean : datas) {
                        // toArray with an array of exactly the list's size fills and returns that
                        // same array, so the Arrays.sort below sorts communityMenuBeans in place
                        // before it is written back.
                        CommunityMenuBean[] communityMenuBeans = bean.getItems().toArray(new CommunityMenuBean[bean.getItems().size()]);
                        // Orders items by ascending getSort(), so sorts 3, 1, 2 become 1, 2, 3.
                        // Arrays.sort on objects is stable, so items with equal sorts keep their
                        // server order.
                        Arrays.sort(bean.getItems().toArray(communityMenuBeans), new Comparator() {
                            @Override
                            public int compare(Object o, Object o1) {
                                return compareByIndex((CommunityMenuBean) o, (CommunityMenuBean) o1);
                            }

                            public int compareByIndex(CommunityMenuBean o1, CommunityMenuBean o2) {
                                return o1.getSort() - o2.getSort();
                            }
                        });
                        // Arrays.asList returns a fixed-size list backed by the sorted array, so
                        // items can't be added to or removed from the group afterwards.
                        bean.setItems(Arrays.asList(communityMenuBeans));
                    }

                    // Replaces the whole static menu with the server groups.
                    menuAdapter.setData(datas);

                }
            }
        }
    }


    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = view.getTag();
        // The tapped view's tag must be its CommunityMenuBean; any other tag makes this cast throw
        // ClassCastException.
        CommunityMenuBean info = (CommunityMenuBean) obj;
        // The order of checks matters. sn 3004 always goes to the device request. sn 1001 and 1003
        // take the server-URL path only when the custom vendor is 1. Every other entry opens its
        // own URL if it has one, and otherwise the sn-based service action.
        if ("3004".equals(info.getSn())) {
            // 3004 - 智能家居
            requestDeviceMasterInfo(info);
        } else if ("1001".equals(info.getSn()) && ResidentSession.getInstance().getCustomVendor() == 1) {
            selectedTitle = info.getName();
            requestBulletinUrl();
        } else if ("1003".equals(info.getSn()) && ResidentSession.getInstance().getCustomVendor() == 1) {
            selectedTitle = info.getName();
            requestRepairListUrl();
        } else {
            if (!TextUtils.isEmpty(info.getUrl())) {
                IntentUtils.openBrowser(getActivity(), info.getUrl(), info.getName());
            } else {
                IntentUtils.handleServiceAction(getActivity(), info.getSn(), info.getName());
            }
        }

    }

    /**
     * Needs a current house, whose construction id keys the request with event id 4194; the
     * entry's name goes along as the page title. With no house, only a toast is shown.
     */
    public void requestDeviceMasterInfo(CommunityMenuBean info) {
        if (ResidentSession.getInstance().getHouse() != null) {
            DeviceMasterInfoEvent request = DeviceMasterInfoEvent.createRequest(
                    4194L,
                    ResidentSession.getInstance().getHouse().getConstruction().getId()
            );
            request.setPageTitle(info.getName());
            ActionTracker.showLoading(getContext(), 4194);
            EventBus2.getInstance().post(request);
        } else {
            ToastUtil.showResId(getContext(), R.string.house_not_exist);
        }
    }

    private void requestBulletinUrl() {
        if (ResidentSession.getInstance().getHouse() != null) {
            // Hyphens are stripped from the construction id before it is sent, so "ab-12-cd"
            // becomes "ab12cd".
            String constructionId = ResidentSession.getInstance().getHouse().getConstruction().getId().replace("-", "");
            String phone = ResidentSession.getInstance().getPhoneNumber();
            // The loading indicator uses the same id, 2054, as the request, so bulletinUrlEvent
            // can hide exactly this one.
            ActionTracker.showLoading(getContext(), 2054);
            EventBus2.getInstance().post(BulletinUrlEvent.createRequest(2054L, constructionId, phone));
        } else {
            ToastUtil.showResId(getContext(), R.string.house_not_exist);
        }
    }

    @Subscribe
    public void bulletinUrlEvent(BulletinUrlEvent event) {
        if (event.getEventId() == 2054L) {
            // The indicator is hidden before the success check, so it also goes away when the
            // request fails.
            ActionTracker.hideLoading(2054);
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                String url = event.response().getResult();
                // The browser title is looked up by module sn 1001 rather than taken from the
                // tapped entry.
                String title = IntentUtils.findModuleName("1001");
                IntentUtils.openBrowser(getActivity(), url, title);
            } else {
                ErrorMessageUtil.showResultError(getActivity(), event, R.string.bulletinAct_list_error);
            }
        }
    }

    /**
     * Follows the same flow as requestBulletinUrl, but uses 27 as both the event id and the
     * loading id, and its reply is handled by repairListUrlEvent.
     */
    private void requestRepairListUrl() {
        if (ResidentSession.getInstance().getHouse() != null) {
            String constructionId = ResidentSession.getInstance().getHouse().getConstruction().getId().replace("-", "");
            String phone = ResidentSession.getInstance().getPhoneNumber();
            ActionTracker.showLoading(getContext(), 27);
            EventBus2.getInstance().post(RepairListUrlEvent.createRequest(27L, constructionId, phone));
        } else {
            ToastUtil.showResId(getContext(), R.string.house_not_exist);
        }
    }

    @Subscribe
    public void repairListUrlEvent(RepairListUrlEvent event) {
        if (event.getEventId() == 27L) {
            ActionTracker.hideLoading(27);
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                String url = event.response().getResult();
                String title = IntentUtils.findModuleName("1003");
                // Unlike the bulletin reply, this URL opens in RepairListActivity, with the url
                // and title passed under the browser_url and browser_title extras.
                Intent intent = new Intent(getActivity(), RepairListActivity.class);
                intent.putExtra("browser_url", url);
                intent.putExtra("browser_title", title);
                getActivity().startActivity(intent);
            } else {
                ErrorMessageUtil.showResultError(getActivity(), event, R.string.repair_list_error);
            }
        }
    }
}
