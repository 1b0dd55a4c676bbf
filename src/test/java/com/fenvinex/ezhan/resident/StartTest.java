/*
 * Checks where the launcher sends the user, by reading the next activity it started and whether it
 * finished itself.
 */
package com.fenvinex.ezhan.resident;

import android.app.Activity;

import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher opens the login screen or, with a stored login, the main screen. */
public class StartTest extends AppTest {

    @Test
    public void withoutStoredAccountTheLauncherShowsLogin() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Without a stored login, the launcher starts the login screen and closes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void startedAgainWithTheStoredTokenItGoesToTheMainScreen() throws Exception {
        // Registering and logging in leaves the stored token the launcher reads.
        registerAndLogin("13912345670", "secret123");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work so that any check the main screen queues has run before
        // the finishing check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }
}
