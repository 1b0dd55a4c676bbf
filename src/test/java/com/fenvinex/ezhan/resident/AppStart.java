package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.ui.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command of the README (not part of the test run): starts the app from its launcher
 * in Robolectric against the stub server and prints the screen it lands on with its visible texts.
 */
public class AppStart extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        String screen = nextStarted();
        Activity shown = Robolectric.buildActivity((Class<Activity>) Class.forName(screen)).setup().get();
        idleUntil(() -> true);
        StringBuilder texts = new StringBuilder();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("Server: " + server.getUrl());
        System.out.println("Screen: " + screen);
        System.out.println("Texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [(").append(hint).append(")]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
