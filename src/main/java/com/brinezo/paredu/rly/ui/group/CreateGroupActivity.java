/*
 * Creates a group from a typed name through the SDK group manager, shows a toast with the result,
 * and closes the screen on success.
 */
package com.brinezo.paredu.rly.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.ui.ECSuperActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroup;
import com.yuntongxun.ecsdk.ECGroupManager;

/**
 * 创建群组：输入群组名称，通过云通讯创建
 */
public class CreateGroupActivity extends ECSuperActivity {

    private EditText editText_createGroup_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rly_activity_create_group);

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_createGroup);
        headerView.setTitle("创建群组");
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        editText_createGroup_name = (EditText) findViewById(R.id.editText_createGroup_name);
        findViewById(R.id.button_createGroup_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
    }

    /**
     * 创建群组，成功后关闭界面
     */
    private void createGroup() {
        String name = editText_createGroup_name.getText().toString().trim();
        // Empty trimmed input stops here, before the SDK is touched.
        if (name.length() == 0) {
            ToastUtil.showMessage("请输入群组名称");
            return;
        }
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        // A missing group manager is folded into the same null as a failed create, so both lead to
        // one failure toast.
        ECGroup group = groupManager == null ? null : groupManager.createGroup(name);
        if (group == null) {
            ToastUtil.showMessage("群组创建失败");
            return;
        }
        // The name shown comes from the returned group, not from the input box.
        ToastUtil.showMessage("群组“" + group.getName() + "”创建成功");
        // Closing only on success keeps the typed name on screen for another try after a failure.
        finish();
    }
}
