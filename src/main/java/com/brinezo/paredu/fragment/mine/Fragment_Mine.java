/*
 * Shows the signed-in user's profile summary (avatar, name or phone, signature, score and course
 * count) and routes taps on the profile rows to other screens or to a share sheet. Login state
 * comes from the host Activity_MainPage's application object: a null currentUser means logged out,
 * and every row handler except the cache one checks it and shows a login snackbar instead.
 * onCreateView binds the views and calls initControls(true), which draws from currentUser and
 * starts one user-detail request. That request's response updates score and course count, then
 * redraws through initControls(false), so no further request follows. EventBus events for login,
 * logout, tab change, avatar change and profile update rerun the matching refresh on the main
 * thread, for as long as the registration made in onCreate lasts.
 */
package com.brinezo.paredu.fragment.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.mine.Activity_CacheList;
import com.brinezo.paredu.activity.mine.Activity_MyConsulting;
import com.brinezo.paredu.activity.mine.Activity_MyCourse;
import com.brinezo.paredu.activity.mine.Activity_MyEvaluation;
import com.brinezo.paredu.activity.mine.Activity_MyFavorite;
import com.brinezo.paredu.activity.mine.Activity_MyInformation;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.activity.mine.Activity_MyScore;
import com.brinezo.paredu.activity.mine.Activity_PurchaseHistory;
import com.brinezo.paredu.activity.mine.Activity_Questionnaire;
import com.brinezo.paredu.activity.mine.Activity_Setting;
import com.brinezo.paredu.activity.mine.Activity_Shop;
import com.brinezo.paredu.bean.event.AfterChangeAvatar;
import com.brinezo.paredu.bean.event.AfterChangeTab;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.event.AfterLoginOut;
import com.brinezo.paredu.bean.event.AfterUpdateUserInfo;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.bean.json.Response_UserInfoDetail;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.AlertDialog_Share;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Mine extends Fragment {

    /**
     * The six bound views are package-private rather than private because the generated binder in
     * this package assigns them directly. They are null again after unbind.
     */
    @Bind(R.id.textView_fragment_mine_userName)
    TextView textView_userName;             //用户姓名

    @Bind(R.id.textView_fragment_mine_signature)
    TextView textView_signature;            //签名

    @Bind(R.id.textView_fragment_mine_pointNum)
    TextView textView_score;              //积分

    @Bind(R.id.textView_fragment_mine_favorNum)
    TextView textView_favorNum;             //收藏数

    @Bind(R.id.draweeView_fragment_mine_avatar)
    ImageView imageView_avatar;             //头像

    @Bind(R.id.view_fragment_mine_redPoint)
    BGABadgeView redPoint;                  //小红点

    /**
     * Built lazily by initBottomSheet on the first share tap and reused for every later one.
     */
    private AlertDialog_Share dialog_share;

    /**
     * Root view inflated in onCreateView and handed back to the fragment manager.
     */
    private View view_fragment;

    /**
     * Cast once in onCreate. The fragment depends on Activity_MainPage for the application object,
     * the request service and the alert-dialog helpers, so any other host activity throws
     * ClassCastException at that cast.
     */
    private Activity_MainPage context;

    /**
     * Guards sendRequest_getUserInfo against overlapping requests. It is set before enqueueing and
     * cleared in both Retrofit callbacks.
     */
    private boolean isGettingInfo = false;      //是否正在网络请求获取个人信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (Activity_MainPage) getActivity();
        // Registration spans onCreate to onDestroy. EventBus finds the onEventMainThread methods
        // below by name and delivers their events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering ends event delivery to this instance. Without it, EventBus would keep a
        // reference to the destroyed fragment and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view_fragment = inflater.inflate(R.layout.fragment_mine, container, false);
        try {
            // Binding has to come before initControls, which writes to the bound views.
            ButterKnife.bind(this, view_fragment);
            // Passing true makes initControls fetch fresh score and course count from the server
            // when a user is logged in.
            initControls(true);

            //为sharedSDK初始化
            ShareSDK.initSDK(context);
        }
        catch (Exception ex){
            // A failure in binding, drawing or SDK setup closes the host activity, but the
            // inflated view is still returned so onCreateView completes normally.
            Logger.e(ex, "onCreateView_failed.");
            context.finish();
        }
        return view_fragment;
    }

    @OnClick(R.id.linearLayout_fragment_mine_topInfoBar)
    void onLayout_topInfoBarClicked(final View v) {
        // Shared pattern for the row handlers: a too-quick repeat tap is dropped, a logged-out
        // user gets the login snackbar, and otherwise the target screen opens.
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyInformation.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_setting)
    void onLayout_settingClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_Setting.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_recommend)
    void onLayout_recommendClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                // This row opens the share sheet instead of a new screen.
                initBottomSheet();
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_purchaseHistory)
    void onLayout_recordClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_PurchaseHistory.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_favor)
    void onLayout_favoriteClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyFavorite.class);
            }

        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_point)
    void onLayout_pointClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null) {     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                // The score screen receives the locally held score under the extra key scoreCount.
                // That value is whatever the last successful detail request stored.
                IntentUtil.startActivityWithOperation(context, Activity_MyScore.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("scoreCount", context.getApplicationMine().currentUser.getScore());
                    }
                });
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_myCourse)
    void onLayout_myCourseClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyCourse.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_myNotice)
    void onLayout_myNoticeClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null){     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyNotice.class);
            }
        }
    }

    //商城
    @OnClick(R.id.linearLayout_fragment_mine_shop)
    void onLayout_shopClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null) {     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_Shop.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_myConsulting)
    void onLayout_myConsultingClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null) {     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyConsulting.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_myEvaluation)
    void onLayout_evaluateAdvisingClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null) {     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                IntentUtil.startActivity(context, Activity_MyEvaluation.class);
            }
        }
    }

    @OnClick(R.id.linearLayout_fragment_mine_questionnaire)
    void onLayout_questionnaireClicked(final View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            if (context.getApplicationMine().currentUser == null) {     //用户未登录
                showSnackBar_notLogin();
            }
            else {
                // Asks the server whether the user may take the questionnaire before opening it.
                initisHaveSubject();
            }
        }
    }

    //缓存
    @OnClick(R.id.linearLayout_fragment_mine_cache)
    void onLayout_CacheClicked(final View v) {
            // Opens the cache list without the login or fast-click checks used by the other rows,
            // so it also works while logged out.
            IntentUtil.startActivity(context, Activity_CacheList.class);
    }

    /**
     * 初始化控件
     */
    private void initControls(boolean needGetDetail) {

        //用户已登录
        if (context.getApplicationMine().currentUser != null) {
            //avatar
            Glide.with(context)
                    .load("http://res.app.example/resource/" + context.getApplicationMine().currentUser.getImgUrl())
                    .placeholder(R.drawable.place_holder_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new GlideCircleTransformer(context))
                    .into(imageView_avatar);

            //user_name
            if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().currentUser.getUserName())) {
                // This branch only runs for a logged-in user; with no user the method changes
                // nothing and the views keep what was last drawn. The displayed name falls back to
                // the phone number when the user name is empty.
                textView_userName.setText(context.getApplicationMine().currentUser.getUserName());
            }
            else {
                textView_userName.setText(context.getApplicationMine().currentUser.getPhone());
            }


            //signature
            if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().currentUser.getSignature())) {
                // The signature is written only when non-empty, so an empty one leaves whatever
                // text the view already had.
                textView_signature.setText(context.getApplicationMine().currentUser.getSignature());
            }

            //score
            textView_score.setText("" + context.getApplicationMine().currentUser.getScore());

            //favor_count
            textView_favorNum.setText("" + context.getApplicationMine().currentUser.getCourseCount());

            //redPoint
            redPoint.getBadgeViewHelper().setBadgeTextSizeSp(10);
            redPoint.getBadgeViewHelper().setBadgePaddingDp(4);
            redPoint.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
            redPoint.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F01400"));
            redPoint.getBadgeViewHelper().setDragable(true);
            // The badge is styled and then hidden. The text set by showTextBadge below shows only
            // if the view is later made visible.
            redPoint.setVisibility(View.GONE);
            redPoint.showTextBadge("100");

            // Callers that already hold fresh data pass false, as dealWith_getUserInfoDetailBack
            // does. Otherwise each response would start another request.
            if(needGetDetail){
                //读取用户的详细信息
                sendRequest_getUserInfo(context.getApplicationMine().currentUser.getId());
            }
        }
    }

    /**
     * 初始化控件(注销后)
     */
    private void initControls() {

        //avatar
        Glide.with(context)
                .load((Integer)R.drawable.place_holder_avatar)
                .placeholder(R.drawable.place_holder_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransformer(context))
                .into(imageView_avatar);

        //user_name
        textView_userName.setText(getString(R.string.notLogin));

        //signature
        textView_signature.setText("");

        //score
        textView_score.setText("");

        //favor_count
        textView_favorNum.setText("");

        //redPoint
        redPoint.getBadgeViewHelper().setBadgeTextSizeSp(10);
        // Used only on logout. The avatar becomes the placeholder and signature, score and
        // favourite count are cleared, so nothing of the previous user stays on screen. The badge
        // setup mirrors the logged-in path and leaves it hidden too.
        redPoint.getBadgeViewHelper().setBadgePaddingDp(4);
        redPoint.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
        redPoint.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F01400"));
        redPoint.getBadgeViewHelper().setDragable(true);
        redPoint.setVisibility(View.GONE);
        redPoint.showTextBadge("100");
    }

    private void showSnackBar_notLogin() {
        // The indefinite length keeps the prompt until it is dismissed or its action is used, and
        // the action opens the login screen. It attaches to the view with id
        // coordinatorLayout_fragment_mine.
        CommonMethod.showSnackBar(
                context,
                R.id.coordinatorLayout_fragment_mine,
                R.string.notLogin,
                R.string.goLogin,
                Snackbar.LENGTH_INDEFINITE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(context, Activity_Login.class);
                    }
                }
        );
    }

    /**
     * 底部弹框
     */
    private void initBottomSheet() {
        // Built once and kept, so the listener created on the first call serves every later show.
        if (dialog_share == null) {
            AlertDialog_Share.Builder builder = new AlertDialog_Share.Builder(context);
            builder.setItemClickListener(new AlertDialog_Share.OnShareItemClickListener() {
                @Override
                public void onItemClicked(AlertDialog_Share dialog_share, int witch) {
                    // The dialog is dismissed for any item. Index 1 shares to QQ, 2 to WeChat and
                    // 3 to WeChat Moments; any other index only closes the dialog.
                    dialog_share.dismiss();

                    if (witch == 1) {
                        doShare_qq();
                    }
                    else if (witch == 2) {
                        doShare_weChat();
                    }
                    else if (witch == 3) {
                        doShare_moment();
                    }
                }
            });

            dialog_share = builder.create();
        }
        dialog_share.show();
    }

    /**
     * 发送网络请求，读取用户信息
     *
     * @param userId
     */
    private void sendRequest_getUserInfo(final String userId) {
        // A call made while a request is in flight returns at once without queueing another. For
        // example, if AfterLogin and AfterChangeTab both arrive before the first response, only
        // one request is sent.
        if (!isGettingInfo) {
            isGettingInfo = true;

            Call<Response_UserInfoDetail> call_getUserInfoDetail = context.getRequestService()
                    .getUserInfoDetail(userId);
            call_getUserInfoDetail.enqueue(new Callback<Response_UserInfoDetail>() {
                @Override
                public void onResponse(Call<Response_UserInfoDetail> call, retrofit2.Response<Response_UserInfoDetail> response) {
                    // The flag is cleared on both success and failure, so a later refresh can send
                    // a new request. Retrofit on Android runs these callbacks on the main thread,
                    // the same thread that reads the flag.
                    isGettingInfo = false;
                    dealWith_getUserInfoDetailBack(response, userId);
                }

                @Override
                public void onFailure(Call<Response_UserInfoDetail> call, Throwable t) {
                    // A failure only releases the guard. The views keep their previous values and
                    // nothing is shown to the user.
                    isGettingInfo = false;
                }
            });
        }
    }

    /**
     * 处理网络返回
     *
     * @param response
     * @param id
     */
    private void dealWith_getUserInfoDetailBack(retrofit2.Response<Response_UserInfoDetail> response, String id) {
        // Requires a 2xx HTTP status and a parsed body, then the body's own success flag. The
        // currentUser check skips the update if the user logged out while the request was in
        // flight.
        if(response.isSuccessful() && response.body() != null){
            if (response.body().isSuccess() && context.getApplicationMine().currentUser != null) {

                // Only score and course count are copied from the detail response; all other user
                // fields keep their local values.
                context.getApplicationMine().currentUser.setScore(response.body().getData().getScore());
                context.getApplicationMine().currentUser.setCourseCount(response.body().getData().getCourseCount());


                 /*控件初始化*/
                initControls(false);
            }
        }
    }

    /**
     * EventBus
     */
    public void onEventMainThread(AfterLogin event) {
        // After login, the full refresh also fetches details for the newly signed-in user.
        initControls(true);
    }

    public void onEventMainThread(AfterLoginOut event) {
        // Logout needs the no-argument overload because initControls(true) does nothing without a
        // user and would leave the old data on screen.
        initControls();
    }

    public void onEventMainThread(AfterChangeTab event) {
        // Switching to tab 4 redraws the header and re-requests details, which is still subject to
        // the in-flight guard.
        if (event.getNum_tab() == 4) {   //跳到当前tab
            initControls(true);
        }
    }

    public void onEventMainThread(AfterChangeAvatar event) {
        // The new URL is stored on currentUser first, so later initControls calls draw the same
        // avatar that is loaded here.
        context.getApplicationMine().currentUser.setImgUrl(event.getUrl());
        Glide.with(context)
                .load("http://res.app.example/resource/" + context.getApplicationMine().currentUser.getImgUrl())
                .placeholder(R.drawable.place_holder_avatar)
                .crossFade()
                .into(imageView_avatar);
    }

    public void onEventMainThread(AfterUpdateUserInfo event) {
        initControls(true);
    }


    /**********************************在此处实现SharedSDK********************************************/


    /**
     * QQ分享
     */
    private void doShare_qq() {

        // QQ takes the link through setTitleUrl, whereas the two WeChat variants below use setUrl.
        // Title, text and link are otherwise identical across all three share methods.
        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setTitleUrl("http://www.app.example/web/version/version.action");
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");

        Platform sharePlatform = ShareSDK.getPlatform(context, QQ.NAME);
        // The listener turns each outcome (complete, error or cancel) into one short snackbar.
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        // The share outcome is reported through the listener set above, not returned from this
        // call.
        sharePlatform.share(shareParams);
    }

    /**
     * 微信分享
     */
    private void doShare_weChat() {

        // Same flow as doShare_qq, using WeChat's parameter class and setUrl for the link.
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl("http://www.app.example/web/version/version.action");
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");

        Platform sharePlatform = ShareSDK.getPlatform(context, Wechat.NAME);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        sharePlatform.share(shareParams);
    }

    /**
     * 朋友圈分享
     */
    private void doShare_moment() {
        // Same as doShare_weChat, but the target platform is chosen by WechatMoments.NAME.
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl("http://www.app.example/web/version/version.action");
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");

        Platform sharePlatform = ShareSDK.getPlatform(context, WechatMoments.NAME);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_mine, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        sharePlatform.share(shareParams);
    }

    /**
     * 查询调查问卷
     */
    public void initisHaveSubject(){
        // With no network connection, the method returns silently and shows nothing.
        if(NetworkUtils.isConnected(context)){
            // Asks whether the user's profile is complete enough for the questionnaire, identified
            // by the current user's id.
            Call<Response_Single<String>> call = context.getRequestService().isComplateInfo(context.getApplicationMine().currentUser.getId());
            call.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                    if(response.isSuccessful()&&response.body()!=null&&response.body().isSuccess()){
                        String str = response.body().getData();
                        // The string "1" opens the questionnaire. Any other value, including null,
                        // shows a dialog asking the user to complete their personal and child
                        // information.
                        if("1".equals(str)){
                            //进入调查页面
                            IntentUtil.startActivity(context, Activity_Questionnaire.class);
                            return;
                        }else {
                            //去完善信息
                            context.showAlertDialog("参与问卷调查前，请先完善个人信息及孩子信息", "取消", "去完善信息", new DialogInterface.OnClickListener() {
                                // The cancel button only hides the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    context.hideAlertDialog();
                                }
                            }, new DialogInterface.OnClickListener() {
                                // The confirm button opens the profile screen and then hides the
                                // dialog through the activity that owns it.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IntentUtil.startActivity(context,  Activity_MyInformation.class);
                                    context.hideAlertDialog();
                                }
                            });
                        }
                    }else {
                        // An HTTP error, a missing body and an unsuccessful server flag are all
                        // reported the same way, as having no questions.
                        CommonMethod.showSnackBar(context,R.id.coordinatorLayout_fragment_mine, "暂无试题", Snackbar.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    // A failed call offers a retry action that reruns this whole method, including
                    // the network check and the request.
                    CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myCourse_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initisHaveSubject();
                        }
                    });
                }
            });
        }
    }
}
