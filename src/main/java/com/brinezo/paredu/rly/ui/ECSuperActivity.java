/*
 * Base activity that registers each messaging screen with ActivityECManager for its whole life, so
 * logout can close them all.
 */
package com.brinezo.paredu.rly.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brinezo.paredu.utils.ActivityECManager;

/**
 * 云通讯界面的基类：打开和关闭时登记到 ActivityECManager
 */
public class ECSuperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityECManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the manager stops holding the finishing screen.
        ActivityECManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
