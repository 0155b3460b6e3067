/*
 * Shows the user's friends sorted by the pinyin of their nicknames, with a letter side bar for
 * jumping, and entry points to add friends, search friends, open the group list or start a chat.
 * onCreate binds views, registers with EventBus and then builds the list in initViews, which fires
 * a Retrofit request for the user's friend relationships. A successful reply becomes contact
 * records, including one for the current user, written to the local contact store; whatever the
 * outcome, the list is then reloaded from that store through dealWithData. Later AfterMyFriends
 * events trigger the same reload, and onDestroy unregisters from EventBus.
 */
package com.brinezo.paredu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.SortAdapter;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.Friend;
import com.brinezo.paredu.bean.SortModel;
import com.brinezo.paredu.bean.event.AfterMyFriends;
import com.brinezo.paredu.bean.json.Response_GetFriends;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.PinyinComparator;
import com.brinezo.paredu.customerview.SideBar;
import com.brinezo.paredu.rly.common.CCPAppManager;
import com.brinezo.paredu.rly.rlyutils.PersonInfoUtils;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.utils.CharacterParser;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.PersonInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 好友列表
 */

public class Activity_My_Friends_List extends Activity_Base {

    //头像资源地址前缀
    private static final String RESOURCE_BASE_URL = "http://res.school.example/resource/";

    @Bind(R.id.ListView_address_message_friends)
    ListView ListView_message_friends;
    @Bind(R.id.TextView_message_address_dialog)
    TextView TextView_message_dialog;
    @Bind(R.id.LinearLayout_Address_Add_Friends)
    LinearLayout LinearLayout_Address_Add_Friends;
    @Bind(R.id.Linearlayout_address_open_group)
    LinearLayout LinearLayout_Address_Open_group;
    @Bind(R.id.relativeLayout_address_list_search)
    RelativeLayout relativeLayout_address_list_search;
    @Bind(R.id.sidrbar_address)
    SideBar sideBar;
    @Bind(R.id.headerView_address)
    HeaderView headerView;
    @Bind(R.id.empty_address_conversation_tv)
    ImageView empty_conversation_tv;

    /**
     * Built over SourceDateList; dealWithData refills that list in place and then calls
     * notifyDataSetChanged on this adapter.
     */
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_message);
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            initHeaderView();
            initViews();
        } catch (Exception e) {
            // Any failure during setup, including binding, closes the screen rather than leaving
            // it half built.
            Log.d(TAG, e.getMessage());
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.find_friends);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // The back arrow ignores taps while connecting or when they come too quickly after
                // the previous one.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                Activity_My_Friends_List.this.finish();
            }
        });
    }

    /**
     * 向好友列表中添加和刷新数据
     */
    private void dealWithData(List<ECContacts> response) {

        // Clearing first makes each call a full replacement: a null or empty result leaves the
        // list empty, and the list then shows the empty view set in initViews.
        SourceDateList.clear();
        if (response != null && response.size() != 0) {
            SourceDateList.addAll(filledData(response));
        }
        // Re-sorted after every refill with the shared PinyinComparator, so the positions the side
        // bar looks up match the displayed order.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    public void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(TextView_message_dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A -1 position means no row for the touched letter, so the list is left where it
                // is.
                if (position != -1) {
                    ListView_message_friends.setSelection(position);
                }

            }
        });

        ListView_message_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                if (!ECDevice.isInitialized()) {
                    return;
                }
                // The chat opens with the IM id and display name of the row at the clicked index
                // in SourceDateList.
                CCPAppManager.startChattingAction(Activity_My_Friends_List.this,
                        SourceDateList.get(i).getImId(), SourceDateList.get(i).getName());
            }
        });

        // The list must exist before the adapter is built and before the request below completes,
        // because both callback paths write into it through dealWithData; sorting it here has no
        // effect while it is still empty.
        SourceDateList = new ArrayList<SortModel>();
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        ListView_message_friends.setEmptyView(empty_conversation_tv);
        ListView_message_friends.setAdapter(adapter);


        // The request is keyed by the logged-in user's id; enqueue returns at once and the
        // callback runs later.
        Call<Response_GetFriends> call_getFriends = getRequestService().getFriendRelationshipById(getApplicationMine().currentUser.getId());
        call_getFriends.enqueue(new retrofit2.Callback<Response_GetFriends>() {

            @Override
            public void onResponse(Call<Response_GetFriends> call, Response<Response_GetFriends> response) {
                // Records are written only when the HTTP call succeeds, has a body and that body
                // reports success; otherwise nothing is stored, but the list is still reloaded
                // from the local store below.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<ECContacts> ecContactsList = new ArrayList<>();
                    for (Friend mfriend : response.body().getData()) {
                        ECContacts ecContacts = new ECContacts();
                        ecContacts.setContactid(mfriend.getImId());
                        ecContacts.setNickname(mfriend.getFriendName());
                        ecContacts.setUserId(mfriend.getFriendId());
                        // A friend's image path is turned into a full address by prefixing
                        // RESOURCE_BASE_URL and kept in the remark field; no path gives a null
                        // remark.
                        if (mfriend.getFriendImg() != null) {
                            ecContacts.setRemark(RESOURCE_BASE_URL + mfriend.getFriendImg());
                        } else {
                            ecContacts.setRemark(null);
                        }

                        //好友
                        ecContacts.setStatus(1);
                        ecContactsList.add(ecContacts);
                    }

                    // The current user is stored too, with status 0 instead of 1, taking ids from
                    // the IM user info and name and image from the account; a missing name becomes
                    // the placeholder 未知.
                    ECContacts myContact = new ECContacts();
                    myContact.setContactid(getApplicationMine().imUserInfo.getId());

                    myContact.setNickname((getApplicationMine().currentUser.getUserName() == null) ? "未知" : getApplicationMine().currentUser.getUserName());
                    myContact.setUserId(getApplicationMine().imUserInfo.getUserId());
                    if (getApplicationMine().currentUser.getImgUrl() != null) {
                        myContact.setRemark(RESOURCE_BASE_URL + getApplicationMine().currentUser.getImgUrl());
                    } else {
                        myContact.setRemark(null);
                    }
                    //自己
                    myContact.setStatus(0);
                    // The same name and image address are also published as the IM profile through
                    // PersonInfoUtils, with the image address placed in the sign field.
                    PersonInfo personInfo = new PersonInfo();
                    personInfo.setUserId(getApplicationMine().imUserInfo.getId());

                    if (getApplicationMine().currentUser.getImgUrl() != null) {
                        personInfo.setSign(RESOURCE_BASE_URL + getApplicationMine().currentUser.getImgUrl());
                    } else {
                        personInfo.setSign(null);
                    }
                    personInfo.setNickName((getApplicationMine().currentUser.getUserName() == null) ? "未知" : getApplicationMine().currentUser.getUserName());
                    PersonInfoUtils.setPersonInfo(personInfo);
                    ecContactsList.add(myContact);

                    // Friends and self are inserted in one call before the reload, so the reload
                    // sees the new rows.
                    ContactSqlManager.insertContacts(ecContactsList);
                }
                dealWithData(ContactSqlManager.getContacts());

            }

            @Override
            public void onFailure(Call<Response_GetFriends> call, Throwable t) {
                // On network failure the list still shows whatever the local store already holds.
                dealWithData(ContactSqlManager.getContacts());
            }
        });

    }

    /**
     * Maps each contact to a row: its nickname becomes the name, its contact id the IM id, and the
     * upper-cased first character of the nickname's pinyin the sort letter; for example a pinyin
     * starting with "zhang" gives "Z", while one starting with a digit or symbol falls into "#".
     */
    private List<SortModel> filledData(List<ECContacts> mlist) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < mlist.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(mlist.get(i).getNickname());
            sortModel.setImId(mlist.get(i).getContactid());

            String pinyin = characterParser.getSelling(mlist.get(i).getNickname());
            String sortString = pinyin.substring(0, 1).toUpperCase();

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
     * 添加新朋友
     */
    @OnClick(R.id.LinearLayout_Address_Add_Friends)
    void onLinearLayout_AddFriendsOnClick() {
        // Both search entries pass search_type as a string extra: "0" for the add-friends screen
        // here and "1" for the search screen below.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("search_type", "0");
        mIntent.setClass(this, Activity_Friends_Add_List.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.relativeLayout_address_list_search)
    void onClickRelativeLayoutSearchFriends() {
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("search_type", "1");
        mIntent.setClass(this, Activity_Friends_Search_List.class);
        startActivity(mIntent);
    }

    /**
     * 打开群组列表
     */
    @OnClick(R.id.Linearlayout_address_open_group)
    void onLinearLayout_OpenGroupOnClick() {
        // Opening groups also requires the IM SDK to be initialized, as the group screen's own
        // create button does.
        if (isConnecting() || com.brinezo.paredu.common.CommonMethod.isFastDoubleClick()) {
            return;
        }

        if (!ECDevice.isInitialized()){
            return;
        }
        startActivity(new Intent(Activity_My_Friends_List.this, Activity_Group_List.class));
    }

    /**
     * 收到好友变动事件时，从本地数据库刷新好友列表
     */
    public void onEventMainThread(AfterMyFriends event) {

        // Under EventBus's onEventMainThread naming this handler runs on the main thread, so it
        // can touch the adapter directly; it reloads from the local store, not the network.
        dealWithData(ContactSqlManager.getContacts());
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no further events are delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
