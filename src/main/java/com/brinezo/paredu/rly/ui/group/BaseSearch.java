/*
 * Group search screen. The user types a name and presses search, and every matching group from the
 * SDK group manager is listed as its name plus group id. Results are cleared and refilled on each
 * search. The empty hint is attached only after the first search, so it never shows before a
 * query.
 */
package com.brinezo.paredu.rly.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.ui.ECSuperActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroup;
import com.yuntongxun.ecsdk.ECGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群组：按名称通过云通讯查找群组
 */
public class BaseSearch extends ECSuperActivity {

    private EditText editText_groupSearch_name;
    private ListView listView_groupSearch_result;

    /**
     * Backing list shared with the adapter, changed in place and never replaced.
     */
    private final List<String> list_group = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rly_activity_group_search);

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_groupSearch);
        headerView.setTitle("搜索群组");
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        editText_groupSearch_name = (EditText) findViewById(R.id.editText_groupSearch_name);
        listView_groupSearch_result = (ListView) findViewById(R.id.listView_groupSearch_result);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list_group);
        listView_groupSearch_result.setAdapter(adapter);
        findViewById(R.id.button_groupSearch_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroups();
            }
        });
    }

    /**
     * 按输入的名称查找群组并列出
     */
    private void searchGroups() {
        String name = editText_groupSearch_name.getText().toString().trim();
        // Blank or all-space input is rejected with a toast and leaves the previous results on
        // screen.
        if (name.length() == 0) {
            ToastUtil.showMessage("请输入群组名称");
            return;
        }
        // Cleared before searching, so a missing group manager or no match leaves an empty list
        // and the hint.
        list_group.clear();
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        if (groupManager != null) {
            for (ECGroup group : groupManager.searchGroups(name)) {
                // A group named Study with id 42 shows as Study（群号：42）.
                list_group.add(group.getName() + "（群号：" + group.getGroupId() + "）");
            }
        }
        adapter.notifyDataSetChanged();
        // 搜索过之后，没有结果时显示提示
        listView_groupSearch_result.setEmptyView(findViewById(R.id.textView_groupSearch_empty));
    }
}
