/*
 * Shows the profile of one other user and lets the current user send them a friend request. The
 * intent gives either a user id or an IM id, and onCreate picks the matching lookup. A successful
 * lookup stores the result in userInfo and passes it to doExecute, which fills the views and saves
 * the user as a local contact. The add-friend row is hidden when the id is the current user's own,
 * and tapping it sends a request only once userInfo is set.
 */
package com.brinezo.paredu.activity.message;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.UserInfo;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetFriend;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Friends_Details_Add extends Activity_Base {

    @Bind(R.id.LinearLayout_friends_details_add_friends)
    LinearLayout LinearLayout_friends_details_add_friends;

    @Bind(R.id.ImageView_Friends_Details_Photo)
    ImageView ImageView_Friends_Photo;             //头像
    @Bind(R.id.TextView_Friends_Details_User_Name)
    TextView TextView_Friends_User_Name;          //用户名称
    @Bind(R.id.TextView_Friends_Details_Context)
    TextView TextView_Friends_Context;            //性别
    @Bind(R.id.TextView_Friends_Details_Account)
    TextView TextView_Friends_Account;            //VIP等级
    @Bind(R.id.TextView_Friends_Details_Signature)
    TextView TextView_Friends_Signature;


    /**
     * This stays null until a lookup succeeds, and both onClickAddFriends and doExecute depend on
     * it.
     */
    private UserInfo userInfo;
    private String userId;

    // 封装顶部标题栏的类
    @Bind(R.id.headerView_friends_details)
    HeaderView headerView;
    private String imId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__friends__details);

        // Binding comes first because initHeaderView and initView use the bound views. initView
        // must run before the check below, since it is the step that reads userId from the intent.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initView();
            // A non-empty user id wins; the IM id is used only when there is no user id.
            if (!CheckEmptyUtils.isEmpty(userId)) {
                initUserInfo();
            } else {
                initImUserInfo();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
            finish();
        }
    }

    private void initView() {
        // USER_ID is the same key the search list writes, while the IM id arrives under "imId".
        userId = getIntent().getStringExtra(Activity_Friends_Search_List.USER_ID);
        imId = getIntent().getStringExtra("imId");
        if (CheckEmptyUtils.isEmpty(userId) && CheckEmptyUtils.isEmpty(imId)) {
            finish();
        }
        // Each id is compared with the signed-in user's own id of the same kind, so a user opening
        // their own profile gets no add-friend row.
        if (userId != null && getApplicationMine().currentUser.getId().equals(userId)) {
            LinearLayout_friends_details_add_friends.setVisibility(View.GONE);
        }
        if (imId != null && getApplicationMine().imUserInfo.getId().equals(imId)) {
            LinearLayout_friends_details_add_friends.setVisibility(View.GONE);
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.find_friends_details);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is running or right after another tap.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }


    //加好友
    @OnClick(R.id.LinearLayout_friends_details_add_friends)
    void onClickAddFriends() {
        if (isConnecting() || CommonMethod.isFastDoubleClick() || userInfo == null) {
            return;
        }
        // The request goes from the current IM user's user id to the shown profile's id. userInfo
        // is set only after a details lookup succeeds, so a tap before that is ignored.
        executeAddFrieds(Application_Mine.getInstance().imUserInfo.getUserId(), userInfo.getId());
    }


    /**
     * An HTTP success whose body reports success shows the profile, and a body reporting failure
     * shows the server's message. An HTTP error shows nothing, and a network failure shows the
     * generic service error.
     */
    public void initUserInfo() {
        Call<Response_GetFriend> getFriendDetail = getRequestService().getFriendDetail(userId);

        getFriendDetail.enqueue(new Callback<Response_GetFriend>() {
            @Override
            public void onResponse(Call<Response_GetFriend> call, Response<Response_GetFriend> response) {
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
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });
    }

    /**
     * Same handling as initUserInfo, except that the profile is looked up by IM id.
     */
    public void initImUserInfo() {
        Call<Response_GetFriend> getFriendDetail = getRequestService().getFriendDetailByIMId(imId);

        getFriendDetail.enqueue(new Callback<Response_GetFriend>() {
            @Override
            public void onResponse(Call<Response_GetFriend> call, Response<Response_GetFriend> response) {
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
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });
    }
    private void doExecute() {
        // The server returns a relative image path, which is appended to the resource base. Glide
        // refuses a destroyed activity, so a profile that comes after the screen closed loads no
        // image.
        if (Build.VERSION.SDK_INT < 17 || !isDestroyed()) Glide.with(this).load("http://res.example/paredu_resource/" + userInfo.getImgUrl()).placeholder(R.drawable.place_holder_avatar).
                centerCrop().crossFade().
                bitmapTransform(new GlideCircleTransformer(this)).
                into(ImageView_Friends_Photo);
        // The name and the signature are shown exactly as returned.
        TextView_Friends_User_Name.setText(userInfo.getUserName());
        // Gender code 2 shows 女 (female) and 1 shows 男 (male). Any other value, such as 0, keeps
        // 不详 (unknown).
        String sex = "不详";
        if (userInfo.getGender() == 2) {
            sex = "女";
        } else if (userInfo.getGender() == 1) {
            sex = "男";
        }
        TextView_Friends_Context.setText(sex);
        // For example, a VIP level of 3 shows as "3 VIP".
        TextView_Friends_Account.setText(userInfo.getVipLevel() + " VIP");
        TextView_Friends_Signature.setText(userInfo.getSignature());

        // The profile is also saved as a local contact. The contact id comes from the account id
        // and the nickname from the user name, the remark holds the full avatar address (or null
        // when there is no image path), and the status is 0. Any exception here is caught, so the
        // profile already on screen stays as it is.
        try {
            ECContacts contatcs = new ECContacts();
            contatcs.setContactid(userInfo.getAccountId());
            contatcs.setNickname(userInfo.getUserName());
            contatcs.setUserId(userInfo.getId());
            if (userInfo.getImgUrl() != null) {
                contatcs.setRemark("http://res.example/paredu_resource/" + userInfo.getImgUrl());
            } else {
                contatcs.setRemark(null);
            }
            contatcs.setStatus(0);
            ContactSqlManager.insertContact(contatcs);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a request from userId to strangerId. A reported success shows the added message, a
     * reported refusal shows the server's text, and an HTTP error or network failure shows the
     * generic service error.
     */
    public void executeAddFrieds(String userId, String strangerId) {
        Call<Response_Base> call_getFriends = getRequestService().applyForFirend(userId, strangerId);
        call_getFriends.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        ToastUtil.showMessage(getString(R.string.friends_add_success));
                    } else if (response.body() != null) {
                        ToastUtil.showMessage(response.body().getMessage());
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.serviceNotWork));
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });
    }
}
