/*
 * Shows a native menu list under a top bar with a scan button and routes taps to butler actions.
 * afterInit fills the list from ButlerMenuAdapter and registers the fragment as the item listener.
 * onItemClick maps each item's type code to repair, arming settings, a consultation or complaint
 * call, or property costs. Every action except property costs and scanning first checks that the
 * session has a house, and shows an unbound-community toast otherwise.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;

import unnamed.ResidentSession;
import unnamed.StringUtils;
import unnamed.ButlerMenuItem;
import unnamed.ButlerMenuAdapter;
import unnamed.IntentUtils;
import unnamed.ToastUtil;

/**
 * 管家页面 包含管家服务信息
 */
public class ButlerFragment extends BaseTopbarFragment implements AdapterView.OnItemClickListener {


    /**
     * Created in afterInit, so onItemClick depends on afterInit having run first.
     */
    ButlerMenuAdapter menuAdapter;
    @Bind(R.id.butlerFrgLView)
    ListView mListView;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The layout is added as content first, because the binder needs butlerFrgLView from it.
        // The scan icon is then added to the top bar with id mIViewScan.
        addContent(inflater.inflate(R.layout.main_fragment_butler, null));
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_gray);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        hideBackBtn();
        setTitle(R.string.mainAct_buttomBar_text_4);
        setWhiteTheme(true);
        menuAdapter = new ButlerMenuAdapter(getActivity());
        // The fragment itself handles item clicks, through onItemClick.
        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 打开报修页面
     */
    public void openRepair() {
        // Without a bound house the user gets a toast and no screen opens.
        if (ResidentSession.getInstance().getHouse() == null) {
            ToastUtil.showResId(getContext(), R.string.general_unbind_community);
            return;
        }
        Intent intent = new Intent(getContext(), RepairActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 打开布防设置
     */
    public void openArmingSetting() {
        if (ResidentSession.getInstance().getHouse() == null) {
            ToastUtil.showResId(getContext(), R.string.general_unbind_community);
            return;
        }
        Intent intent = new Intent(getActivity(), ArmingSettingActivity.class);
        startActivity(intent);
        // The slide-in animation is applied to the transition started just before, which is why it
        // comes after startActivity.
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_out_none); // 设置动画
    }

    /**
     * 呼叫投诉热线
     */
    public void callComplaintsTel() {
        if (ResidentSession.getInstance().getHouse() == null) {
            ToastUtil.showResId(getContext(), R.string.general_unbind_community);
            return;
        }
        // phoneNumber stays null when the house has no community. An empty number shows the
        // butlerFrg_item_describe toast instead of dialing.
        String phoneNumber = null;
        if (ResidentSession.getInstance().getHouse().getCommunity() != null) {
            phoneNumber = ResidentSession.getInstance().getHouse().getCommunity().getComplaintsTel();
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showResId(getContext(), R.string.butlerFrg_item_describe);
        } else {
            IntentUtils.dialPhone(getActivity(), phoneNumber);
        }
    }

    /**
     * 呼叫咨询热线
     */
    public void callConsultationTel() {
        if (ResidentSession.getInstance().getHouse() == null) {
            ToastUtil.showResId(getContext(), R.string.general_unbind_community);
            return;
        }
        // Same flow as callComplaintsTel, but it reads the community's consultation number.
        String phoneNumber = null;
        if (ResidentSession.getInstance().getHouse().getCommunity() != null) {
            phoneNumber = ResidentSession.getInstance().getHouse().getCommunity().getConsultationTel();
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showResId(getContext(), R.string.butlerFrg_item_describe);
        } else {
            IntentUtils.dialPhone(getActivity(), phoneNumber);
        }
    }

    /**
     * 扫描二维码
     */
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
        // Request code 2 matches the scan in ButlerCordovaFragment. Because the activity starts
        // the scanner, the activity receives the result.
        getActivity().startActivityForResult(intent, 2);
    }

    /**
     * 打开我的物业费
     */
    private void openPropertyCosts() {
        // Unlike the other menu actions, this opens without checking for a bound house.
        Intent intent = new Intent(getActivity(), PropertyCostsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ButlerMenuItem item = menuAdapter.getMenuItem(position);
        // Type 2 opens repair, 3 arming settings, 4 the consultation call, 5 the complaint call
        // and 6 property costs. Any other type, such as 1, does nothing.
        switch (item.getType()) {
            case 2:
                openRepair();
                break;
            case 3:
                openArmingSetting();
                break;
            case 4:
                callConsultationTel();
                break;
            case 5:
                callComplaintsTel();
                break;
            case 6:
                openPropertyCosts();
                break;
        }

    }


}
