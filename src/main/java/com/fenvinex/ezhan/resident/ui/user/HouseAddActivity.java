/*
 * Adds a house to the resident's account, either from a scanned QR code or from a typed invitation
 * code. Scanning starts CustomCaptureActivity with request code 2, and onActivityResult passes the
 * returned extras to ScanResultHandler. Typing opens a NicknameDialog; the confirmed text is
 * posted on EventBus2 as a HouseAddEvent with id 258, and a loading indicator with the same id is
 * shown. houseAddEvent hides that indicator and then either ends the activity or shows an error.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ActionTracker;
import unnamed.DialogCallback;
import unnamed.EventBus2;
import unnamed.NicknameDialog;
import unnamed.ErrorMessageUtil;
import unnamed.ScanResultHandler;
import org.greenrobot.eventbus.Subscribe;

/**
 * 名         称: HouseAddActivity
 * 功能描述: 住宅增加活动
 */
public class HouseAddActivity extends BaseTopbarActivity {
    @Bind(R.id.apartment_add_qrcode_layout)
    View ApartmentAddQrcodeLayout;
    @Bind(R.id.apartment_add_qrcode_line)
    View ApartmentAddQrcodeLine;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.house_add_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.houseAddAct_title);

        // When the string resource tonell_customiization is "true", the scan row and its divider
        // are hidden, and only the invitation-code path remains. INVISIBLE keeps their space in
        // the layout.
        if(!TextUtils.isEmpty(getString(R.string.tonell_customiization)) && getString(R.string.tonell_customiization).equals("true")){
            ApartmentAddQrcodeLine.setVisibility(View.INVISIBLE);
            ApartmentAddQrcodeLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an Intent are handled, and resultCode is not checked. A scan
        // that returns no data does nothing.
        if (data != null) {
            switch (requestCode) {
                // Matches the request code that qrcodeScan passes to startActivityForResult.
                case 2:
                    Bundle extra = data.getExtras();
                    ScanResultHandler.handleScanResult(HouseAddActivity.this, extra);
                    break;

                default:
                    break;
            }
        }
    }


    @OnClick(R.id.apartment_add_qrcode_btn)
    public void qrcodeScan() {
        Intent intent = new Intent(HouseAddActivity.this, CustomCaptureActivity.class);
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.apartment_add_invite_btn)
    public void inputInvitationCode() {
        // The code typed is bound like a scanned device code; houseAddEvent closes the screen.
        Bundle args = new Bundle();
        args.putString(".title", getString(R.string.houseAddAct_input_code));
        args.putString(".hint", getString(R.string.houseAddAct_input_code));
        final NicknameDialog dialog = NicknameDialog.newInstance(args);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object code) {
                dialog.dismiss();
                // The id 258 ties this indicator to the hideLoading(258) call in houseAddEvent.
                ActionTracker.showLoading(HouseAddActivity.this, 258);
                // The dialog result is cast to String, so the dialog must return its text as a
                // String.
                EventBus2.getInstance().post(HouseAddEvent.createHosueAddEvent(258L, (String) code, 1));
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Subscribe
    public void houseAddEvent(HouseAddEvent event) {
        // The indicator is hidden before any branch runs, so it goes away on success, on a failed
        // response and on a failed request.
        ActionTracker.hideLoading(258);
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                finish();
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.houseAddAct_error);
            }
        } else {
            // A failed request and a missing or unsuccessful response show the same
            // houseAddAct_error fallback message.
            ErrorMessageUtil.showResultError(this, event, R.string.houseAddAct_error);
        }
    }
}
