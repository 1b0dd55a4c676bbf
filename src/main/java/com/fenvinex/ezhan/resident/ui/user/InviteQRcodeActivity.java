/*
 * Shows an invitation QR code for the current house. beforeInit takes the house from
 * ResidentSession so that a code can be drawn at once. A HouseDetailEvent with id 260 then fetches
 * fresh details and redraws the code from the result. The code is the JSON of a
 * HouseAddEvent.Request that holds only the house id. An error code containing WS_DEVICE_6001
 * opens a message dialog.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;

import unnamed.QrCodeGenerator;
import unnamed.DialogFactory;
import unnamed.ActionTracker;
import unnamed.EventBus2;
import unnamed.JsonParser;
import unnamed.ResidentSession;
import unnamed.DialogCallback;
import org.greenrobot.eventbus.Subscribe;

/**
 * 名         称: InviteQRcodeActivity
 * 功能描述: 邀请家人二维码故事
 */
public class InviteQRcodeActivity extends BaseTopbarActivity {
    @Bind(R.id.apartment_invite_qrcode_img)
    ImageView mIVQrcode;
    @Bind(R.id.mTViewAddress)
    TextView mTViewAddress;

    private HouseBean house;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        house = ResidentSession.getInstance().getHouse();
    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.activity_invite_qrcode);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.inviteQRcodeAct_title);

        // Drawing before loading shows the session copy straight away. If the session has no
        // house, nothing is drawn until a detail result arrives.
        showQrCode();
        loadHouseDetail();

    }

    /**
     * 加载住宅数据
     */
    public void loadHouseDetail() {

        // Paired with ActionTracker.hideLoading(260) in houseDetialEvent, which runs on every outcome.
        ActionTracker.showLoading(this, 260);
        // 先拉取最新的住宅详情
        EventBus2.getInstance().post(HouseDetailEvent.createEvent(260L));

    }

    /**
     * 显示二维码
     */
    public void showQrCode() {
        if (house != null) {
            // Only the house id is filled in; the other two request fields are null.
            HouseAddEvent.Request request = new HouseAddEvent.Request(house.getId(), null, null);
            // The bitmap is square: both sides use the apartment_invite_qr_icon dimension in
            // pixels.
            Bitmap bmpShare = QrCodeGenerator.encode(JsonParser.toJson(request), null,
                    getResources().getDimensionPixelSize(R.dimen.apartment_invite_qr_icon),
                    getResources().getDimensionPixelSize(R.dimen.apartment_invite_qr_icon), null);
            mIVQrcode.setImageBitmap(bmpShare);
        }
    }

    @Subscribe
    public void houseDetialEvent(HouseDetailEvent evt) {
        ActionTracker.hideLoading(260);
        if (evt.isSuccess()) {
            if (evt.response() != null && evt.response().isSuccess()) {
                // A successful response without a result keeps the earlier house and the code
                // already shown.
                if (evt.response().getResult() != null) {
                    house = evt.response().getResult();
                    showQrCode();
                }
            }else{
                // A null response maps to an empty code, which never matches, so no dialog
                // appears. Other error codes and failed requests show nothing beyond hiding the
                // indicator.
                String errorCode = evt.response() == null ? "" : evt.response().getErrorCode();
                if(errorCode.contains("WS_DEVICE_6001")){
                    final ShowMsgDialog dialog = DialogFactory.createShowMsgDialog(this, getString(R.string.general_unbind_community), null);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onConfirm(Object tag, Object obj) {
                            // Confirming only closes the dialog. The screen stays open with
                            // whatever code was drawn before.
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Object obj) {

                        }
                    });
                    dialog.show();
                }
            }
        }
    }
}
