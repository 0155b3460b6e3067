package com.brinezo.paredu.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_Logon;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.Activity_Prepare;
import com.brinezo.paredu.activity.Activity_RetrievePassword;
import com.brinezo.paredu.activity.mine.Activity_ResetPassword;
import com.brinezo.paredu.activity.mine.Activity_Setting;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.rly.rlyutils.ECPreferenceSettings;
import com.brinezo.paredu.rly.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: log in, register, retrieve and change the password, settings and log out. */
public class AccountTest extends AppTestBase {

    /* ---------------------------------------------- 帮助方法 ---------------------------------------------- */

    static Activity_MainPage launch() {
        return follow(Robolectric.buildActivity(Activity_Prepare.class).setup().get(), Activity_MainPage.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Real time of the last tap: CommonMethod.isFastDoubleClick() reads the wall clock, not Robolectric's. */
    private static long lastTap;

    /** A test starts as if the user had just tapped (the last test's taps may be a moment ago). */
    @Before
    public void startTapping() {
        lastTap = System.nanoTime();
    }

    /** A user's tap on the view, at least 300 ms after the previous one. */
    static void click(Activity activity, int id) {
        pauseBetweenTaps();
        tap(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pauseBetweenTaps() {
        long wait = 310 - (System.nanoTime() - lastTap) / 1000000;
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.nanoTime();
    }

    static void logInAs(String phone, String password) {
        pauseBetweenTaps();
        logIn(phone, password);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits, letting time pass a little (a snackbar first waits for the last one to slide out). */
    static void waitForText(final View root, final String text) {
        waitUntil("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return visibleTexts(root).contains(text);
            }
        });
    }

    /** Taps the shown view whose text is the given one (a snackbar action, a dialog button). */
    static void tapText(View root, String text) {
        waitForText(root, text);
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for an alert with the given message and answers it with its single button. */
    static void answerAlert(final String message) {
        waitUntil("the alert \"" + message + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof UIAlertView && d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(message);
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_single).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForCode(final String phone) {
        waitUntil("a code for " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.issuedCode(phone) != null;
            }
        });
    }

    static void waitFinished(final Activity activity) {
        waitUntil(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** What a restart of the app forgets: the user in memory and the IM session. */
    static void forgetSession() {
        // 先让还在路上的回复到达（重启前的界面不会再收到它们）
        long end = System.nanoTime() + 500000000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Application_Mine.getInstance().currentUser = null;
        Application_Mine.getInstance().imUserInfo = null;
        if (ECDevice.isInitialized()) SDKCoreHelper.logout(false);
    }

    /** Main page → mine tab → a row that needs a login → the snackbar's "去登录" → login screen. */
    static Activity_Login openLoginFromMainPage(Activity_MainPage main) {
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        tapText(root(main), "去登录");
        return follow(main, Activity_Login.class);
    }

    /* ---------------------------------------------- 任务 ---------------------------------------------- */

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        Activity_MainPage main = launch();
        Activity_Login login = openLoginFromMainPage(main);
        click(login, R.id.textView_login_toLogon);
        Activity_Logon logon = follow(login, Activity_Logon.class);

        type(logon, R.id.editText_logon_mobile, "13912345678");
        click(logon, R.id.textView_logon_getVerificationCode);
        waitForText(root(logon), "验证码已发送，请注意查收短信");
        type(logon, R.id.editText_logon_verificationCode, StubServer.issuedCode("13912345678"));
        type(logon, R.id.editText_logon_password, "abcd1234");
        type(logon, R.id.editText_logon_passwordCheck, "abcd1234");
        click(logon, R.id.button_logon_doLogon);
        // 没填推荐人：先提示推荐奖励，确认后才注册
        waitForText(root(logon), "填写推荐人手机号，推荐人可获得积分奖励。不填写直接注册？");
        tapText(root(logon), "确定");
        answerAlert("注册成功，请登录");
        waitFinished(logon);
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.editText_login_loginName)).getText().toString());

        type(login, R.id.editText_login_password, "abcd1234");
        click(login, R.id.button_login_doLogin);
        waitFinished(login);
        assertEquals("13912345678", Application_Mine.getInstance().currentUser.getPhone());
        waitForText(root(main), "家长5678");

        // 下次启动由保存的证书恢复
        forgetSession();
        launch();
        assertEquals("13912345678", Application_Mine.getInstance().currentUser.getPhone());
        assertTrue(ECDevice.isInitialized());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndKeepsNoUser() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.editText_login_loginName, "13800000001");
        type(login, R.id.editText_login_password, "wrong-pass");
        click(login, R.id.button_login_doLogin);
        waitForText(root(login), "登录失败，请检查手机号和密码");
        assertFalse(login.isFinishing());
        assertNull(Application_Mine.getInstance().currentUser);
        assertNull(DataSupport.findFirst(LoginRecord.class));
        assertFalse(ECDevice.isInitialized());
    }

    @Test
    public void retrieveTheForgottenPasswordThenLogInWithTheNewOne() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        click(login, R.id.textView_retrieve_toRetrieve);
        Activity_RetrievePassword retrieve = follow(login, Activity_RetrievePassword.class);

        type(retrieve, R.id.editText_retrieve_mobile, "13800000003");
        click(retrieve, R.id.textView_retrieve_getVerificationCode);
        waitForCode("13800000003");
        waitForText(root(retrieve), "验证码已发送，请注意查收短信");
        type(retrieve, R.id.editText_retrieve_verificationCode, StubServer.issuedCode("13800000003"));
        type(retrieve, R.id.editText_retrieve_password, "newpass99");
        type(retrieve, R.id.editText_retrieve_passwordCheck, "newpass99");
        click(retrieve, R.id.button_retrieve_doLogon);
        answerAlert("密码已重置，请使用新密码登录");
        waitFinished(retrieve);

        assertEquals("13800000003", ((EditText) login.findViewById(R.id.editText_login_loginName)).getText().toString());
        type(login, R.id.editText_login_password, "newpass99");
        click(login, R.id.button_login_doLogin);
        waitFinished(login);
        assertEquals("13800000003", Application_Mine.getInstance().currentUser.getPhone());
    }

    @Test
    public void changeThePasswordFromSettings() {
        logInAs("13800000004", "12345678");
        Activity_MainPage main = launch();
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        Activity_Setting setting = follow(main, Activity_Setting.class);
        click(setting, R.id.relativeLayout_setting_changePassword);
        Activity_ResetPassword reset = follow(setting, Activity_ResetPassword.class);

        type(reset, R.id.editText_resetPassword_oldPassword, "12345678");
        type(reset, R.id.editText_resetPassword_newPassword, "changed888");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "changed888");
        click(reset, R.id.button_resetPassword_commit);
        waitUntil("the success toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码修改成功，请牢记新密码！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("", ((EditText) reset.findViewById(R.id.editText_resetPassword_newPassword)).getText().toString());

        forgetSession();
        Activity_Login old = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(old, R.id.editText_login_loginName, "13800000004");
        type(old, R.id.editText_login_password, "12345678");
        click(old, R.id.button_login_doLogin);
        waitForText(root(old), "登录失败，请检查手机号和密码");
        assertNull(Application_Mine.getInstance().currentUser);

        logInAs("13800000004", "changed888");
        assertEquals("13800000004", Application_Mine.getInstance().currentUser.getPhone());
    }

    @Test
    public void settingsPersistAndLogOutLeavesAGuest() {
        logInAs("13800000005", "12345678");
        Activity_MainPage main = launch();
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        Activity_Setting setting = follow(main, Activity_Setting.class);
        // 默认：不用流量、有声音、有震动；各点一次
        click(setting, R.id.switchButton_setting_useMobileTraffic);
        click(setting, R.id.switchButton_setting_sound);
        click(setting, R.id.switchButton_setting_vibrates);
        setting.finish();

        SettingOption stored = DataSupport.findFirst(SettingOption.class);
        assertTrue(stored.isNetworks());
        assertFalse(stored.isSound());
        assertFalse(stored.isVibrates());
        assertFalse(main.getSharedPreferences("ec_preferences", Context.MODE_PRIVATE)
                .getBoolean(ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(), true));

        // 另一个设置界面读出同样的状态：再点一次流量开关即关闭
        click(main, R.id.linearLayout_fragment_mine_setting);
        setting = follow(main, Activity_Setting.class);
        click(setting, R.id.switchButton_setting_useMobileTraffic);
        assertFalse(DataSupport.findFirst(SettingOption.class).isNetworks());
        assertFalse(DataSupport.findFirst(SettingOption.class).isSound());

        click(setting, R.id.button_setting_commit);
        assertTrue(setting.isFinishing());
        assertEquals("已退出！", ShadowToast.getTextOfLatestToast());
        assertNull(Application_Mine.getInstance().currentUser);
        assertNull(DataSupport.findFirst(LoginRecord.class).getCertificate());
        assertFalse(ECDevice.isInitialized());
        waitForText(root(main), "您还没有登录");

        launch();
        assertNull(Application_Mine.getInstance().currentUser);
    }

    /* ---------------------------------------------- 规则 ---------------------------------------------- */

    /** Login, registration and the password change refuse a bad number or a bad password length. */
    @Test
    public void mobileNumberAndPasswordLengthChecks() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        String[][] cases = {
                {"1380000000", "12345678", "请输入正确的手机号"},
                {"13800000001", "1234567", "密码不能少于8位"},
                {"23800000001", "12345678", "请输入正确的手机号"},
                {"13800000001", "12345678901234567", "密码不能多于16位"},
        };
        for (String[] c : cases) {
            type(login, R.id.editText_login_loginName, c[0]);
            type(login, R.id.editText_login_password, c[1]);
            click(login, R.id.button_login_doLogin);
            waitForText(root(login), c[2]);
        }
        assertNull(Application_Mine.getInstance().currentUser);

        Activity_Logon logon = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        View getCode = logon.findViewById(R.id.textView_logon_getVerificationCode);
        type(logon, R.id.editText_logon_mobile, "1391234567");
        assertFalse(getCode.isEnabled());
        type(logon, R.id.editText_logon_mobile, "13912345678");
        assertTrue(getCode.isEnabled());
        click(logon, R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        type(logon, R.id.editText_logon_verificationCode, StubServer.issuedCode("13912345678"));
        type(logon, R.id.editText_logon_password, "1234567");
        type(logon, R.id.editText_logon_passwordCheck, "1234567");
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "密码应为8到16位");
        type(logon, R.id.editText_logon_password, "12345678");
        type(logon, R.id.editText_logon_passwordCheck, "12345679");
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "两次输入的密码不一致");
        type(logon, R.id.editText_logon_passwordCheck, "12345678");
        type(logon, R.id.editText_logon_referralMobile, "13912345678");
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "推荐人不能是您自己");

        logInAs("13800000001", "12345678");
        Activity_ResetPassword reset = Robolectric.buildActivity(Activity_ResetPassword.class).setup().get();
        type(reset, R.id.editText_resetPassword_oldPassword, "12345678");
        type(reset, R.id.editText_resetPassword_newPassword, "12345678901234567");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "12345678901234567");
        click(reset, R.id.button_resetPassword_commit);
        waitForText(root(reset), "密码应为8到16位");
        type(reset, R.id.editText_resetPassword_newPassword, "abcdefgh");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "abcdefgi");
        click(reset, R.id.button_resetPassword_commit);
        waitForText(root(reset), "两次输入的密码不一致");
        // 后台仍是原密码
        forgetSession();
        logInAs("13800000001", "12345678");
        assertNotNull(Application_Mine.getInstance().currentUser);
    }

    /** A wrong code (status 4040), a code asked for another number, or none at all registers nothing. */
    @Test
    public void codesThatDoNotMatchAreRefused() {
        Activity_Logon logon = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        type(logon, R.id.editText_logon_mobile, "13912345678");
        type(logon, R.id.editText_logon_verificationCode, "000000");
        type(logon, R.id.editText_logon_password, "abcd1234");
        type(logon, R.id.editText_logon_passwordCheck, "abcd1234");
        type(logon, R.id.editText_logon_referralMobile, "13800000001");
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "请先获取验证码");

        click(logon, R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        waitForText(root(logon), "验证码已发送，请注意查收短信");
        String code = StubServer.issuedCode("13912345678");
        type(logon, R.id.editText_logon_verificationCode, code.equals("000000") ? "111111" : "000000");
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "注册失败: 验证码错误");

        // 改了手机号，先前的验证码不再算数
        type(logon, R.id.editText_logon_mobile, "13912345679");
        type(logon, R.id.editText_logon_verificationCode, code);
        click(logon, R.id.button_logon_doLogon);
        waitForText(root(logon), "请先获取验证码");

        Activity_RetrievePassword retrieve = Robolectric.buildActivity(Activity_RetrievePassword.class).setup().get();
        type(retrieve, R.id.editText_retrieve_mobile, "13800000002");
        click(retrieve, R.id.textView_retrieve_getVerificationCode);
        waitForText(root(retrieve), "验证码已发送，请注意查收短信");
        type(retrieve, R.id.editText_retrieve_verificationCode, StubServer.issuedCode("13912345678"));
        type(retrieve, R.id.editText_retrieve_password, "newpass99");
        type(retrieve, R.id.editText_retrieve_passwordCheck, "newpass99");
        click(retrieve, R.id.button_retrieve_doLogon);
        waitForText(root(retrieve), "找回密码失败: 验证码错误");

        logInAs("13800000002", "12345678");
        assertEquals("13800000002", Application_Mine.getInstance().currentUser.getPhone());
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.editText_login_loginName, "13912345678");
        type(login, R.id.editText_login_password, "abcd1234");
        click(login, R.id.button_login_doLogin);
        waitForText(root(login), "登录失败，请检查手机号和密码");
    }

    /** The 60 s wait after asking for a code is kept in LoginRecord and resumes on a new screen. */
    @Test
    public void theCountdownIsKeptAcrossScreens() {
        ActivityController<Activity_Logon> screen = Robolectric.buildActivity(Activity_Logon.class).setup();
        TextView getCode = (TextView) screen.get().findViewById(R.id.textView_logon_getVerificationCode);
        type(screen.get(), R.id.editText_logon_mobile, "13912345678");
        long before = System.currentTimeMillis();
        click(screen.get(), R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        assertEquals("60s后再获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        assertTrue(DataSupport.findFirst(LoginRecord.class).getLastGetValidateCodeCountDown() >= before);
        screen.pause().stop().destroy();

        // 记录的是请求时刻（墙上时间）：当作 25 秒前请求的
        ContentValues asked = new ContentValues();
        asked.put("lastGetValidateCodeCountDown", System.currentTimeMillis() - 25000);
        DataSupport.updateAll(LoginRecord.class, asked);
        Activity_Logon again = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        final TextView getCodeAgain = (TextView) again.findViewById(R.id.textView_logon_getVerificationCode);
        waitUntil("the countdown to resume", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCodeAgain.getText().toString().endsWith("s后再获取");
            }
        });
        // 剩 35 秒（打开界面本身也要花点时间）
        int left = Integer.parseInt(getCodeAgain.getText().toString().replace("s后再获取", ""));
        assertTrue(getCodeAgain.getText().toString(), left <= 35 && left >= 30);
        assertFalse(getCodeAgain.isEnabled());
        type(again, R.id.editText_logon_mobile, "13912345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertEquals("获取验证码", getCodeAgain.getText().toString());
        assertTrue(getCodeAgain.isEnabled());
        assertEquals(0, DataSupport.findFirst(LoginRecord.class).getLastGetValidateCodeCountDown());
    }
}
