package com.fenvinex.ezhan.resident.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ActivityStack;
import unnamed.BaseActivity;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.AuthFailEvent;

/**
 * The start screen: tries an auto login with the stored token; the main screen when it succeeds,
 * the login screen when it fails (AccountBusiness then posts an AuthFailEvent, or the event comes
 * back failed). It finishes either way.
 */
public class LauncherActivity extends BaseActivity {

    private boolean done = false;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        EventBus2.getInstance().post(AccountLoginEvent.createAutoLogin(1L));
    }

    @Subscribe
    public void autoLoginEvent(AccountLoginEvent event) {
        if (event.getEventId() == 1L) {
            leave(event.isSuccess());
        }
    }

    @Subscribe
    public void autoLoginFailed(AuthFailEvent event) {
        leave(false);
    }

    private void leave(boolean loggedIn) {
        if (done) {
            return;
        }
        done = true;
        if (loggedIn) {
            // the unlock shortcut's "action" goes on to the main screen
            ActivityStack.getInstance().finishAll(MainActivity.class);
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        } else {
            IntentUtils.startLogin(this);
        }
        finish();
    }
}
