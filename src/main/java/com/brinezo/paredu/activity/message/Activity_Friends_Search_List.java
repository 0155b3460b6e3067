/*
 * Lists locally stored contacts sorted by the initial of their pinyin, filters them as the user
 * types, jumps to a letter from the side bar, and opens a chat when a row is tapped. initViews
 * loads the contacts from ContactSqlManager and turns them into SortModel items with a sort
 * letter. It then sorts them and hands them to SortAdapter. Each text change or search-button
 * press filters SourceDateList again and pushes the result to the adapter, while SourceDateList
 * keeps the full set.
 */
package com.brinezo.paredu.activity.message;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.SortAdapter;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.SortModel;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.PinyinComparator;
import com.brinezo.paredu.customerview.SideBar;
import com.brinezo.paredu.rly.common.CCPAppManager;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.utils.CharacterParser;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_Friends_Search_List extends Activity_Base {

    public static String USER_ID = "USER_ID";
    @Bind(R.id.ListView_message_friends)
    ListView ListView_message_friends; //好友列表View
    @Bind(R.id.EditText_Friends_Search_Name)
    EditText EditText_Friends_Search_Name; //搜索的姓名
    @Bind(R.id.ImageView_Friends_Search)
    ImageButton ImageView_Friends_Search; //搜索按钮
    @Bind(R.id.sidrbar_search)
    SideBar sideBar;
    @Bind(R.id.TextView_message_dialog)
    TextView TextView_message_dialog;
    @Bind(R.id.ImageView_Friends_Search_Back)
    ImageView ImageView_Friends_Search_Back; //返回按钮
    @Bind(R.id.empty_search_conversation_tv)
    ImageView empty_conversation_tv; //列表空值显示

    /**
     * The initial empty list is replaced in initViews by the converted contacts; filtering reads
     * it as the full set.
     */
    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search_message);
        try {
            ButterKnife.bind(this);
            initViews();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
            finish();
        }
    }

    public void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the touched letter in this TextView.
        sideBar.setTextView(TextView_message_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // adapter is assigned later in initViews, but this only runs on touch, after
                // setup. -1 means no row has that letter, and the selection stays as it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ListView_message_friends.setSelection(position);
                }
            }
        });
        ListView_message_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonMethod.isFastDoubleClick())
                    return;
                // A tap opens a chat only once the ECDevice SDK is initialised; otherwise it does
                // nothing. It reads the adapter's current, possibly filtered, data so the position
                // matches the row that was tapped.
                if (ECDevice.isInitialized()) {
                    CCPAppManager.startChattingAction(Activity_Friends_Search_List.this,((SortModel)adapter.getData().get(position)).getImId(),((SortModel)adapter.getData().get(position)).getName());
                }
            }
        });


        SourceDateList = filledData(ContactSqlManager.getContacts());

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        //空值替换
        ListView_message_friends.setEmptyView(empty_conversation_tv);
        ListView_message_friends.setAdapter(adapter);
        EditText_Friends_Search_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(EditText_Friends_Search_Name.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<ECContacts> response) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < response.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(response.get(i).getNickname());
            sortModel.setImId(response.get(i).getContactid());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(response.get(i).getNickname());
            // The sort letter is the first pinyin character, uppercased. For example, pinyin
            // "zhang" gives "Z", while an empty pinyin or a first character such as "1" gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // For an empty filter the full list object itself is used, so the sort below reorders
        // SourceDateList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A contact matches if its name contains the filter anywhere, ignoring case, or if
                // its name's pinyin starts with it. For example, "zh" matches a name whose pinyin
                // begins "zhang". The name must not be null here.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter now shows the filtered list, which the row-click handler reads through
        // getData().
        adapter.updateListView(filterDateList);
    }

    /**
     * 搜索好友
     */
    @OnClick(R.id.ImageView_Friends_Search)
    void onClickImageButtonSearchFriends() {
        // Ignored during a request or on a rapid second tap. Because the text watcher already
        // filters, this repeats the current filter.
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick())
            return;
        filterData(EditText_Friends_Search_Name.getText().toString());
    }

    /**
     *退出界面
     */
    @OnClick(R.id.ImageView_Friends_Search_Back)
    void onClickImageButtonExitActivity() {
        // Closes the screen without the busy or double-click checks used by the search button.
        finish();
    }

}
