package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, login screen, main screen. */
public class StartTest extends AppTest {
    static final String PHONE = "13912345670";
    static final String PASSWORD = "secret123";

    private LoginActivity typeIntoLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginActETextAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.loginActETextPwd)).setText(password);
        login.findViewById(R.id.loginActBtnLogin).performClick();
        return login;
    }

    @Test
    public void withoutStoredAccountTheLauncherShowsLogin() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void registeredPhoneAndPasswordOpenTheMainScreen() throws Exception {
        register(PHONE, PASSWORD);
        LoginActivity login = typeIntoLogin(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(login.isFinishing());
    }

    @Test
    public void startedAgainWithTheStoredTokenItGoesToTheMainScreen() throws Exception {
        register(PHONE, PASSWORD);
        assertTrue(request(AccountLoginEvent.createLogin(3L, PHONE, PASSWORD)).response().isSuccess());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyPhoneShowsTheHintAndStays() throws Exception {
        LoginActivity login = typeIntoLogin("", PASSWORD);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView);
        assertEquals(login.getString(R.string.loginAct_input_phone_null_hint), toast.getText().toString());
        assertNull(startedScreen());
        assertFalse(login.isFinishing());
    }
}
