/*
 * Shows the resident's profile page: name, avatar, the current house address and its smart-home
 * bind state, plus buttons that open other screens. afterInit styles the top bar and reads the
 * current house from ResidentSession. When the account or house is missing, an event is posted on
 * EventBus2, and the @Subscribe handlers redraw the same text views when house or session events
 * arrive. The house field caches the session's current house and is rewritten by each
 * house-related handler. Both the scan button and the bind dialog open CustomCaptureActivity
 * through the activity with request code 2.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.fenvinex.ezhan.resident.ui.user.HouseListActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import unnamed.OnPermissionsGranted;
import unnamed.PermissionHelper;
import unnamed.EventBus2;
import unnamed.ResidentSession;
import unnamed.AccountInfoChangedEvent;
import unnamed.SessionChangedEvent;
import unnamed.DialogCallback;
import unnamed.IntentUtils;
import unnamed.ImageLoader2;
import unnamed.TextViewUtil;
import unnamed.DrawableUtil;
import unnamed.ScanResultHandler;

public class UserFragment extends BaseTopbarFragment implements PermissionHelper.PermissionCallbacks {


    /**
     * The view fields are package-private so the generated ViewBinder can assign them. They are
     * null after unbind.
     */
    @Bind(R.id.userFrgIViewUserAvatar)
    ImageView mIViewUserAvatar;
    @Bind(R.id.userFrgTViewUserName)
    TextView mTViewUserName;
    @Bind(R.id.userFrgTViewHouseAddress)
    TextView mTViewHouseAddress;
    @Bind(R.id.userFrgTViewUserGoodCount)
    TextView mTViewUserGoodCount;
    @Bind(R.id.userFrgViewSmartHouseBindText)
    TextView mTViewUserSmartHouseBind;


    /**
     * This holds the last current house read from the session or from a detail response. Null
     * means none is known, and the house part of the screen is then left as it is or reset to the
     * unbound label.
     */
    private HouseBean house = null;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.main_fragment_user_xzj;
    }

    /**
     * The scan button is built in code and tinted white so it stands out on the dark top bar. Its
     * id must equal R.id.mIViewScan, or the ViewBinder cannot find it to attach the click handler.
     */
    @Override
    public void initView(LayoutInflater inflater) {

        // White scan button added to the top bar
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageDrawable(DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_scan), Color.rgb(255, 255, 255)));
        mIViewScan.setId(R.id.mIViewScan);
        // The same topbar_button_padding value is applied on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_5);
        setTextColor(getResources().getColor(R.color.white));
        setTopBarBackgroundColor(getResources().getColor(R.color.app_basic));
        hideBackBtn();
        hideButtomLine();
        setWhiteTheme(true);
        setBaseTopBar();
        // This second background call overrides the app_basic colour set above, so the top bar
        // ends up transparent.
        setTopBarBackgroundColor(Color.TRANSPARENT);

        // The house is loaded last, after the top bar is configured.
        loadHouse();
    }

    /**
     * The account part and the house part are drawn independently. A null account leaves the name
     * and avatar untouched, and a null house leaves the address and bind label untouched. For the
     * address, the construction's full name is used when a construction exists, otherwise the
     * house's addr. The house label string is passed after it as the fallback.
     */
    private void refreshViews()
    {
        Account account = ResidentSession.getInstance().getAccount();
        if(account != null) {
            TextViewUtil.setFirstNonEmptyText(mTViewUserName, account.getName(), account.getPhonenum());
            ImageLoader2.displayImage(mIViewUserAvatar, account.getAvatar(), 3);
        }
        if(house != null)
        {
            TextViewUtil.setFirstNonEmptyText(mTViewHouseAddress, house.getConstruction() == null ? house.getAddr(): house.getConstruction().getFullName(), getContext().getString(R.string.userFrg_item_text_house));
            mTViewUserSmartHouseBind.setText(house.isSmartHomeBind() ? R.string.userFrg_item_text_house_isbind : R.string.userFrg_item_text_house);
        }
    }

    @Override
    public void lazyLoad() {
        // Nothing is posted when the session already has an account.
        Account account = ResidentSession.getInstance().getAccount();
        if (account == null) {
            EventBus2.getInstance().post(AccountInfoEvent.create(21));
        }
    }

    /**
     * refreshViews runs before the null check, so the account part is drawn even when no house is
     * cached yet.
     */
    private void loadHouse() {
        house = ResidentSession.getInstance().getHouse();
        refreshViews();
        // No cached house: request the details from the server
        if (house == null) {
            EventBus2.getInstance().post(HouseDetailEvent.createEvent(260));
        }
    }



    @OnClick(R.id.userFrgViewUserInfo)
    public void userInfo(){
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(intent);
    }

    /**
     * The order, coupon, credit and wallet buttons all open a CordovaUtils page chosen by a fixed
     * key string. No native activity is started for them.
     */
    @OnClick(R.id.userFrgViewUserGood)
    public  void userGood(){
        CordovaUtils.newPage(getActivity(), "myOrder");
    }

    @OnClick(R.id.UserFrgViewHouseSwitch)
    public void houseSwitch(){
        Intent intent = new Intent(getActivity(),HouseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewDiscountCoupon)
    public void discountCoupon(){
        CordovaUtils.newPage(getActivity(), "coupon");
    }

    @OnClick(R.id.userFrgViewDiscountCredit)
    public void discountCredit(){
        CordovaUtils.newPage(getActivity(), "credit");
    }

    @OnClick(R.id.userFrgViewShortCut)
    public void createShortCut() {

        IntentUtils.addUnlockShortcut(getActivity(), "unclock");
    }

    @OnClick(R.id.userFrgViewSetting)
    public void setting(){
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewWalletCredits)
    public void wallet(){
        CordovaUtils.newPage(getActivity(), "wallet");
    }

    /**
     * Nothing happens when the session has no house. A house that is already bound gets the unbind
     * dialog, and an unbound one gets the bind dialog.
     */
    @OnClick(R.id.userFrgViewSmartHouse)
    public void smartHouseBind() {

        if (ResidentSession.getInstance().getHouse() != null) {
            if (ResidentSession.getInstance().getHouse().isSmartHomeBind()) {
                showUnbindDialog();
            } else {
                showBindDialog();
            }

        }
    }

    /**
     * Request code 1 matches the code passed to requestPermissions below, linking the grant result
     * back to this method.
     */
    @OnPermissionsGranted(requestCode = 1)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        if (PermissionHelper.hasPermissions(getContext(), "android.permission.CAMERA")) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            // startActivityForResult is called on the host activity, so the scan result with code
            // 2 goes to the activity's onActivityResult, not to this fragment.
            this.getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.permission_error_camera),
                    1, "android.permission.CAMERA");
        }
    }

    @Subscribe
    public void houseDetialEvent(HouseDetailEvent event) {
        // The handler acts only when both the event and its response report success. A failed
        // request leaves the screen and the cached house unchanged.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            house = event.response().getResult();
            if (house != null) {
                TextViewUtil.setFirstNonEmptyText(mTViewHouseAddress, house.getConstruction() == null ? house.getAddr(): house.getConstruction().getFullName(), getContext().getString(R.string.userFrg_item_text_house));
                if (house.isSmartHomeBind()) {
                    mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
                } else {
                    mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
                }
            } else {
                // A successful response with no house resets the bind label but keeps the previous
                // address text.
                mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
            }
        }
    }

    @Subscribe
    public void houseDeleteEvent(HouseDeleteEvent event) {
        // The current house is re-read after a deletion. With none left, the address is cleared;
        // otherwise the address and bind label are redrawn from the new current house.
        house = ResidentSession.getInstance().getHouse();
        if (house == null) {
            mTViewHouseAddress.setText("");
            if (house != null && house.isSmartHomeBind()) {
                mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
            } else {
                mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
            }
        } else {
            refreshViews();
        }
    }

    /**
     * On a session change, only the house part is redrawn from the session. With no house, the
     * address is emptied and the label shows the unbound text. The name and avatar are not
     * refreshed here.
     */
    @Subscribe
    public void houseChangeEvent(SessionChangedEvent event) {
        house = ResidentSession.getInstance().getHouse();
        if (house != null) {
            TextViewUtil.setFirstNonEmptyText(mTViewHouseAddress, house.getConstruction() == null ? house.getAddr(): house.getConstruction().getFullName(), getContext().getString(R.string.userFrg_item_text_house));
            if (house.isSmartHomeBind()) {
                mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
            } else {
                mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
            }
        } else {
            mTViewHouseAddress.setText("");
            mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
        }
    }

    /**
     * Account changes redraw through refreshViews, which also redraws the house part from the
     * cached field.
     */
    @Subscribe
    public void accountInfoChange(AccountInfoChangedEvent event)
    {
        refreshViews();
    }

    /**
     * The confirm button opens the capture screen with request code 2, the same path the scan
     * button takes. Cancel does nothing. "bindMaster" is the tag passed to the dialog.
     */
    private void showBindDialog() {
        ConfirmDialog.create(getContext(), getString(R.string.device_scan_confirm_msg), "bindMaster").setButtonTexts(getString(R.string.device_scan_confirm_sure_button), getString(R.string.device_scan_confirm_cancel_button)).setCallback(new DialogCallback() {

            @Override
            public void onCancel(Object tag) {

            }

            @Override
            public void onConfirm(Object tag, Object data) {
                Intent intent = new Intent(getActivity(), CustomCaptureActivity.class);
                UserFragment.this.getActivity().startActivityForResult(intent, 2);
            }
        }).show();
    }

    private void showUnbindDialog() {
        ConfirmDialog.create(getContext(), getString(R.string.device_unbind_confirm_msg), "bindMaster").setButtonTexts(getString(R.string.device_unbind_confirm_sure_button), getString(R.string.device_unbind_confirm_cancel_button)).setCallback(new DialogCallback() {

            @Override
            public void onCancel(Object tag) {

            }

            @Override
            public void onConfirm(Object tag, Object data) {
                // The house is re-read from the session at confirm time, not captured when the
                // dialog opened. Without a construction, no unbind request is posted.
                if(ResidentSession.getInstance().getHouse().getConstruction() != null)
                {
                    // The unbind request carries ScanResultHandler.ID_UNBIND_MASTER and the
                    // construction id. The bind label is not changed here.
                    EventBus2.getInstance().post(DeviceBindEvent.createUnBindRequest(ScanResultHandler.ID_UNBIND_MASTER, ResidentSession.getInstance().getHouse().getConstruction().getId()));
                }
            }
        }).show();
    }


    /**
     * The result is passed on to PermissionHelper, which calls back onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The granted callback is empty, so after a grant the scan must be started by tapping the
     * button again unless the helper uses the OnPermissionsGranted annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A denial is ignored and the capture screen is not opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
