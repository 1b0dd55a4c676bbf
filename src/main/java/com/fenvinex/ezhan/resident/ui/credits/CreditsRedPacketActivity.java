/*
 * Posts a credits info request and shows the red packet dialog when the matching reply arrives.
 * afterInit posts a CreditsInfoEvent with event id 4176 and this instance's requestId.
 * creditsEvent receives every CreditsInfoEvent but acts only on one that carries both that id and
 * the same requestId, so replies meant for other screens are ignored. A successful reply opens
 * CreditsReadPacketDialog, whose dismissal finishes this activity; any failure shows an error and
 * finishes at once.
 */
package com.fenvinex.ezhan.resident.ui.credits;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.CreditsReadPacketDialog;

import unnamed.ActionTracker;
import unnamed.BaseActivity;
import unnamed.DensityUtil;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;

public class CreditsRedPacketActivity extends BaseActivity {

    /**
     * Per-instance tag that the reply echoes back in its request, letting creditsEvent tell its
     * own reply from one posted for another screen.
     */
    private int requestId;

    public CreditsRedPacketActivity() {
        requestId = DensityUtil.randomInt(0,1000);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.credit_red_packet_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        //发送请求红包信息事件
        EventBus2.getInstance().post(CreditsInfoEvent.create(4176L, Integer.valueOf(requestId)));
    }

    /**
     * 请求响应
     */
    @Subscribe
    public void creditsEvent(CreditsInfoEvent event) {
        //响应红包发送请求的
        if (event.getEventId() == 4176L
                && event.request().getRedPacketRequestId() == requestId) {
            ActionTracker.hideLoading(4176);
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                System.out.println("creditsEvent -->self code --->" + requestId + "  event code---->" + event.request().getRedPacketRequestId());
                CreditsReadPacketDialog creditsReadPacketDialog = CreditsReadPacketDialog.newInstance(event.response().getResult());
                creditsReadPacketDialog.show(getSupportFragmentManager(), creditsReadPacketDialog.toString());

            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.creditsGenerate_error);
                finish();

            }
        }
    }

}
