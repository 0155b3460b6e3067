/*
 * Shows the settings screen. It keeps three flags (mobile traffic, sound, vibration) in the first
 * stored SettingOption row, mirrors them on switches and saves each toggle back. Sound and
 * vibration toggles also write matching ECPreferences keys. The change-password row opens
 * Activity_ResetPassword, and the commit button logs out and closes the screen. onCreate must bind
 * views before touching the header, and must load settingOption before initViews and initEvents,
 * which both read it.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.bean.event.AfterLoginOut;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.SwitchButton;
import com.brinezo.paredu.rly.rlyutils.ECPreferenceSettings;
import com.brinezo.paredu.rly.rlyutils.ECPreferences;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

import java.io.InvalidClassException;

import org.litepal.crud.DataSupport;

public class Activity_Setting extends Activity_Base
{
    @Bind(R.id.headerView_setting)
    HeaderView headerView;

    @Bind(R.id.switchButton_setting_useMobileTraffic)
    SwitchButton switchButton_useMobileTraffic;

    @Bind(R.id.switchButton_setting_sound)
   SwitchButton switchButton_setting_sound;

    @Bind(R.id.switchButton_setting_vibrates)
    SwitchButton switchButton_setting_vibrates;


    /**
     * This cached row is shared by initViews and all three switch listeners. Each listener edits
     * it and saves the same object again.
     */
    SettingOption settingOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Any failure during setup is logged and the activity finishes rather than staying open
        // partly initialised.
        try
        {
            ButterKnife.bind(this);

            initHeaderView();

            // findFirst gives null when no row is stored yet; initViews handles that case.
            settingOption=DataSupport.findFirst(SettingOption.class);

            initViews();


            initEvents();
        }catch (Exception ex)
        {
            Logger.e(ex,"onCreate_failed.");
            finish();
            return;
        }

    }

    private void initViews()
    {
        // With no stored row, defaults are mobile traffic off and sound and vibration on. The row
        // is saved at once so later toggles update it.
        if(settingOption==null)
        {
            settingOption = new SettingOption();
            settingOption.setNetworks(false);
            settingOption.setSound(true);
            settingOption.setVibrates(true);
            settingOption.save();

            //设置默认
        }

        // The switches are set before initEvents registers listeners, so showing stored values
        // does not trigger the save logic.
        switchButton_useMobileTraffic.setOn(settingOption.isNetworks());
        switchButton_setting_sound.setOn(settingOption.isSound());
        switchButton_setting_vibrates.setOn(settingOption.isVibrates());
    }

    private void initEvents()
    {
        switchButton_useMobileTraffic.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {


                // With no cached row, a new one is created that uses this toggle's value and fixed
                // values for the other two flags. Otherwise only the networks flag changes and the
                // existing row is saved.
                if(settingOption==null)
                {
                    settingOption = new SettingOption();
                    settingOption.setNetworks(isOn);
                    settingOption.setSound(true);
                    settingOption.setVibrates(true);
                    settingOption.save();
                }
                else
                {
                    settingOption.setNetworks(isOn);
                    settingOption.save();
                }
            }
        });

        switchButton_setting_sound.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {

                if(settingOption==null)
                {
                    settingOption = new SettingOption();
                    settingOption.setNetworks(false);
                    settingOption.setSound(isOn);
                    settingOption.setVibrates(true);
                    settingOption.save();
                }
                else
                {
                    settingOption.setSound(isOn);
                    settingOption.save();
                }
                // The sound flag is stored twice, in the database row and under
                // SETTINGS_NEW_MSG_SOUND. An InvalidClassException is only printed, after the row
                // is already saved.
                try {
                    ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND,isOn,true);
                } catch (InvalidClassException e) {

                    e.printStackTrace();
                }
            }
        });

        switchButton_setting_vibrates.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {

                // A row created here gets sound false, unlike the sound listener's default of
                // true.
                if(settingOption==null)
                {
                    settingOption = new SettingOption();
                    settingOption.setNetworks(false);
                    settingOption.setSound(false);
                    settingOption.setVibrates(isOn);
                    settingOption.save();
                }
                else
                {
                    settingOption.setVibrates(isOn);
                    settingOption.save();
                }
                try {
                    // As with sound, the row is already saved before SETTINGS_NEW_MSG_SHAKE is
                    // written, and a failure is only printed.
                    ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_NEW_MSG_SHAKE,isOn,true);
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initHeaderView()
    {

        headerView.setTitle(R.string.setting);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {

                // Back is ignored while isConnecting() is true or when CommonMethod reports a
                // rapid repeat click.
                if(isConnecting())return;
                if(CommonMethod.isFastDoubleClick())return;

                finish();
            }
        });
    }

    /**
     * This is reached through the binder's debounced listener and applies the same connecting and
     * repeat-click guards before opening the reset screen.
     */
    @OnClick(R.id.relativeLayout_setting_changePassword)
    void onLayout_reserPasswordClicked(View v)
    {
        if(isConnecting())return;
        if(CommonMethod.isFastDoubleClick())return;

        IntentUtil.startActivity(this,Activity_ResetPassword.class);
    }


    @OnClick(R.id.button_setting_commit)
    void onButton_loginOutClicked(View v)
    {
        if(isConnecting())return;
        if(CommonMethod.isFastDoubleClick())return;

        // AfterLoginOut is posted only after loginOut returns. Then a toast is shown and the
        // screen closes.
        getApplicationMine().loginOut();
        EventBus.getDefault().post(new AfterLoginOut());
        ToastUtil.showMessage("已退出！");
        finish();
    }
}
