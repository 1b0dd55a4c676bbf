/*
 * Shows the signed-in resident's nickname, phone number and avatar, and lets the user change the
 * avatar and nickname or open the invite-code and address pages. The views are written only by
 * refreshInfo, which rereads the session account. Edits are not applied to the views directly:
 * they are posted as update events on the shared event bus. The screen redraws when an
 * AccountInfoChangedEvent arrives, which also hides the avatar-upload indicator. A new avatar path
 * can come from the image picker callback or from an activity result with a "urls" extra, and both
 * go through updateAvatar.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoUpdateEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfoChangedEvent;
import unnamed.ActionTracker;
import unnamed.DialogFactory;
import unnamed.DialogCallback;
import unnamed.EventBus2;
import unnamed.ImageInfo;
import unnamed.ImageLoader2;
import unnamed.ImagePickConfig;
import unnamed.ImagePicker;
import unnamed.NicknameDialog;
import unnamed.ResidentSession;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;
import unnamed.ToastUtil;

public class AccountInfoActivity extends BaseTopbarActivity implements DialogCallback {

    @Bind(R.id.accountInfoActTViewNiceName)
    TextView mTViewNiceName;
    @Bind(R.id.accountInfoActTViewPhone)
    TextView mTViewPhone;
    @Bind(R.id.accountInfoActIViewAvatar)
    ImageView mIViewAvatar;

    /**
     * Snapshot of the session account taken by refreshInfo; while it is null, tapping the nickname
     * row does nothing.
     */
    private Account account;
    /**
     * Created on the first nickname tap and reused afterwards, so its starting text is the name
     * the account had at that first tap.
     */
    private NicknameDialog nickDialog;
    /**
     * Picker settings shared by every avatar change: at most one image, cropping and the camera
     * option enabled, and no paths pre-selected.
     */
    private ImagePickConfig imagePickerConfig = new ImagePickConfig.Builder()
            .setMaxCount(1).setEnableCrop(true).setShowCamera(true).setSelectedPaths(new ArrayList<String>()).build();

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.account_info_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.accountInfoAct_title);

        // Fills the views from the session before posting the info request with id 21, so current
        // values appear at once; this screen's only subscriber for that event type is the empty
        // accountInfoEvent.
        refreshInfo();
        EventBus2.getInstance().post(AccountInfoEvent.create(21L));
    }

    private void refreshInfo() {
        account = ResidentSession.getInstance().getAccount();
        // With no account the three views keep whatever they already showed; nothing is cleared.
        if (account != null) {
            TextViewUtil.setFirstNonEmptyText(mTViewNiceName, account.getName(), account.getPhonenum());
            TextViewUtil.setTextOrEmpty(mTViewPhone, account.getPhonenum());

            ImageLoader2.displayImage(mIViewAvatar, account.getAvatar(), 3);
        }
    }

    @OnClick(R.id.accountInfoActLayoutAvatar)
    public void changeAvatar() {
        ImagePicker.openGallery(1, imagePickerConfig, new ImagePicker.ImagePickListener() {
            @Override
            public void onHanlderSuccess(int requestCode, List<ImageInfo> resultList) {
                // An empty result list leaves the avatar unchanged; otherwise only the first entry
                // is used, matching the one-image limit in imagePickerConfig.
                if (!resultList.isEmpty()) {
                    String file = resultList.get(0).getPhotoPath();
                    updateAvatar(file);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showText(AccountInfoActivity.this, errorMsg);
            }
        });
    }

    @OnClick(R.id.accountInfoActLayoutNiceName)
    public void changeNiceName() {
        if (account != null) {
            if (nickDialog == null) {
                nickDialog = DialogFactory.createNicknameDialog(account.getName());
            }
            // The listener is set on every open so a reused dialog still reports onConfirm and
            // onCancel to this activity.
            nickDialog.setListener(this);
            nickDialog.show(getSupportFragmentManager(), null);
        }
    }

    @OnClick(R.id.accountInfoActLayoutQCode)
    public void qcode() {
        Intent intent = new Intent(this, InviteQRcodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.accountInfoActLayoutAddressManager)
    public void addressManager() {
        CordovaUtils.newPage(this, "manageAddress");
    }

    @OnClick(R.id.accountInfoActLayoutPhone)
    public void changePhone() {
    }

    public void updateAvatar(String avatar) {
        // Loading indicator 6 stays up until accountInfoChange hides the same id; the update event
        // carries 6 as well.
        ActionTracker.showLoading(this, 6);
        EventBus2.getInstance().post(AccountInfoUpdateEvent.createUpdateAvatar(6L, avatar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is checked: any successful result with a "urls" string extra is taken as
        // a new avatar path, and the superclass still receives every result.
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("urls")) {
                String file = data.getStringExtra("urls");
                updateAvatar(file);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfirm(Object tag, Object data) {
        nickDialog.dismiss();
        // The dialog is dismissed before the type check, so a confirm with null or non-string data
        // closes it without posting an update.
        if (data != null && data instanceof String) {
            String nickname = (String) data;
            EventBus2.getInstance().post(AccountInfoUpdateEvent.createUpdateNick(6L, nickname));
        }
    }

    @Override
    public void onCancel(Object tag) {

    }

    @Subscribe
    public void accountInfoChange(AccountInfoChangedEvent event) {
        // Hides indicator 6 on every account change, including ones caused by a nickname edit,
        // then rereads the session account into the views.
        ActionTracker.hideLoading(6);
        refreshInfo();
    }

    @Subscribe
    public void accountInfoEvent(AccountInfoEvent event) {
        //DO NOTHING
    }

}
