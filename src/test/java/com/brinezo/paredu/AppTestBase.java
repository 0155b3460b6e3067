package com.brinezo.paredu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.rly.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the backend stand-in, started in this JVM on the
 * port that the app's base_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // As on a device: Retrofit then hands its answers to the main thread, as the screens expect.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Each test starts with the backend's seed state, and with no screen of an earlier test still
     * subscribed to the app's event bus (a static of the app's process).
     */
    @Before
    public void startServer() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StubServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    /** The IM stand-in keeps its login in a static field: each test starts logged out of it. */
    @After
    public void logOutOfIm() {
        // Butter Knife re-enables its (static) click debouncing in a posted task: let it run.
        shadowOf(Looper.getMainLooper()).idle();
        if (ECDevice.isInitialized()) {
            SDKCoreHelper.logout(false);
        }
    }

    /** Logs in through the login screen, as a user would, and waits until the screen closes. */
    public static Activity_Login logIn(String phone, String password) {
        final Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_loginName)).setText(phone);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        tap(login.findViewById(R.id.button_login_doLogin));
        waitUntil("the login screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return login;
    }

    private static long lastTap;

    /** A user's tap, a moment after the last one: the screens drop taps within 300 ms of the clock. */
    public static void tap(View view) {
        try {
            Thread.sleep(Math.max(0, lastTap + 310 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Waits for the activity to start another one and starts that one the way Android would. */
    public static <T extends Activity> T follow(final Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitUntil("a started " + expected.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The texts of the views that a person would see. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
