/*
 * Shows the group screen, with a back button and a button that toggles a two-entry drop-down menu
 * for creating or searching groups. ButterKnife injects the views in onCreate. Before
 * controlPlusSubMenu lazily builds the shared OverflowHelper, the toggle button has to pass a
 * connection check, a double-click check and an IM SDK initialization check. The item listener
 * launches the chosen screen and closes the menu, and the menu helper is the only state these
 * methods share.
 */
package com.brinezo.paredu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.rly.common.base.OverflowAdapter;
import com.brinezo.paredu.rly.common.base.OverflowHelper;
import com.brinezo.paredu.rly.ui.group.BaseSearch;
import com.brinezo.paredu.rly.ui.group.CreateGroupActivity;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 群组页面，用于创建和查询群组。
 */
public class Activity_Group_List extends Activity_Base {

    @Bind(R.id.ImageView_Message_Group_List)
    Button ImageView_Message_List;

    @Bind(R.id.ImageView_Friends_Group_Search_Back)
    ImageView ImageView_Friends_Search_Back;

    private OverflowHelper mOverflowHelper;
    private final AdapterView.OnItemClickListener mOverflowItemCliclListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions follow the item order built in controlPlusSubMenu: 0 is the create entry
            // and 1 the search entry; any other position starts nothing but still closes the menu.
            if (position == 0) {
                startActivity(new Intent(Activity_Group_List.this, CreateGroupActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(Activity_Group_List.this, BaseSearch.class));
            }

            if (mOverflowHelper.isOverflowShowing()) {
                mOverflowHelper.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grouplist);
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            // If binding fails the screen closes, since every handler relies on the injected
            // views.
            Log.d(TAG, e.getMessage());
            finish();
        }
    }

    /**
     * 创建群组的时候展示的 对话框
     */
    private void controlPlusSubMenu() {

        // Created on first use and then reused, so later calls can tell whether the menu is
        // already open and close it instead.
        if (mOverflowHelper == null) {
            mOverflowHelper = new OverflowHelper(this);
        }
        if (mOverflowHelper.isOverflowShowing()) {
            mOverflowHelper.dismiss();
        } else {

            OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[] {
                    new OverflowAdapter.OverflowItem("创建群组"),
                    new OverflowAdapter.OverflowItem("搜索群组")
            };
            mOverflowHelper.setOverflowItems(mItems);
            mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
            mOverflowHelper.showAsDropDown(ImageView_Message_List);

            // Lowers the window's alpha to 0.9 as the menu opens.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.9f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.ImageView_Friends_Group_Search_Back)
    void onClickButtonBack() {
        finish();
    }

    /**
     * 创建群组
     */
    @OnClick(R.id.ImageView_Message_Group_List)
    void onClickButtonCreateGroup() {
        // Returns silently while a connection is in progress, on a too-quick repeat tap, or below
        // while the IM SDK is not yet initialized.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        if (!ECDevice.isInitialized()) {
            return;
        }
        controlPlusSubMenu();
    }
}
