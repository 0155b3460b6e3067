/*
 * Lets the user look up other users by name and open one of their profiles. Typing non-empty text
 * or tapping the search button calls initFriendsListLoad, which sends the current text to the
 * server. The reply replaces SourceDateList, which is re-sorted by pinyin and shown through the
 * adapter that holds that same list. The side letter bar scrolls to the first entry of a letter,
 * and tapping an entry opens Activity_Friends_Details_Add with that user's id. The base activity's
 * connecting flag keeps at most one search in flight.
 */
package com.brinezo.paredu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.SortAdapterNoStatus;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.SortModel;
import com.brinezo.paredu.bean.UserInfo;
import com.brinezo.paredu.bean.json.Response_UserList;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.PinyinComparator;
import com.brinezo.paredu.customerview.SideBar;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.brinezo.paredu.utils.utils.CharacterParser;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Friends_Add_List extends Activity_Base {

    @Bind(R.id.ListView_message_friends)
    ListView ListView_message_friends;
    @Bind(R.id.EditText_Friends_Search_Name)
    EditText EditText_Friends_Search_Name;
    @Bind(R.id.ImageView_Friends_Search)
    ImageButton ImageView_Friends_Search;


    /**
     * The adapter is built on this very list, so its positions are the ones used by the item click
     * and the section lookup. Its contents change only through dealWithData and filledData.
     */
    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
    private CharacterParser characterParser;
    private SortAdapterNoStatus adapter;
    private PinyinComparator pinyinComparator;
    @Bind((R.id.sidrbar_search))
    SideBar sideBar;
    @Bind((R.id.TextView_message_dialog))
    TextView TextView_message_dialog;
    @Bind((R.id.ImageView_Friends_Search_Back))
    ImageView ImageView_Friends_Search_Back;

    /**
     * The ListView shows this in place of rows while the adapter has no entries, which includes
     * the time before any search.
     */
    @Bind(R.id.empty_search_conversation_tv)
    ImageView empty_conversation_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search_message);
        // A failure while binding or setting up finishes the screen, so it is never left with
        // unbound views.
        try {
            ButterKnife.bind(this);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    public void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(TextView_message_dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no entry has that letter, for example touching Q
                // with no Q names, and the list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ListView_message_friends.setSelection(position);
                }

            }
        });

        ListView_message_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when they follow another too quickly, or before the IM SDK's
                // ECDevice has initialized. Otherwise the tapped user's id is put under the
                // USER_ID key that the details screen reads.
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                if (!ECDevice.isInitialized()) {
                    return;
                }
                Intent mIntent = new Intent(Activity_Friends_Add_List.this, Activity_Friends_Details_Add.class);
                mIntent.putExtra(Activity_Friends_Search_List.USER_ID, SourceDateList.get(position).getUserId());
                startActivity(mIntent);
            }
        });


        // The list is still empty here, but building the adapter now gives the side bar and the
        // empty view a valid adapter before any result arrives.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapterNoStatus(this, SourceDateList);

        ListView_message_friends.setEmptyView(empty_conversation_tv);

        ListView_message_friends.setAdapter(adapter);
        EditText_Friends_Search_Name.addTextChangedListener(new TextWatcher() {

            @Override

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text starts no search and leaves the last results on screen. Any other
                // edit starts one, even text that is only spaces.
                String str = EditText_Friends_Search_Name.getText().toString();
                if (null == str || str.equals("")) {
                    return;
                } else {
                    initFriendsListLoad();
                }

            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    public void initFriendsListLoad() {
        // Only one search runs at a time. Edits made while one is in flight are searched when it
        // ends; edits made while offline are dropped, not queued.
        if (isConnecting() || !NetworkUtils.isConnected(this)) {
            return;
        }
        setConnecting(true);
        // The text is captured so the callbacks can tell whether it changed while the request was
        // out.
        final String query = EditText_Friends_Search_Name.getText().toString();
        Call<Response_UserList> call_getFriends = getRequestService()
                .searchFirend(query, Application_Mine.getInstance().imUserInfo.getUserId());

        call_getFriends.enqueue(new Callback<Response_UserList>() {
            @Override
            public void onResponse(Call<Response_UserList> call, Response<Response_UserList> response) {
                // The flag is cleared before searchAgainIfChanged because initFriendsListLoad
                // returns at once while it is still set. A failed request keeps the old list but
                // still retries a changed query.
                setConnecting(false);
                dealWithData(response);
                searchAgainIfChanged(query);
            }

            @Override
            public void onFailure(Call<Response_UserList> call, Throwable t) {
                setConnecting(false);
                searchAgainIfChanged(query);
            }
        });
    }

    /**
     * Example: while a search for "l" is in flight, typing "li" is dropped by the guard. When "l"
     * returns, the field holds "li", which differs, so "li" is searched. Empty text, or text equal
     * to the finished query, starts nothing.
     */
    private void searchAgainIfChanged(String query) {
        String str = EditText_Friends_Search_Name.getText().toString();
        if (!str.equals("") && !str.equals(query)) {
            initFriendsListLoad();
        }
    }

    /**
     * Only an HTTP success whose body also reports success replaces the list; otherwise the
     * current rows stay. The re-sort keeps rows grouped by letter for the side bar.
     */
    private void dealWithData(Response<Response_UserList> response) {
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            SourceDateList.clear();
            filledData(response.body().getData());
            Collections.sort(SourceDateList, pinyinComparator);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each user becomes a SortModel whose sort letter is the upper-cased first character of the
     * name's pinyin when that is A to Z, and # otherwise. For example, pinyin starting with "z"
     * gives "Z", and pinyin starting with "3" gives "#".
     */
    private void filledData(List<UserInfo> mlist) {
        SourceDateList.clear();
        for (int i = 0; i < mlist.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(mlist.get(i).getUserName());
            sortModel.setUserId(mlist.get(i).getId());
            sortModel.setAvatarUrl(mlist.get(i).getImgUrl());
            String pinyin = characterParser.getSelling(mlist.get(i).getUserName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            SourceDateList.add(sortModel);
        }
    }


    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    @OnClick(R.id.ImageView_Friends_Search)
    void onClickImageButtonSearchFriends() {
        // Unlike the text watcher, this also rejects text made only of whitespace.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        String str = EditText_Friends_Search_Name.getText().toString();
        if (null == str || str.equals("") || str.trim().equals("")) {
            return;
        } else {
            initFriendsListLoad();
        }
    }

    @OnClick(R.id.ImageView_Friends_Search_Back)
    void onClickImageButtonExitActivity() {
        finish();
    }
}
