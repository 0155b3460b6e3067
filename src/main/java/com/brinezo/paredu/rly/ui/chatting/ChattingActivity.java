/*
 * Chat screen for one contact, whose account and name arrive as intent extras. Messages go out
 * through the SDK chat manager. On creation and after each successful send, the whole conversation
 * is re-read and shown as "sender：text" lines in a plain list.
 */
package com.brinezo.paredu.rly.ui.chatting;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.ui.ECSuperActivity;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：显示联系人，发送文字消息并列出和联系人的消息
 */
public class ChattingActivity extends ECSuperActivity {

    /** 联系人的云通讯账号 */
    public static final String RECIPIENTS = "recipients";
    /** 联系人的昵称 */
    public static final String CONTACT_USER = "contact_user";

    private EditText editText_chatting_content;

    private String recipients;// 联系人的云通讯账号
    private String contactUser;// 联系人的昵称
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified,
     * never replaced.
     */
    private final List<String> list_message = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rly_activity_chatting);
        recipients = getIntent().getStringExtra(RECIPIENTS);
        contactUser = getIntent().getStringExtra(CONTACT_USER);
        // With no name extra, the account id serves as both the header title and the sender label.
        if (contactUser == null) {
            contactUser = recipients;
        }

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_chatting);
        headerView.setTitle(contactUser);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        ListView listView_chatting_messages = (ListView) findViewById(R.id.listView_chatting_messages);
        // The empty view stays visible until a message appears.
        listView_chatting_messages.setEmptyView(findViewById(R.id.textView_chatting_empty));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list_message);
        listView_chatting_messages.setAdapter(adapter);

        editText_chatting_content = (EditText) findViewById(R.id.editText_chatting_content);
        findViewById(R.id.button_chatting_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });

        refreshMessages();
    }

    /**
     * 发送输入框中的文字
     */
    private void sendTextMessage() {
        // Trimmed, so input made only of spaces counts as empty.
        String text = editText_chatting_content.getText().toString().trim();
        if (text.length() == 0) {
            ToastUtil.showMessage("请输入消息内容");
            return;
        }
        ECChatManager chatManager = ECDevice.getECChatManager();
        // A missing chat manager and a false result both count as failure; the text stays in the
        // box to retry.
        if (chatManager == null || !chatManager.sendMessage(new ECMessage(recipients, text))) {
            ToastUtil.showMessage("消息发送失败");
            return;
        }
        editText_chatting_content.setText("");
        refreshMessages();
    }

    /**
     * 从云通讯读出和联系人的消息，刷新列表
     */
    private void refreshMessages() {
        // Rebuilt from scratch each time, so nothing is duplicated across refreshes.
        list_message.clear();
        ECChatManager chatManager = ECDevice.getECChatManager();
        if (chatManager != null) {
            for (ECMessage message : chatManager.queryMessages(recipients)) {
                // Messages from the contact's account are labelled with the contact name and all
                // others with 我, so a reply from the contact reads "name：text".
                String sender = recipients.equals(message.getFrom()) ? contactUser : "我";
                list_message.add(sender + "：" + message.getText());
            }
        }
        // Notifying even when the list is empty keeps the rows and the empty view in step.
        adapter.notifyDataSetChanged();
    }
}
