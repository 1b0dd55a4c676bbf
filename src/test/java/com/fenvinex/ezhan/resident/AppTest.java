package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import stubs.server.StubServer;
import unnamed.ApiEvent;
import unnamed.AppConfig;
import unnamed.VoipCallManager;
import unnamed.DbManager;
import unnamed.EventBus2;
import unnamed.PushManager;
import unnamed.AppPreferences;
import unnamed.PayManager;
import unnamed.ResidentSession;
import unnamed.UploadManager;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app as Robolectric starts it, against a fresh stub server; what comes
 * back on the bus is collected so a test can wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected final List<Object> received = new CopyOnWriteArrayList<>();
    private final Collector collector = new Collector(received);

    public static class Collector {
        private final List<Object> received;

        Collector(List<Object> received) {
            this.received = received;
        }

        @Subscribe
        public void on(Object event) {
            received.add(event);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        AppConfig.serverUrl = server.getUrl();
        EventBus2.getInstance().register(collector);
    }

    @After
    public void stopServer() throws Exception {
        // Lets the last taps settle (ButterKnife blocks taps until the main looper runs again).
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.getInstance().unregister(collector);
        EventBus2.getInstance().unregister(ResidentSession.getInstance());
        server.stop();
        PayManager.getInstance().answerNextWith(null); // a test's chosen payment answer ends with it
        // The app's singletons outlive a test in this JVM; the next test's app start makes new ones.
        for (Class<?> c : new Class<?>[]{ResidentSession.class, DbManager.class, AppPreferences.class,
                PushManager.class, VoipCallManager.class, UploadManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    protected void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the event and waits until the bus hands it back with its result. */
    protected <T extends ApiEvent> T request(final T event) throws Exception {
        EventBus2.getInstance().post(event);
        idleUntil(() -> received.contains(event));
        received.remove(event);
        return event;
    }

    /** Waits for the next event of this type that the bus delivers. */
    protected <T> T await(final Class<T> type) throws Exception {
        idleUntil(() -> received.stream().anyMatch(type::isInstance));
        for (Object o : received) {
            if (type.isInstance(o)) {
                received.remove(o);
                return type.cast(o);
            }
        }
        return null;
    }

    /** Registers an account through the app's own events: picture code, SMS code, register. */
    protected void register(String phone, String password) throws Exception {
        assertTrue(request(ImgVerifyEvent.createEvent(101L)).isSuccess());
        assertTrue(request(MCodeEvent.createDefModeEvent(102L, phone, server.lastImgCode()))
                .response().isSuccess());
        assertTrue(request(AccountRegisterEvent.createRequest(104L, phone, password,
                server.lastSmsCode(phone))).response().isSuccess());
    }

    /** Registers and logs in through the app's events, as the login screen does. */
    protected void registerAndLogin(String phone, String password) throws Exception {
        register(phone, password);
        assertTrue(request(AccountLoginEvent.createLogin(3L, phone, password)).response().isSuccess());
    }

    /** The next screen of the app that was started (system intents skipped), or null. */
    protected String startedScreen() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Waits for the next screen the app starts. */
    protected String nextStarted() throws Exception {
        String[] screen = new String[1];
        idleUntil(() -> (screen[0] = startedScreen()) != null);
        return screen[0];
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent from) {
        return Robolectric.buildActivity(type, from == null ? new Intent(RuntimeEnvironment.getApplication(), type) : from).setup();
    }

    /** The first screen the app starts (any started after it are dropped). */
    protected Intent started() throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && found[0] == null) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next started screen of that class (earlier ones are dropped). */
    protected Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && found[0].getComponent() != null && found[0].getComponent().getClassName().equals(screen.getName()));
        return found[0];
    }

    /** A tap once the main looper ran (ButterKnife takes a tap only after the last one's frame), then the looper again. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's ToastUtil view, else a plain one), or null. */
    protected static String toast() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.messageTextView)).getText().toString();
    }

    /** The first view under v (v included) that matches. */
    protected static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of that type in the tree. */
    protected static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The list on a screen or a fragment. */
    protected static ListView listOf(Object on) {
        return find(on instanceof Activity ? ((Activity) on).getWindow().getDecorView() : ((Fragment) on).getView(), ListView.class);
    }

    protected static int rows(ListView l) {
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }
}
