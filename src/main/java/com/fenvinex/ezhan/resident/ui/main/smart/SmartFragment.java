/*
 * Shows smart modules in a pull-to-refresh RecyclerView and opens a module when it is tapped.
 * lazyLoad and every pull-down post the same module request with event id 263. bulterModuleEvent
 * sorts a successful reply by sort value, or falls back to a fixed default list, and then ends the
 * refresh. A tap on sn 3004 posts a device request; any other tap opens the module's URL or its
 * sn-based service action. The top-bar scan button opens the capture screen if the camera
 * permission is held, and asks for it otherwise.
 */
package com.fenvinex.ezhan.resident.ui.main.smart;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.OnPermissionsGranted;
import unnamed.PermissionHelper;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.ResidentSession;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class SmartFragment extends BaseTopbarFragment
        implements PermissionHelper.PermissionCallbacks,
        PullToRefreshBase.OnRefreshListener {
    @Bind(R.id.smartRView)
    PullToRefreshRecyclerView mRView;

    /**
     * Created along with the fragment, so it already exists when afterInit attaches it and when
     * replies call setNewData.
     */
    SmartBulterAdapter smartAdapter = new SmartBulterAdapter();

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
        addContent(inflater.inflate(R.layout.smart_fragment, null));
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_smart);
        hideBackBtn();

        smartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are read back from the adapter by position, so a click always sees the
                // data last passed to setNewData.
                ModuleGroupBean item = smartAdapter.getItem(position);
                if ("3004".equals(item.getSn())) {
                    // 3004 - 智能家居
                    requestDeviceMasterInfo(item);
                } else if (!TextUtils.isEmpty(item.getUrl())) {
                    IntentUtils.openBrowser(getActivity(), item.getUrl(), item.getName());
                } else {
                    IntentUtils.handleServiceAction(getActivity(), item.getSn(), item.getName());
                }
            }
        });
        // The layout manager, divider and adapter all go on the inner RecyclerView returned by
        // getRefreshableView, not on the pull-to-refresh wrapper.
        mRView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分割线
        mRView.getRefreshableView().addItemDecoration(new DividerDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.lightgray))//设置颜色资源
                .size(DensityUtil.dp2px(1))//设置大小
                .margin(DensityUtil.dp2px(30))
                .build());
        mRView.getRefreshableView().setAdapter(smartAdapter);
        // Pulling down calls onRefresh, which repeats the lazyLoad request.
        mRView.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Uses event id 263, so only this fragment's subscriber handles the reply;
        // XzjCommunityFragment only handles id 261.
        EventBus2.getInstance().post(BulterModuleEvent.createEvent(263L, ResidentSession.getInstance().getCommunityId(), null, 6L));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        EventBus2.getInstance().post(BulterModuleEvent.createEvent(263L, ResidentSession.getInstance().getCommunityId(), null, 6L));
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {

    }

    /**
     * Works like XzjCommunityFragment.requestDeviceMasterInfo but takes the module bean; without a
     * current house, it only shows a toast.
     */
    public void requestDeviceMasterInfo(ModuleGroupBean info) {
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

    /**
     * Provides seven fixed modules that bulterModuleEvent shows whenever the module request fails
     * or has no result.
     */
    public List<ModuleGroupBean> buildDefaultModules() {
        List<ModuleGroupBean> datas = new ArrayList<ModuleGroupBean>();
        datas.add(new ModuleGroupBean("7", "报警记录", "2003", null, 1));
        datas.add(new ModuleGroupBean("9", "防区设置", "2005", null, 1));
        datas.add(new ModuleGroupBean("11", "声波邀请", "3001", null, 1));
        datas.add(new ModuleGroupBean("10", "亲情相册", "2006", null, 1));
        datas.add(new ModuleGroupBean("23", "智能家居", "3004", null, 1));
        datas.add(new ModuleGroupBean("32", "停车道闸", "6009", null, 1));
        datas.add(new ModuleGroupBean("34", "智能收件箱", "6011", null, 1));
        return datas;
    }

    @Subscribe
    public void bulterModuleEvent(BulterModuleEvent event) {
        if (event.getEventId() == 263L) {
            // A successful reply with an empty list shows an empty list; only a failed reply, or
            // one with no response or result, uses the defaults.
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                List<ModuleGroupBean> result = event.response().getResult();
                // Sorts a copied array, leaving the reply's own list untouched, then copies the
                // result into a new ArrayList for the adapter. For example, sorts 5, 2, 9 become
                // 2, 5, 9.
                ModuleGroupBean[] beans = result.toArray(new ModuleGroupBean[event.response().getResult().size()]);
                Arrays.sort(beans, new Comparator() {
                    @Override
                    public int compare(Object o, Object o1) {
                        return compareBySort((ModuleGroupBean) o, (ModuleGroupBean) o1);
                    }

                    public int compareBySort(ModuleGroupBean o1, ModuleGroupBean o2) {
                        return o1.getSort() - o2.getSort();
                    }
                });
                List<ModuleGroupBean> moduleGroupBeens = new ArrayList<ModuleGroupBean>();
                Collections.addAll(moduleGroupBeens, beans);
                smartAdapter.setNewData(moduleGroupBeens);
            } else {
                smartAdapter.setNewData(buildDefaultModules());
            }
            // Runs on both paths, so the refresh spinner stops even when the defaults are shown.
            mRView.onRefreshComplete();
        }
    }


    /**
     * The annotation's requestCode 1 matches the code passed to requestPermissions below. The
     * capture screen is started from the host activity with code 2, so its result goes to the
     * activity.
     */
    @OnPermissionsGranted(requestCode = 1)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        // Without the camera permission, the permission is requested together with the
        // permission_error_camera message, and nothing is opened on this tap.
        if (PermissionHelper.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.permission_error_camera), 1, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper with this fragment as the callbacks.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }
}
