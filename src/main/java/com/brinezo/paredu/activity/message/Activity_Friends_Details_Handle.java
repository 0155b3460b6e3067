/*
 * Shows the user behind a friend notification and lets the signed-in user accept or refuse the
 * request. onCreate binds the views, sets up the header and parses the notification from the
 * "noticeInfo" JSON extra. It then requests the requester's profile; when that arrives, doExecute
 * fills the views and saves the requester as a local contact with status 0. Accept and refuse send
 * status 1 or 2 to the server. On success an AnyEventNotiy event is posted, and accepting also
 * saves the contact with status 1, opens Activity_Friends_Details_Delete and posts AfterMyFriends.
 * noticeInfo must be set before initUserInfo or either click handler runs.
 */
package com.brinezo.paredu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.NoticeInfo;
import com.brinezo.paredu.bean.NotifyUserInfo;
import com.brinezo.paredu.bean.UserInfo;
import com.brinezo.paredu.bean.event.AfterMyFriends;
import com.brinezo.paredu.bean.event.AnyEventNotiy;
import com.brinezo.paredu.bean.json.Response_GetFriend;
import com.brinezo.paredu.bean.json.Response_GetNotifyInfo;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 同意和拒绝好友操作Activity
 */
public class Activity_Friends_Details_Handle extends Activity_Base {
    @Bind(R.id.TextView_Friends_Option_User_Name)
    TextView TextView_Friends_User_Name;
    @Bind(R.id.TextView_Friends_Option_Context)
    TextView TextView_Friends_Context; //性别
    @Bind(R.id.ImageView_Friends_Option_Photo)
    ImageView ImageView_Friends_Photo; //用户头像
    @Bind(R.id.TextView_Friends_Option_Account)
    TextView TextView_Friends_Account; //vip身份
    @Bind(R.id.TextView_Friends_Option_Signature)
    TextView TextView_Friends_Signature; //签名
    @Bind(R.id.headerView_option)
    HeaderView headerView;
    /**
     * 通知信息
     */
    NoticeInfo noticeInfo;
    /**
     * Set only by a successful profile response; doExecute reads it straight after.
     */
    UserInfo userInfo;
    /**
     * Kept in a field so onDestroy can cancel the profile request if the screen closes first.
     */
    private Call<Response_GetFriend> getFriendDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__friends__details_option_and_refused);
        // Any exception during binding or setup is logged and the screen is closed.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            // initView must run before initUserInfo, because the profile request uses noticeInfo's
            // expert id.
            initView();
            initUserInfo();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Retrofit reports a cancelled enqueued call through onFailure, where isCanceled()
        // suppresses the error toast.
        if (getFriendDetail != null) {
            getFriendDetail.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        // The extra holds the notification as JSON; a missing or empty string, or JSON that parses
        // to null, calls finish().
        String info = getIntent().getStringExtra("noticeInfo");
        if (CheckEmptyUtils.isEmpty(info)) {
            finish();
        } else {
            noticeInfo = new Gson().fromJson(info, NoticeInfo.class);
            if (noticeInfo == null)
                finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.find_friends_details);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in progress or on a rapid second tap.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick())
                    return;
                Activity_Friends_Details_Handle.this.finish();
            }
        });
    }

    //同意执行方法
    @OnClick(R.id.LinearLayout_friends_details_option_friends)
    void onClickOptionFriends() {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick())
            return;
        // Status 1 means accept; the notification's id is passed as userId and the signed-in
        // user's id as strangerId.
        executeOptionFriends(noticeInfo.getId(), getApplicationMine().currentUser.getId(), 1);
    }

    //拒绝执行方法
    @OnClick(R.id.LinearLayout_friends_details_refused_friends)
    void onClickRefusedFriends() {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick())
            return;
        // Same request as accept, but with status 2 for refuse.
        executeOptionFriends(noticeInfo.getId(), getApplicationMine().currentUser.getId(), 2);
    }

    /**
     * 获取好友详情
     */
    public void initUserInfo() {
        // Fetches the profile of the user given by the notification's expert id.
        getFriendDetail = getRequestService().getFriendDetail(noticeInfo.getExpertId());
        getFriendDetail.enqueue(new retrofit2.Callback<Response_GetFriend>() {
            @Override
            public void onResponse(Call<Response_GetFriend> call, Response<Response_GetFriend> response) {
                // Non-2xx responses and null bodies show nothing. A body whose isSuccess() is
                // false shows the server's own message instead of filling the views.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        userInfo = response.body().getData();
                        doExecute();
                    } else if (response.body() != null) {
                        ToastUtil.showMessage(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Response_GetFriend> call, Throwable t) {
                // A cancel from onDestroy lands here and must not toast on a closing screen.
                if (call.isCanceled()) return;
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });

    }

    /**
     * 显示好友信息并保存到本地联系人
     */
    private void doExecute() {
        // The avatar URL is a fixed resource prefix plus the image path. It is center-cropped and
        // made circular, with a placeholder until it loads.
        Glide.with(this)
                .load("http://res.example/resource/" + userInfo.getImgUrl())
                .placeholder(R.drawable.place_holder_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransformer(this))
                .into(ImageView_Friends_Photo);
        TextView_Friends_User_Name.setText(userInfo.getUserName());
        // Gender code 2 shows "女"; any other value, including an unset one, shows "男".
        TextView_Friends_Context.setText(userInfo.getGender() == 2 ? "女" : "男");
        // For example, VIP level 3 is shown as "3 VIP".
        TextView_Friends_Account.setText(userInfo.getVipLevel() + " VIP");
        TextView_Friends_Signature.setText(userInfo.getSignature());
        // Saves the requester as a contact with status 0. The remark holds the full avatar URL, or
        // null when there is no image. Any exception while building or inserting it is ignored, so
        // the displayed profile is unaffected.
        try {
            ECContacts ecContactsInfo = new ECContacts();
            ecContactsInfo.setContactid(userInfo.getAccountId());
            ecContactsInfo.setNickname(userInfo.getUserName());
            ecContactsInfo.setUserId(userInfo.getId());
            if (userInfo.getImgUrl() != null)
                ecContactsInfo.setRemark("http://res.example/resource/" + userInfo.getImgUrl());
            else
                ecContactsInfo.setRemark(null);
            ecContactsInfo.setStatus(0);
            //添加到本地数据库
            ContactSqlManager.insertContact(ecContactsInfo);

        } catch (Exception e) {
        }
    }

    /**
     * Sends the accept or refuse decision. status 1 adds the friend locally and moves on to the
     * friend's detail screen, and status 2 just closes. Any other status still posts AnyEventNotiy
     * but takes neither branch.
     */
    public void executeOptionFriends(String userId, String strangerId, final int status) {
        Call<Response_GetNotifyInfo> call_getFriends = getRequestService().dealWithFriendRequestById(userId, strangerId, status);
        call_getFriends.enqueue(new retrofit2.Callback<Response_GetNotifyInfo>() {
            @Override
            public void onResponse(Call<Response_GetNotifyInfo> call, Response<Response_GetNotifyInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // The response data describes the friend; it is final so the intent
                        // operation below can read it.
                        final NotifyUserInfo userInfo = response.body().getData();
                        // Posted for every successful decision, before branching on status.
                        EventBus.getDefault().post(new AnyEventNotiy());
                        if (status == 1) {
                            //把好友加入到联系人本地库
                            ECContacts ecContactsInfo = new ECContacts();
                            ecContactsInfo.setContactid(userInfo.getAccountId());
                            // A missing name is stored as "未知" so the contact always has a
                            // nickname.
                            ecContactsInfo.setNickname(userInfo.getUserName() == null ? "未知" : userInfo.getUserName());
                            ecContactsInfo.setUserId(userInfo.getId());
                            if (userInfo.getImgUrl() != null)
                                ecContactsInfo.setRemark("http://res.example/resource/" + userInfo.getImgUrl());
                            else
                                ecContactsInfo.setRemark(null);
                            // Status 1 here, against 0 for the entry saved in doExecute;
                            // ContactSqlManager decides how a second insert of the same contact is
                            // handled.
                            ecContactsInfo.setStatus(1);
                            //添加到本地数据库
                            ContactSqlManager.insertContact(ecContactsInfo);
                            // Passes the friend's id as "raw_id" to the detail screen, which opens
                            // before this one finishes.
                            IntentUtil.startActivityWithOperation(Activity_Friends_Details_Handle.this, Activity_Friends_Details_Delete.class,
                                    new IntentUtil.IntentOperation() {
                                        @Override
                                        public void operate(Intent intent) {
                                            intent.putExtra("raw_id", userInfo.getId());
                                        }
                                    });
                            EventBus.getDefault().post(new AfterMyFriends());
                            finish();
                        } else if (status == 2) {
                            finish();
                        }
                    } else {
                        // Unlike initUserInfo, an unsuccessful body shows the generic service
                        // message rather than the server's message.
                        ToastUtil.showMessage(getString(R.string.serviceNotWork));
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.serviceNotWork));
                }
            }

            @Override
            public void onFailure(Call<Response_GetNotifyInfo> call, Throwable t) {
                // This call is not kept in a field, so onDestroy does not cancel it and there is
                // no isCanceled() check.
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });
    }
}
