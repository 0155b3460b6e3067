/*
 * Robolectric tests of app start-up. They cover launching with no stored login, with a stored
 * login whose certificate the stub backend accepts or no longer recognises, and with the backend
 * offline. They then cover the main page's version check, red-point tip, back-key exit dialog and
 * course tab. Each test drives Activity_MainPage through helpers inherited from AppTestBase. It
 * then checks the app-wide state on Application_Mine (currentUser, imUserInfo, tags), the stored
 * LoginRecord and whether ECDevice is initialized. Alerts are found in ShadowDialog's list of
 * shown dialogs, and the version tests set what StubServer publishes before the activity is built.
 */
package com.brinezo.paredu.start;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.customerview.UIAlertView;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start — launch with and without a stored login, the main page's checks and tabs. */
public class StartTest extends AppTestBase {

    /** The last alert (not the progress HUD) that was shown, or null. */
    private static Dialog alertShown() {
        Dialog alert = null;
        // The whole list is scanned and the last UIAlertView is kept. Other dialog types are
        // skipped, and the most recent alert wins. The result is null when no alert is in the
        // list, for example right after ShadowDialog.reset().
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof UIAlertView) alert = shown;
        }
        return alert;
    }

    @Test
    public void launchWithoutLoginShowsHomeAsGuest() {
        Activity_MainPage main = startApp();
        waitForText(main, "一年级语文：拼音入门");
        List<String> texts = visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("一年级数学：认识数字"));
        assertTrue(texts.toString(), texts.contains("王静怡"));
        assertTrue(texts.toString(), texts.contains("张伟"));
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPage_mainPage_banner);
        // With the seeded data the home banner's pager is expected to hold exactly three pages.
        assertEquals(3, banner.getAdapter().getCount());
        // Nothing was stored, so once the home page has loaded the app-wide user is still null.
        assertNull(Application_Mine.getInstance().currentUser);
    }

    @Test
    public void storedCertificateRestoresTheUser() {
        logIn("13800000002", "12345678");
        // The in-memory session is dropped after the login, so the start below has to restore the
        // user from what was stored; the asserts that follow check that it did.
        forgetSession();

        Activity_MainPage main = startApp();
        final Application_Mine app = Application_Mine.getInstance();
        assertEquals("13800000002", app.currentUser.getPhone());
        assertNotNull(app.imUserInfo);
        assertTrue(ECDevice.isInitialized());
        // The tags arrive after start-up returns, so they are polled here rather than asserted at
        // once.
        waitUntil("the user's tags", () -> app.tags != null);
        assertTrue(app.tags.containsKey("all"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineWithAStoredLoginTheMainPageOpens() {
        logIn("13800000002", "12345678");
        forgetSession();
        offline();
        // The only check is that the main page starts and startApp returns with the backend
        // unreachable.
        startApp();
    }

    @Test
    public void refusedCertificateIsClearedAndMainPageOpensAsGuest() throws Exception {
        logIn("13800000002", "12345678");
        forgetSession();
        // 后台重启后不再认得旧证书
        StubServer.start(StubServer.DEFAULT_PORT);

        startApp();
        assertNull(Application_Mine.getInstance().currentUser);
        // findFirst must still return a row here, or this line throws. So the login record is kept
        // and only its certificate is cleared.
        assertNull(DataSupport.findFirst(LoginRecord.class).getCertificate());
        assertFalse(ECDevice.isInitialized());
    }

    /** Only a version code above the installed one (1) asks for an update. */
    @Test
    public void versionCheckAsksOnlyForAHigherVersionCode() {
        // Both values are tried: 1 equals the installed code and 0 is lower, and neither may raise
        // an alert.
        for (int backendVersion : new int[]{1, 0}) {
            StubServer.publishVersion(backendVersion, "http://127.0.0.1/paredu.apk");
            // Clears the shown-dialog list so an alert from the previous iteration cannot be
            // picked up by alertShown.
            ShadowDialog.reset();
            final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
            // Waits for both the home list and the red-point tip, so start-up requests have had
            // time to finish before the absence of an alert is checked.
            waitUntil("the home tab", () -> visibleTexts(main).contains("王静怡")
                    && main.findViewById(R.id.imageView_main_tips).getVisibility() == View.VISIBLE);
            assertNull("version " + backendVersion, alertShown());
        }
    }

    @Test
    public void mainPageVersionCheckRedPointExitDialogAndCourseTab() {
        // 2 is above the installed code 1, so the update alert is expected.
        StubServer.publishVersion(2, "http://127.0.0.1/paredu-2.apk");
        final Activity_MainPage main = startApp();
        waitUntil("the update dialog", () -> alertShown() != null);
        Dialog update = alertShown();
        assertTrue(visibleTexts(update.getWindow().getDecorView()).contains("检测到新的版本，是否前往更新？"));
        // In this alert the negative button is the one that leads to the update: it starts an
        // ACTION_VIEW intent for the published download address.
        update.findViewById(R.id.button_UIAlertView_negative).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/paredu-2.apk", view.getDataString());

        // 种子中有近几天上线的课程：游客也看到红点
        waitUntil("the red-point tip", () -> main.findViewById(R.id.imageView_main_tips).getVisibility() == View.VISIBLE);

        // Both the down and up events of the back key are sent; after them the exit alert must be
        // showing and the page must not be finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = alertShown();
        assertTrue(exit.isShowing());
        assertTrue(visibleTexts(exit.getWindow().getDecorView()).contains(main.getString(R.string.exitConfirm)));
        assertFalse(main.isFinishing());
        // Here the negative button dismisses the exit prompt and keeps the activity open.
        exit.findViewById(R.id.button_UIAlertView_negative).performClick();
        assertFalse(main.isFinishing());

        tap(main.findViewById(R.id.linearLayout_mainPage_tab_course));
        waitForText(main, "最新");
        assertTrue(visibleTexts(main).contains("最热"));
        assertTrue(visibleTexts(main).contains("好评"));
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        // Polls until the adapter holds at least one page of ten courses.
        waitUntil("the first page of courses", () -> layOut(grid, 20000).getAdapter().getItemCount() >= 10);
        List<String> titles = rowTexts(grid, R.id.tv_title);
        // Empty titles are dropped before counting, so only the ten titled rows of the first page
        // are compared.
        titles.removeAll(Collections.singleton(""));
        assertEquals(10, titles.size());
        // 切到课程页后红点消失
        assertEquals(View.GONE, main.findViewById(R.id.imageView_main_tips).getVisibility());
    }
}
