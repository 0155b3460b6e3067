package com.brinezo.paredu;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.Activity_Prepare;
import com.brinezo.paredu.fragment.main.Fragment_Main;
import com.brinezo.paredu.rly.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the backend stand-in, started in this JVM on the
 * port that the app's base_url setting names. The helpers below drive the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // As on a device: Retrofit then hands its answers to the main thread, as the screens expect.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The screens this test opened (they are never destroyed). */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * Each test starts with the backend's seed state, WeChat (the billing stand-in) answering unpaid,
     * no screen of an earlier test still subscribed to the app's event bus (a static of the app's
     * process), and as if the user had just tapped. The screens it opens are noted.
     */
    @Before
    public void startServer() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity screen, Bundle state) { opened.add(screen); }
            @Override public void onActivityStarted(Activity screen) { }
            @Override public void onActivityResumed(Activity screen) { }
            @Override public void onActivityPaused(Activity screen) { }
            @Override public void onActivityStopped(Activity screen) { }
            @Override public void onActivitySaveInstanceState(Activity screen, Bundle state) { }
            @Override public void onActivityDestroyed(Activity screen) { }
        });
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StubServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        lastTap = System.currentTimeMillis();
    }

    /**
     * The IM stand-in keeps its login in a static field: each test starts logged out of it. The home
     * banners of the test's main pages stop paging, and the backend's last answers are handled,
     * lest they post into (and move the clock of) later tests.
     */
    @After
    public void logOutOfIm() throws Exception {
        // Butter Knife re-enables its (static) click debouncing in a posted task: let it run.
        idle();
        // Answers still on their way would land in the next test's setup, before it has an app:
        // they land here, and what they start is answered too.
        waitUntil("the backend to fall quiet", AppTestBase::backendSettled);
        for (Activity screen : opened) {
            Object home = screen instanceof Activity_MainPage ? field(screen, Activity_MainPage.class, "fragment_main") : null;
            Object banner = home != null ? field(home, Fragment_Main.class, "timer_autoScroll") : null;
            if (banner != null) ((Timer) banner).cancel();
        }
        if (ECDevice.isInitialized()) {
            SDKCoreHelper.logout(false);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /* ------------------------------------------ screens ------------------------------------------ */

    /** Logs in through the login screen, as a user would, and waits until the screen closes. */
    public static Activity_Login logIn(String phone, String password) {
        return logIn(Robolectric.buildActivity(Activity_Login.class).setup().get(), phone, password);
    }

    /** Fills in this login screen, taps its login button and waits until the screen closes. */
    public static Activity_Login logIn(Activity_Login login, String phone, String password) {
        type(login, R.id.editText_login_loginName, phone);
        type(login, R.id.editText_login_password, password);
        tap(login.findViewById(R.id.button_login_doLogin));
        waitUntil("the login screen to close", login::isFinishing);
        return login;
    }

    /** Starts the app at its launcher screen and returns the main page that it opens. */
    public static Activity_MainPage startApp() {
        return follow(Robolectric.buildActivity(Activity_Prepare.class).setup().get(), Activity_MainPage.class);
    }

    /** Waits for the activity to start another one, of the expected class, and returns its intent. */
    public static Intent started(final Activity from, Class<? extends Activity> expected) {
        final Intent[] next = new Intent[1];
        waitUntil("a started " + expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return next[0];
    }

    /** Waits for the activity to start another one and starts that one the way Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** What a restart of the app forgets, once the login's tags and the backend's last answers are in: the user, its tags, the IM session. */
    public static void forgetSession() {
        final Application_Mine app = Application_Mine.getInstance();
        waitUntil("the login's tags", () -> app.tags != null && backendSettled());
        app.currentUser = null;
        app.imUserInfo = null;
        app.tags = null;
        if (ECDevice.isInitialized()) SDKCoreHelper.logout(false);
    }

    /** Connects the device to Wi-Fi, or else to mobile data. */
    public static void wifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Takes the device off every network. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /* ------------------------------------------ the user ------------------------------------------ */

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

    /** A user's tap once the screen has settled (animations, delayed work), on the view or its nearest clickable parent, and the screen's answer. */
    public static void click(View view) {
        idleFor(1000);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
        idle();
    }

    /** click(View) on the screen's view with this id. */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Waits until a view under root shows this text, taps it and lets the screen answer. */
    public static void tapShown(View root, String text) {
        tap(shown(root, text));
        idle();
    }

    /** Waits until the screen shows this text (a button, a snackbar's action), taps it and lets the screen answer. */
    public static void tapShown(Activity screen, String text) {
        tapShown(screen.getWindow().getDecorView(), text);
    }

    /** Types the text into the screen's edit field with this id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /* ------------------------------------------ time ------------------------------------------ */

    /** Runs the main looper's tasks that are due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this much time pass on the main looper, running what falls due (animations, delayed work). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** True once the backend has answered all it was asked, 300 ms ago or more, and the main looper has handled it. */
    public static boolean backendSettled() {
        return StubServer.quiet(300) && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Waits, letting the clock run 20 ms a poll (a snackbar waits for the last one to slide out), until a
     * view under root shows this text, and returns it. A list root is laid out first.
     */
    public static View shown(final View root, final String text) {
        final View[] found = new View[1];
        waitUntil("\"" + text + "\" to show", () -> {
            idleFor(20);
            if (root instanceof RecyclerView) layOut(root, 100000);
            return (found[0] = withText(root, text)) != null;
        });
        return found[0];
    }

    /** Waits, letting the clock run 20 ms a poll, until the screen shows this text. */
    public static void waitForText(Activity screen, String text) {
        shown(screen.getWindow().getDecorView(), text);
    }

    /** Waits, letting the clock run 20 ms a poll, until the latest dialog shows and says this text; returns it. */
    public static Dialog waitForDialog(final String text) {
        waitUntil("a dialog saying \"" + text + "\"", () -> {
            idleFor(20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /* ------------------------------------------ what shows ------------------------------------------ */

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

    /** The texts that a person would see on the screen. */
    public static List<String> visibleTexts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The texts that a person would see on the screen once it is laid out tall (its lists bind their rows). */
    public static List<String> textsAfterLayout(Activity screen) {
        return visibleTexts(layOut(screen.getWindow().getDecorView(), 5000));
    }

    /** The shown view under root whose text is this one, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the text view with this id on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the text view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The window of the latest dialog, which must be showing. */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /* ------------------------------------------ lists ------------------------------------------ */

    /** Measures and lays the view out at a phone's width and this height: a list binds the rows that fit. */
    public static <T extends View> T layOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    /** Lays the list out tall enough for all its rows; in each row, the view with this id (none while the list is hidden). */
    public static List<View> rows(RecyclerView list, int id) {
        layOut(list, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) rows.add(view);
        }
        return rows;
    }

    /** The text of the view with this id in each row of the list, as rows() finds them. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View view : rows(list, textId)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The bound row at this position of the list's adapter, the list laid out tall enough for all its rows. */
    public static View row(RecyclerView list, int position) {
        layOut(list, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows this text. */
    public static View rowShowing(RecyclerView list, String text) {
        layOut(list, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Swipes a list to its last row and lets it come to rest (where a list loads its next page). */
    public static void scrollToEnd(RecyclerView list) {
        list.requestLayout();
        idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(3000);
    }
}
