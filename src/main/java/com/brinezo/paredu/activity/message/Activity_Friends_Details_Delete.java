/*
 * Shows a friend's profile and lets the user message or delete that friend. onCreate binds the
 * views and reads the "raw_id" or "imId" extra. It then fetches the profile by user id, or by IM
 * id when no user id is usable. Either fetch ends in doExecute, which fills the views and stores
 * the friend as a contact with status 1 in the local contact store. The userInfo field is written
 * by the fetch callbacks and read by both click handlers, so messaging needs the profile to have
 * loaded. Deleting asks for confirmation, calls the server, reloads the friend list, sets the
 * local contact's status to 0, closes the screen and posts an AfterMyFriends event.
 */
package com.brinezo.paredu.activity.message;

import android.content.DialogInterface;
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
import com.brinezo.paredu.bean.event.AfterMyFriends;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetFriend;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.rly.common.CCPAppManager;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity:浏览好友的信息
 */
public class Activity_Friends_Details_Delete extends Activity_Base {
    @Bind(R.id.headerView_addFriends)
    HeaderView headerView;


    @Bind(R.id.LinearLayout_friends_details_delete_friends)
    LinearLayout LinearLayout_friends_details_delete_friends;
    @Bind(R.id.LinearLayout_friends_details_send_message)
    LinearLayout LinearLayout_friends_details_send_message;


    @Bind(R.id.ImageView_Friends_Delete_Photo)
    ImageView ImageView_Friends_Photo;

    @Bind(R.id.TextView_Friends_Delete_User_Name)
    TextView TextView_Friends_User_Name;
    @Bind(R.id.TextView_Friends_Delete_Context)
    TextView TextView_Friends_Context;
    @Bind(R.id.TextView_Friends_Delete_Account)
    TextView TextView_Friends_Account;
    @Bind(R.id.TextView_Friends_Delete_Signature)
    TextView TextView_Friends_Signature;


    //好友信息
    private UserInfo userInfo;
    /**
     * Filled from the "raw_id" and "imId" intent extras in initViews; either may be null.
     */
    private String userId;
    private String imId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__friends__details_delete_and_message);
        // Binding must come first because initHeaderView and initViews use bound views. initViews
        // must run before the id checks because it is what sets userId and imId.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initViews();
            // The user id wins when both ids are present, and the literal text "null" counts as no
            // id. For example, raw_id "null" with imId "abc" fetches by IM id.
            if ((!CheckEmptyUtils.isEmpty(userId))&&(!userId.equals("null"))) {
                initUserInfo();
            }
            else if((!CheckEmptyUtils.isEmpty(imId))&&(!imId.equals("null")))
            {
                initImUserInfo();
            }
        } catch (Exception e) {
            // Any exception during setup is logged and closes the screen.
            Log.d(TAG, e.getMessage());
            finish();
        }

    }


    private void initViews() {
        userId = getIntent().getStringExtra("raw_id");
        imId=getIntent().getStringExtra("imId");
        if (CheckEmptyUtils.isEmpty(userId)&&CheckEmptyUtils.isEmpty(imId)) {
            this.finish();
        }
        // On the user's own profile, both action rows are hidden. raw_id is compared with the
        // current user's user id and imId with their IM id.
        if (userId!=null&&userId.equals(Application_Mine.getInstance().imUserInfo.getUserId())) {
            LinearLayout_friends_details_delete_friends.setVisibility(View.GONE);
            LinearLayout_friends_details_send_message.setVisibility(View.GONE);
        }
        if (imId!=null&&imId.equals(Application_Mine.getInstance().imUserInfo.getId())) {
            LinearLayout_friends_details_delete_friends.setVisibility(View.GONE);
            LinearLayout_friends_details_send_message.setVisibility(View.GONE);
        }

    }

    private void initHeaderView() {
        headerView.setTitle(R.string.find_friends_details);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back does nothing while isConnecting() reports true, or when it follows too
                // quickly on a previous click.
                if (!isConnecting()) {
                    if (CommonMethod.isFastDoubleClick()) return;
                    finish();
                }
            }
        });
    }


    @OnClick(R.id.LinearLayout_friends_details_send_message)
    void OnClickSendMessage() {
        // Does nothing until the IM SDK is initialized and the profile has loaded. The chat is
        // opened with the friend's account id, and this screen closes behind it.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            if (ECDevice.isInitialized() && userInfo != null) {
                CCPAppManager.startChattingAction(this, userInfo.getAccountId(), userInfo.getUserName());
                finish();
            }
        }
    }

    @OnClick(R.id.LinearLayout_friends_details_delete_friends)
    void OnClickDeleteFriends() {

        // Deletion happens only from the confirm button. The cancel button just dismisses the
        // dialog.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            UIAlertView.Builder builder = new UIAlertView.Builder(this);
            builder.setMessage(R.string.deleteFriend);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the loaded profile's user id as the friend to delete, or the raw_id
                    // extra while no profile has come.
                    executeDeleteFrieds(getApplicationMine().currentUser.getId(), userInfo != null ? userInfo.getId() : userId);
                }
            });
            builder.create().show();
        }
    }


    /**
     * Fetches the profile asynchronously. When the body reports success, userInfo is stored and
     * the views are filled. A body that reports failure shows the server's message, a non-2xx
     * reply with no body shows nothing, and a network failure shows a service toast.
     */
    public void initUserInfo() {
        Call<Response_GetFriend> getFriendDetail = getRequestService().getFriendDetail(userId);
        getFriendDetail.enqueue(new retrofit2.Callback<Response_GetFriend>() {
            @Override
            public void onResponse(Call<Response_GetFriend> call, Response<Response_GetFriend> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // userInfo must be set before doExecute, which reads it for every view and
                        // for the contact record.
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
     * Same flow as initUserInfo, but the profile is looked up by the imId extra.
     */
    public void initImUserInfo() {
        Call<Response_GetFriend> getFriendDetail = getRequestService().getFriendDetailByIMId(imId);
        getFriendDetail.enqueue(new retrofit2.Callback<Response_GetFriend>() {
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
     * The image and the contact remark use the same URL, made by appending the profile's imgUrl to
     * a fixed resource base.
     */
    private void doExecute() {
        // Glide refuses a destroyed activity, so a profile that comes after the screen closed loads
        // no image.
        if (Build.VERSION.SDK_INT < 17 || !isDestroyed()) Glide.with(Activity_Friends_Details_Delete.this)
                .load("http://res.example/paredu_resource/" + userInfo.getImgUrl())
                .placeholder(R.drawable.place_holder_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransformer(Activity_Friends_Details_Delete.this))
                .into(ImageView_Friends_Photo);
        TextView_Friends_User_Name.setText(userInfo.getUserName());
        // Gender 2 shows one label, and every other value, 0 included, shows the other.
        TextView_Friends_Context.setText(userInfo.getGender() == 2 ? "女" : "男");
        // The level number is followed by " VIP", so level 3 reads "3 VIP".
        TextView_Friends_Account.setText(userInfo.getVipLevel() + " VIP");
        TextView_Friends_Signature.setText(userInfo.getSignature());
        // Stores the friend by account id with status 1; the delete flow later sets this to 0. The
        // remark is null when the profile has no image path. Exceptions are ignored, so a failed
        // cache write leaves the filled views in place.
        try {
            ECContacts ecContacts = new ECContacts();
            ecContacts.setContactid(userInfo.getAccountId());
            ecContacts.setNickname(userInfo.getUserName());
            ecContacts.setUserId(userInfo.getId());
            if (userInfo.getImgUrl() != null) {
                ecContacts.setRemark("http://res.example/paredu_resource/" + userInfo.getImgUrl());
            } else {
                ecContacts.setRemark(null);
            }
            ecContacts.setStatus(1);
            ContactSqlManager.insertContact(ecContacts);
        } catch (Exception e) {
        }
    }

    /**
     * The userId parameter shadows the field of the same name; callers pass the current user's id
     * here, and strangerId is the friend being removed.
     */
    public void executeDeleteFrieds(String userId, final String strangerId) {
        Call<Response_Base> call_getFriends = getRequestService().deleteFriend(userId, strangerId);
        call_getFriends.enqueue(new retrofit2.Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // Reloads the friend list for the current IM user so it no longer includes
                        // the deleted friend.
                        getApplicationMine().getFriends(Application_Mine.getInstance().imUserInfo.getUserId());
                        // The local contact, found by the imId extra, is switched to status 0 on
                        // ECHandlerHelper's thread. When no such contact is stored, nothing is
                        // written.
                        ECHandlerHelper handlerHelper = new ECHandlerHelper();
                        handlerHelper.postRunnOnThead(new Runnable() {
                            @Override
                            public void run() {
                                ECContacts ecContacts = ContactSqlManager.getContact(imId);
                                if (ecContacts != null) {
                                    ecContacts.setStatus(0);
                                    ContactSqlManager.insertContact(ecContacts);
                                }
                            }
                        });
                        // The screen closes first, and then AfterMyFriends is posted on the
                        // default EventBus so its subscribers can react to the deletion.
                        finish();
                        EventBus.getDefault().post(new AfterMyFriends());
                    } else if (response.body() != null) {
                        ToastUtil.showMessage(response.body().getMessage());
                    }
                } else {
                    // A non-2xx reply deleted nothing: the screen stays open, so the delete can be
                    // tried again.
                    ToastUtil.showMessage(getString(R.string.serviceNotWork));
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                // A network failure only shows a toast; the screen stays open.
                ToastUtil.showMessage(getString(R.string.serviceNotWork));
            }
        });
    }


}
