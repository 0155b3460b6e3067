/*
 * Drives the account flows through the real screens against the stub backend: registering with a
 * code the stub issued, logging in, retrieving and changing the password, the settings switches
 * and logging out, then the input checks and the saved countdown for asking a code. The helpers at
 * the top wait for a dialog, an issued code or a closing screen, so a step only goes on once the
 * answer it depends on has arrived. Each test checks the screen text and also the stored state:
 * Application_Mine's current user, the LitePal LoginRecord and SettingOption rows, and whether
 * ECDevice is initialised. Several tests rely on accounts the stub already has, such as
 * 13800000001 with password 12345678.
 */
package com.brinezo.paredu.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_Logon;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.Activity_RetrievePassword;
import com.brinezo.paredu.activity.mine.Activity_ResetPassword;
import com.brinezo.paredu.activity.mine.Activity_Setting;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.rly.rlyutils.ECPreferenceSettings;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, retrieve and change the password, settings and log out. */
public class AccountTest extends AppTestBase {

    /* ---------------------------------------------- 帮助方法 ---------------------------------------------- */

    /** Waits for an alert with the given message and answers it with its single button. */
    static void answerAlert(String message) {
        // Waits for the dialog showing this message and clicks its single button; idle() then runs
        // the click's queued work, so the caller's next check sees what the answer caused.
        waitForDialog(message).findViewById(R.id.button_UIAlertView_single).performClick();
        idle();
    }

    /**
     * Polls the stub until it holds a code for this number, which shows the app's request reached
     * the backend; callers then read that code with StubServer.issuedCode.
     */
    static void waitForCode(final String phone) {
        waitUntil("a code for " + phone, () -> StubServer.issuedCode(phone) != null);
    }

    /**
     * Waits on isFinishing instead of asserting it at once, because these screens close only after
     * their network answer and alert have been handled.
     */
    static void waitFinished(Activity activity) {
        waitUntil(activity.getClass().getSimpleName() + " to close", activity::isFinishing);
    }

    /** Main page → mine tab → a row that needs a login → the snackbar's "去登录" → login screen. */
    static Activity_Login openLoginFromMainPage(Activity_MainPage main) {
        // For a guest, the settings row shows the login snackbar instead of opening settings; that
        // is the only reason this path reaches the login screen.
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        tapShown(main, "去登录");
        return follow(main, Activity_Login.class);
    }

    /* ---------------------------------------------- 任务 ---------------------------------------------- */

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        Activity_MainPage main = startApp();
        Activity_Login login = openLoginFromMainPage(main);
        click(login, R.id.textView_login_toLogon);
        Activity_Logon logon = follow(login, Activity_Logon.class);

        type(logon, R.id.editText_logon_mobile, "13912345678");
        click(logon, R.id.textView_logon_getVerificationCode);
        waitForText(logon, "验证码已发送，请注意查收短信");
        // The code is read from the stub only after the sent message is shown, so it is the code
        // issued for this very number.
        type(logon, R.id.editText_logon_verificationCode, StubServer.issuedCode("13912345678"));
        type(logon, R.id.editText_logon_password, "abcd1234");
        type(logon, R.id.editText_logon_passwordCheck, "abcd1234");
        // 推荐人未注册被拒；清空推荐人后再注册，不再带上它
        type(logon, R.id.editText_logon_referralMobile, "13900000009");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "注册失败: 推荐人手机号未注册");
        // Typing an empty referral number makes the next submit skip the referral and bring up the
        // reward prompt first.
        type(logon, R.id.editText_logon_referralMobile, "");
        click(logon, R.id.button_logon_doLogon);
        // 没填推荐人：先提示推荐奖励，确认后才注册
        waitForText(logon, "填写推荐人手机号，推荐人可获得积分奖励。不填写直接注册？");
        tapShown(logon, "确定");
        answerAlert("注册成功，请登录");
        // The success alert closes the registration screen and fills its number into the login
        // screen, which is why only the password is typed next.
        waitFinished(logon);
        assertEquals("13912345678", text(login, R.id.editText_login_loginName));

        type(login, R.id.editText_login_password, "abcd1234");
        click(login, R.id.button_login_doLogin);
        waitFinished(login);
        assertEquals("13912345678", Application_Mine.getInstance().currentUser.getPhone());
        // The main page greets the user with the number's last four digits: 13912345678 gives
        // 家长5678.
        waitForText(main, "家长5678");

        // 下次启动由保存的证书恢复
        forgetSession();
        // After forgetSession, the user and the ECDevice state checked below can only come from
        // what startApp restores from storage.
        startApp();
        assertEquals("13912345678", Application_Mine.getInstance().currentUser.getPhone());
        assertTrue(ECDevice.isInitialized());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndKeepsNoUser() {
        // The login screen is built directly, with no main page behind it.
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.editText_login_loginName, "13800000001");
        type(login, R.id.editText_login_password, "wrong-pass");
        click(login, R.id.button_login_doLogin);
        waitForText(login, "登录失败，请检查手机号和密码");
        assertFalse(login.isFinishing());
        // A failed login sets no current user, writes no LoginRecord row and leaves ECDevice
        // uninitialised.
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
        // Both waits are needed: the stub must hold the code, and the screen must have shown the
        // sent message, before the code is typed.
        waitForCode("13800000003");
        waitForText(retrieve, "验证码已发送，请注意查收短信");
        type(retrieve, R.id.editText_retrieve_verificationCode, StubServer.issuedCode("13800000003"));
        type(retrieve, R.id.editText_retrieve_password, "newpass99");
        type(retrieve, R.id.editText_retrieve_passwordCheck, "newpass99");
        click(retrieve, R.id.button_retrieve_doLogon);
        answerAlert("密码已重置，请使用新密码登录");
        waitFinished(retrieve);

        // After the reset the login screen already holds the number, so only the new password is
        // typed.
        assertEquals("13800000003", text(login, R.id.editText_login_loginName));
        type(login, R.id.editText_login_password, "newpass99");
        click(login, R.id.button_login_doLogin);
        waitFinished(login);
        assertEquals("13800000003", Application_Mine.getInstance().currentUser.getPhone());
    }

    @Test
    public void changeThePasswordFromSettings() {
        // Logging in before startApp makes the settings row open Activity_Setting directly, with
        // no login snackbar.
        logIn("13800000004", "12345678");
        Activity_MainPage main = startApp();
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        Activity_Setting setting = follow(main, Activity_Setting.class);
        click(setting, R.id.relativeLayout_setting_changePassword);
        Activity_ResetPassword reset = follow(setting, Activity_ResetPassword.class);

        type(reset, R.id.editText_resetPassword_oldPassword, "12345678");
        type(reset, R.id.editText_resetPassword_newPassword, "changed888");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "changed888");
        click(reset, R.id.button_resetPassword_commit);
        // Success is read from the latest toast; after it the new-password field is cleared.
        waitUntil("the success toast", () -> "密码修改成功，请牢记新密码！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(reset, R.id.editText_resetPassword_newPassword));

        forgetSession();
        // A fresh login screen with the old password must fail, which shows the backend really
        // changed the password.
        Activity_Login old = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(old, R.id.editText_login_loginName, "13800000004");
        type(old, R.id.editText_login_password, "12345678");
        click(old, R.id.button_login_doLogin);
        waitForText(old, "登录失败，请检查手机号和密码");
        assertNull(Application_Mine.getInstance().currentUser);

        logIn("13800000004", "changed888");
        assertEquals("13800000004", Application_Mine.getInstance().currentUser.getPhone());
    }

    @Test
    public void settingsPersistAndLogOutLeavesAGuest() {
        logIn("13800000005", "12345678");
        Activity_MainPage main = startApp();
        click(main, R.id.linearLayout_mainPage_tab_mine);
        click(main, R.id.linearLayout_fragment_mine_setting);
        Activity_Setting setting = follow(main, Activity_Setting.class);
        // 默认：不用流量、有声音、有震动；各点一次
        click(setting, R.id.switchButton_setting_useMobileTraffic);
        click(setting, R.id.switchButton_setting_sound);
        click(setting, R.id.switchButton_setting_vibrates);
        setting.finish();

        // Each click is stored in the single SettingOption row: traffic on, sound off, vibration
        // off. The sound switch is also written to the ec_preferences file under
        // SETTINGS_NEW_MSG_SOUND; it is read with a default of true, so a missing key would fail
        // this check too.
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
        // Only the traffic option goes back; sound stays off, so the second screen did not reset
        // the other options when it opened.
        assertFalse(DataSupport.findFirst(SettingOption.class).isNetworks());
        assertFalse(DataSupport.findFirst(SettingOption.class).isSound());

        // The commit button logs out: the screen closes with a toast, the user is cleared, the
        // LoginRecord row stays but loses its certificate, and ECDevice is shut down.
        click(setting, R.id.button_setting_commit);
        assertTrue(setting.isFinishing());
        assertEquals("已退出！", ShadowToast.getTextOfLatestToast());
        assertNull(Application_Mine.getInstance().currentUser);
        assertNull(DataSupport.findFirst(LoginRecord.class).getCertificate());
        assertFalse(ECDevice.isInitialized());
        waitForText(main, "您还没有登录");

        // The restart stays a guest because no certificate is left to restore.
        startApp();
        assertNull(Application_Mine.getInstance().currentUser);
    }

    /* ---------------------------------------------- 规则 ---------------------------------------------- */

    /** Login, registration and the password change refuse a bad number or a bad password length. */
    @Test
    public void mobileNumberAndPasswordLengthChecks() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        // Each case is a number, a password and the message expected. They hold a 10-digit number,
        // a 7-character password, a number starting with 2 and a 17-character password, so each
        // case breaks exactly one rule. Example: 1380000000 with a valid password gives the number
        // message.
        String[][] cases = {
                {"1380000000", "12345678", "请输入正确的手机号"},
                {"13800000001", "1234567", "密码不能少于8位"},
                {"23800000001", "12345678", "请输入正确的手机号"},
                {"13800000001", "12345678901234567", "密码不能多于16位"},
        };
        // The same screen is reused; each case's message must appear before the next case is
        // typed.
        for (String[] c : cases) {
            type(login, R.id.editText_login_loginName, c[0]);
            type(login, R.id.editText_login_password, c[1]);
            click(login, R.id.button_login_doLogin);
            waitForText(login, c[2]);
        }
        assertNull(Application_Mine.getInstance().currentUser);

        final Activity_Logon logon = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        View getCode = logon.findViewById(R.id.textView_logon_getVerificationCode);
        // The get-code button is disabled for the 10-digit number and enabled for the 11-digit
        // one.
        type(logon, R.id.editText_logon_mobile, "1391234567");
        assertFalse(getCode.isEnabled());
        type(logon, R.id.editText_logon_mobile, "13912345678");
        assertTrue(getCode.isEnabled());
        click(logon, R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        // Waits until the code request has finished, so the submits below are handled with no
        // request still running.
        waitUntil("the code's answer", () -> !logon.isConnecting());
        type(logon, R.id.editText_logon_verificationCode, StubServer.issuedCode("13912345678"));
        // Each wrong input gives its own message: 7 characters, two passwords that differ, then a
        // referral number equal to the user's own number.
        type(logon, R.id.editText_logon_password, "1234567");
        type(logon, R.id.editText_logon_passwordCheck, "1234567");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "密码应为8到16位");
        type(logon, R.id.editText_logon_password, "12345678");
        type(logon, R.id.editText_logon_passwordCheck, "12345679");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "两次输入的密码不一致");
        type(logon, R.id.editText_logon_passwordCheck, "12345678");
        type(logon, R.id.editText_logon_referralMobile, "13912345678");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "推荐人不能是您自己");

        logIn("13800000001", "12345678");
        Activity_ResetPassword reset = Robolectric.buildActivity(Activity_ResetPassword.class).setup().get();
        type(reset, R.id.editText_resetPassword_oldPassword, "12345678");
        // Resetting to a 17-character password is refused, then two new passwords that differ by
        // one letter.
        type(reset, R.id.editText_resetPassword_newPassword, "12345678901234567");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "12345678901234567");
        click(reset, R.id.button_resetPassword_commit);
        waitForText(reset, "密码应为8到16位");
        type(reset, R.id.editText_resetPassword_newPassword, "abcdefgh");
        type(reset, R.id.editText_resetPassword_sureNewPassword, "abcdefgi");
        click(reset, R.id.button_resetPassword_commit);
        waitForText(reset, "两次输入的密码不一致");
        // 后台仍是原密码
        forgetSession();
        logIn("13800000001", "12345678");
        assertNotNull(Application_Mine.getInstance().currentUser);
    }

    /** A wrong code (status 4040), a code asked for another number, or none at all registers nothing. */
    @Test
    public void codesThatDoNotMatchAreRefused() {
        Activity_Logon logon = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        type(logon, R.id.editText_logon_mobile, "13912345678");
        // A code is typed, but none has been asked for yet, so the screen refuses before any
        // registration.
        type(logon, R.id.editText_logon_verificationCode, "000000");
        type(logon, R.id.editText_logon_password, "abcd1234");
        type(logon, R.id.editText_logon_passwordCheck, "abcd1234");
        type(logon, R.id.editText_logon_referralMobile, "13800000001");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "请先获取验证码");

        click(logon, R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        waitForText(logon, "验证码已发送，请注意查收短信");
        String code = StubServer.issuedCode("13912345678");
        // Picks a six-digit code that is sure to differ from the issued one: 000000, or 111111 if
        // 000000 was issued.
        type(logon, R.id.editText_logon_verificationCode, code.equals("000000") ? "111111" : "000000");
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "注册失败: 验证码错误");

        // 改了手机号，先前的验证码不再算数
        type(logon, R.id.editText_logon_mobile, "13912345679");
        // The code issued for the old number gets the same message as asking for none at all.
        type(logon, R.id.editText_logon_verificationCode, code);
        click(logon, R.id.button_logon_doLogon);
        waitForText(logon, "请先获取验证码");

        Activity_RetrievePassword retrieve = Robolectric.buildActivity(Activity_RetrievePassword.class).setup().get();
        type(retrieve, R.id.editText_retrieve_mobile, "13800000002");
        click(retrieve, R.id.textView_retrieve_getVerificationCode);
        waitForText(retrieve, "验证码已发送，请注意查收短信");
        // The code typed here was issued for another number, 13912345678. The 17-character
        // confirmation is refused first, before the code is ever checked; with matching passwords
        // the stub then rejects the code.
        type(retrieve, R.id.editText_retrieve_verificationCode, StubServer.issuedCode("13912345678"));
        type(retrieve, R.id.editText_retrieve_password, "newpass99");
        type(retrieve, R.id.editText_retrieve_passwordCheck, "12345678901234567");
        click(retrieve, R.id.button_retrieve_doLogon);
        waitForText(retrieve, "密码应为8到16位");
        type(retrieve, R.id.editText_retrieve_passwordCheck, "newpass99");
        click(retrieve, R.id.button_retrieve_doLogon);
        waitForText(retrieve, "找回密码失败: 验证码错误");

        // 13800000002 still logs in with its original password, and 13912345678 was never
        // registered.
        logIn("13800000002", "12345678");
        assertEquals("13800000002", Application_Mine.getInstance().currentUser.getPhone());
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.editText_login_loginName, "13912345678");
        type(login, R.id.editText_login_password, "abcd1234");
        click(login, R.id.button_login_doLogin);
        waitForText(login, "登录失败，请检查手机号和密码");
    }

    /** The 60 s wait after asking for a code is kept in LoginRecord and resumes on a new screen. */
    @Test
    public void theCountdownIsKeptAcrossScreens() {
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        ActivityController<Activity_Logon> screen = Robolectric.buildActivity(Activity_Logon.class).setup();
        TextView getCode = (TextView) screen.get().findViewById(R.id.textView_logon_getVerificationCode);
        type(screen.get(), R.id.editText_logon_mobile, "13912345678");
        long before = System.currentTimeMillis();
        click(screen.get(), R.id.textView_logon_getVerificationCode);
        waitForCode("13912345678");
        assertEquals("60s后再获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // LoginRecord stores the time of the request in milliseconds, so it is at least the time
        // read before the click.
        assertTrue(DataSupport.findFirst(LoginRecord.class).getLastGetValidateCodeCountDown() >= before);
        screen.pause().stop().destroy();

        // 记录的是请求时刻（墙上时间）：当作 25 秒前请求的
        ContentValues asked = new ContentValues();
        // Setting the stored time to 25 s ago makes the new screen count down the rest: 60 − 25 =
        // 35 s.
        asked.put("lastGetValidateCodeCountDown", System.currentTimeMillis() - 25000);
        DataSupport.updateAll(LoginRecord.class, asked);
        Activity_Logon again = Robolectric.buildActivity(Activity_Logon.class).setup().get();
        final TextView getCodeAgain = (TextView) again.findViewById(R.id.textView_logon_getVerificationCode);
        waitUntil("the countdown to resume", () -> getCodeAgain.getText().toString().endsWith("s后再获取"));
        // 剩 35 秒（打开界面本身也要花点时间）
        int left = Integer.parseInt(getCodeAgain.getText().toString().replace("s后再获取", ""));
        // The 30 to 35 range allows for the time the new screen takes to open.
        assertTrue(getCodeAgain.getText().toString(), left <= 35 && left >= 30);
        assertFalse(getCodeAgain.isEnabled());
        // A valid number is typed because, as shown above, the button stays disabled without one,
        // even once the countdown ends.
        type(again, R.id.editText_logon_mobile, "13912345678");
        // Advancing 36 s is more than the 35 s left, so the countdown has ended.
        idleFor(36000);
        assertEquals("获取验证码", getCodeAgain.getText().toString());
        assertTrue(getCodeAgain.isEnabled());
        // When the countdown ends, the stored time goes back to 0.
        assertEquals(0, DataSupport.findFirst(LoginRecord.class).getLastGetValidateCodeCountDown());
    }
}
