/*
 * Shows one community bulletin, taken either from a bulletin passed in the intent or fetched over
 * the event bus by a push id. beforeInit reads both extras, and afterInit chooses which source to
 * use. The subscribed handler either fills the text in place or, when the bulletin has a body,
 * opens that body in a browser and closes this screen.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.EventBus2;
import unnamed.ErrorMessageUtil;
import unnamed.IntentUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;

public class BulletinDetialActivity extends BaseTopbarActivity {
    private BulletinBean bulletin;
    private String pushDetailId;

    @Bind(R.id.bulletinDetailActTViewContent)
    TextView mTViewContent;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Either extra may be absent, which leaves its field null; with neither extra present,
        // afterInit only sets the title.
        if (getIntent().hasExtra("bulletinInfo")) {
            bulletin = (BulletinBean) getIntent().getSerializableExtra("bulletinInfo");
        }

        if (getIntent().hasExtra("pushDetialId")) {
            pushDetailId = getIntent().getStringExtra("pushDetialId");
        }
    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.bulletin_detial_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_1);
        // A passed-in bulletin takes priority, so the push id is fetched only when no bulletin
        // came with the intent.
        if (bulletin != null) {
            showBulletin();
        } else {
            if (pushDetailId != null) {
                requestDetail();
            }
        }
    }

    /**
     * 填充信息
     */
    private void showBulletin() {
        if (bulletin != null) {
            setTitleWithExtra(bulletin.getTitle());
            TextViewUtil.setTextOrEmpty(mTViewContent, bulletin.getContent());
        }
    }

    private void requestDetail() {
        showLoading();
        // The reply arrives in bulletinDetalEvent, which hides the loading indicator shown here on
        // success and on failure alike.
        EventBus2.getInstance().post(BulletinDetialEvent.createRequst(2052L, pushDetailId));
    }

    @Subscribe
    public void bulletinDetalEvent(BulletinDetialEvent event) {
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Replies whose request id is not pushDetailId are ignored. This keeps a detail
            // requested for another id from replacing this screen's content.
            if (event.request().getId() != null && event.request().getId().equals(pushDetailId)) {
                bulletin = event.response().getResult();
                // An empty body means the content is shown here; otherwise the body is opened in
                // the browser with the title, and this screen finishes.
                if (StringUtils.isEmpty(bulletin.getBody())) {
                    showBulletin();
                } else {
                    IntentUtils.openBrowser(this, bulletin.getBody(), bulletin.getTitle());
                    finish();
                }

            }
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.bulletinDetailAct_failed);
        }
    }
}
