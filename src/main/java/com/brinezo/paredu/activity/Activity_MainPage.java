/*
 * Hosts the app's five bottom tabs (main, course, message, specialist, mine), each backed by one
 * lazily created fragment that is shown or hidden inside a single frame layout. A tab click
 * arrives through the ButterKnife binder and passes a fast double click guard. It then posts
 * AfterChangeExpand on the EventBus, restyles the tab bar and calls showFragment, with
 * currentIndex recording the visible tab. The activity also handles EventBus events for new
 * notices, going to messages, offline messages and logout (AnyEventThrough). It asks the server
 * for a newer app version on create and, on every resume, whether to show the course red tip. The
 * back key asks for confirmation before logging out of the messaging SDK and ending the process.
 */
package com.brinezo.paredu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.event.AfterChangeExpand;
import com.brinezo.paredu.bean.event.AfterChangeTab;
import com.brinezo.paredu.bean.event.AfterGoMessage;
import com.brinezo.paredu.bean.event.AfterLoginOut;
import com.brinezo.paredu.bean.event.AfterOfflineMessage;
import com.brinezo.paredu.bean.event.AnyEventMessageNotiy;
import com.brinezo.paredu.bean.event.AnyEventThrough;
import com.brinezo.paredu.bean.json.Response_GetVersion;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.fragment.course.Fragment_Course;
import com.brinezo.paredu.fragment.main.Fragment_Main;
import com.brinezo.paredu.fragment.message.Fragment_Message;
import com.brinezo.paredu.fragment.mine.Fragment_Mine;
import com.brinezo.paredu.fragment.specialist.Fragment_Specialist;
import com.brinezo.paredu.rly.ui.SDKCoreHelper;
import com.brinezo.paredu.utils.ActivityECManager;
import com.brinezo.paredu.utils.ActivityManager;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_MainPage extends Activity_Base{
    @Bind(R.id.imageView_main_tips)
    ImageView imageView_main_tips;//红色tips

    @Bind(R.id.imageView_main_tab_mine)
    ImageView imageView_tab_mine;
    @Bind(R.id.textView_mainPage_tab_mine)
    TextView textView_tab_mine;

    @Bind(R.id.imageView_main_tab_main)
    ImageView imageView_tab_main;
    @Bind(R.id.textView_mainPage_tab_main)
    TextView textView_tab_main;

    @Bind(R.id.imageView_main_tab_course)
    ImageView imageView_tab_course;
    @Bind(R.id.textView_mainPage_tab_course)
    TextView textView_tab_course;

    @Bind(R.id.imageView_main_tab_message)
    ImageView imageView_tab_message;
    @Bind(R.id.textView_mainPage_tab_message)
    TextView textView_tab_message;

    @Bind(R.id.imageView_main_tab_specialist)
    ImageView imageView_tab_specialist;
    @Bind(R.id.textView_mainPage_tab_specialist)
    TextView textView_tab_specialist;

    @Bind(R.id.view_mainPage_redPoint)
    View view_redPoint;
    @Bind(R.id.imageView_main_message_tips)
    ImageView imageView_main_message_tips;


    /**
     * Cached support FragmentManager, filled on the first showFragment call.
     */
    private FragmentManager fragmentManager;

    /**
     * Index of the visible tab: 0 main, 1 course, 2 message, 3 specialist, 4 mine, matching the
     * cases in showFragment. It starts at 0 because onCreate ends with the main tab shown.
     */
    private int currentIndex = 0;
    private Fragment_Main fragment_main;
    private Fragment_Mine fragment_mine;
    /**
     * Public, unlike the other fragment fields. It is created during onCreate, so it is non-null
     * once onCreate completes without error.
     */
    public Fragment_Course fragment_course;
    private Fragment_Message fragment_message;
    private Fragment_Specialist fragment_specialist;

    /**
     * Id of the CoordinatorLayout that the not-logged-in Snackbar is attached to; set in onCreate.
     */
    public int snackBarSpaceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception during binding, EventBus registration or the first fragment setup finishes
        // the activity rather than leaving it half built. This includes a missing view id reported
        // by the binder.
        try{
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            snackBarSpaceId = R.id.coordinatorLayout_main_snackBarSpace ;

            //默认Fragment
            textView_tab_main.setSelected(true);
            imageView_tab_main.setSelected(true);
            // Shows main, then course, then main again. The second call adds Fragment_Course and
            // hides main, so the course fragment exists from the start. The third call shows main
            // and hides course, which matches the main-tab styling above and currentIndex 0.
            showFragment(0);
            //默认加载所有Fragment
            showFragment(1);
            showFragment(0);

            // Runs once per creation and asynchronously; a dialog appears only if the server
            // reports a higher version.
            versionChecking();
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
            return;
        }
    }

    @OnClick(R.id.linearLayout_mainPage_tab_main)
    void onLayout_tabMainClicked(View view){
        changeFragment_toMain();
    }
    @OnClick(R.id.linearLayout_mainPage_tab_mine)
    void onLayout_tabMineClicked(View view){
        changeFragment_toMine();
    }

    @OnClick(R.id.linearLayout_mainPage_tab_course)
    void onLayout_tabCourseClicked(View view){
        changeFragment_toCourse();
    }

    @OnClick(R.id.linearLayout_mainPage_tab_message)
    void onLayout_tabMessageClicked(View view){
        // The message tab opens only for a logged-in user. Otherwise a Snackbar offers the login
        // screen and the current tab stays as it is.
        if (getApplicationMine().currentUser != null) {
            changeFragment_toMessage();
        }
        else {
            showSnackBar_notLogin();
        }
    }

    @OnClick(R.id.linearLayout_mainPage_tab_specialist)
    void onLayout_tabSpecialistClicked(View view){
        changeFragment_toSpecialist();
    }

    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it otherwise,
     * all in one transaction. For example, index 2 the first time creates Fragment_Message and
     * adds it; later calls with 2 only show it. An index outside 0 to 4 hides everything and shows
     * nothing.
     */
    private void showFragment(int index) {
        if(fragmentManager ==null){
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Hiding all fragments first leaves exactly one visible in the shared frame layout for
        // indices 0 to 4.
        hideCurrentFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (fragment_main == null) {
                    fragment_main = new Fragment_Main();
                    fragmentTransaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_main);
                }
                else {
                    fragmentTransaction.show(fragment_main);
                }
                break;
            case 4:
                if (fragment_mine == null) {
                    fragment_mine = new Fragment_Mine();
                    fragmentTransaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_mine);
                }
                else {
                    fragmentTransaction.show(fragment_mine);
                }
                break;
            case 1:
                if (fragment_course == null) {
                    fragment_course = new Fragment_Course();
                    fragmentTransaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_course);
                }
                else {
                    fragmentTransaction.show(fragment_course);
                }
                break;
            case 2:
                if (fragment_message == null) {
                    fragment_message = new Fragment_Message();
                    fragmentTransaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_message);
                }
                else {
                    fragmentTransaction.show(fragment_message);
                }
                break;
            case 3:
                if (fragment_specialist == null) {
                    fragment_specialist = new Fragment_Specialist();
                    fragmentTransaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_specialist);
                }
                else {
                    fragmentTransaction.show(fragment_specialist);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, for example when an EventBus callback triggers it. The cost is that such a
        // change may be missing from the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Clears the selected state on all ten tab views so the caller can then select only the new
     * tab's icon and label.
     */
    private void resetTabsSelected() {
        textView_tab_main.setSelected(false);
        imageView_tab_main.setSelected(false);

        textView_tab_mine.setSelected(false);
        imageView_tab_mine.setSelected(false);

        textView_tab_course.setSelected(false);
        imageView_tab_course.setSelected(false);

        textView_tab_message.setSelected(false);
        imageView_tab_message.setSelected(false);

        textView_tab_specialist.setSelected(false);
        imageView_tab_specialist.setSelected(false);

    }

    private void hideCurrentFragment(FragmentTransaction fragmentTransaction) {
        if (fragment_main != null){
            fragmentTransaction.hide(fragment_main);
        }
        if (fragment_mine != null){
            fragmentTransaction.hide(fragment_mine);
        }
        if (fragment_course != null){
            fragmentTransaction.hide(fragment_course);
        }
        if (fragment_message != null){
            fragmentTransaction.hide(fragment_message);
        }
        if (fragment_specialist != null){
            fragmentTransaction.hide(fragment_specialist);
        }
    }

    /**
     * Each changeFragment_to method does nothing on a fast double click or when its tab is already
     * current. Otherwise it posts AfterChangeExpand, restyles the tab bar, calls showFragment and
     * records currentIndex. The course, mine and message variants differ from this as noted in
     * them.
     */
    private void changeFragment_toMain(){
        if(!CommonMethod.isFastDoubleClick()){
            if (currentIndex != 0){
                EventBus.getDefault().post(new AfterChangeExpand());
                resetTabsSelected();
                textView_tab_main.setSelected(true);
                imageView_tab_main.setSelected(true);
                showFragment(0);
                currentIndex = 0;
            }
        }
    }

    private void changeFragment_toMine(){
        if(!CommonMethod.isFastDoubleClick()) {
            if (currentIndex != 4) {
                EventBus.getDefault().post(new AfterChangeExpand());
                resetTabsSelected();
                textView_tab_mine.setSelected(true);
                imageView_tab_mine.setSelected(true);
                showFragment(4);
                currentIndex = 4;
                // Posted after the switch, so listeners see tab 4 already shown; only the mine tab
                // sends AfterChangeTab.
                EventBus.getDefault().post(new AfterChangeTab(4));
            }
        }
    }

    public void changeFragment_toCourse(){
        if(!CommonMethod.isFastDoubleClick()) {
            // Unlike the other tabs, AfterChangeExpand is posted before the current-tab check.
            // Tapping the course tab while it is already open therefore still posts it.
            EventBus.getDefault().post(new AfterChangeExpand());
            if (currentIndex != 1) {
                resetTabsSelected();
                textView_tab_course.setSelected(true);
                imageView_tab_course.setSelected(true);
                showFragment(1);
                currentIndex = 1;
                //如果显示了红色tips，表示找我们有新的消息，那么去到首页的时候，要判断再隐藏
                if (imageView_main_tips.getVisibility() == View.VISIBLE){
                    clearCourseNew();
                    imageView_main_tips.setVisibility(View.GONE);
                }
            }
        }
    }

    private void changeFragment_toMessage(){
        if(!CommonMethod.isFastDoubleClick()) {
            if (currentIndex != 2) {
                EventBus.getDefault().post(new AfterChangeExpand());
                // When the ECDevice messaging SDK is not initialized, the switch is skipped and
                // the tab bar is left unchanged. AfterChangeExpand has already been posted by
                // then.
                if (ECDevice.isInitialized()) {
                    resetTabsSelected();
                    textView_tab_message.setSelected(true);
                    imageView_tab_message.setSelected(true);
                    showFragment(2);
                    currentIndex = 2;
                    // Opening the message tab hides the offline-message marker that
                    // onEventMainThread(AfterOfflineMessage) shows.
                    if (imageView_main_message_tips.getVisibility() == View.VISIBLE){
                        imageView_main_message_tips.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    public void changeFragment_toSpecialist(){
        if(!CommonMethod.isFastDoubleClick()) {
            if (currentIndex != 3) {
                EventBus.getDefault().post(new AfterChangeExpand());
                resetTabsSelected();
                textView_tab_specialist.setSelected(true);
                imageView_tab_specialist.setSelected(true);
                showFragment(3);
                currentIndex = 3;
            }
        }
    }

    /**
     * Re-links fragments that the FragmentManager attaches by itself, such as those restored when
     * the activity is recreated. showFragment then shows them instead of adding a second copy.
     * Only the first fragment of each type is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
            if (fragment_main == null && fragment instanceof Fragment_Main) {
                fragment_main = (Fragment_Main) fragment;
            }
            if (fragment_mine == null && fragment instanceof Fragment_Mine) {
                fragment_mine = (Fragment_Mine) fragment;
            }
            if (fragment_course == null && fragment instanceof Fragment_Course) {
                fragment_course = (Fragment_Course) fragment;
            }
            if (fragment_message == null && fragment instanceof Fragment_Message) {
                fragment_message = (Fragment_Message) fragment;
            }
            if (fragment_specialist == null && fragment instanceof Fragment_Specialist) {
                fragment_specialist = (Fragment_Specialist) fragment;
            }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the exit prompt; the page stays until it is
        // answered.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            UIAlertView.Builder builder = new UIAlertView.Builder(this);
            builder.setMessage(R.string.exitConfirm);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // On confirm, it logs out of the messaging SDK only if that SDK was initialized. It
            // then finishes every activity ActivityManager tracks and ends the process with
            // System.exit(0).
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ECDevice.isInitialized()) {
                        SDKCoreHelper.logout(true);
                    }
                    dialog.dismiss();
                    ActivityManager.getInstance().finishAllActivity();
                    System.exit(0);
                }
            });
            builder.create().show();
            return true;
        }
        // Other keys and repeated back events go to the default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Shows an indefinite Snackbar in the snackBarSpaceId layout whose action opens
     * Activity_Login. It stays until it is dismissed or replaced.
     */
    public void showSnackBar_notLogin(){
        CommonMethod.showSnackBar(this, snackBarSpaceId,R.string.notLogin,R.string.goLogin, Snackbar.LENGTH_INDEFINITE,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(Activity_MainPage.this,Activity_Login.class);
            }
        });
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so this handler and the
     * others below can show dialogs and change views directly.
     */
    public void onEventMainThread(AnyEventMessageNotiy event) {
        acceptanceMessageToast();
    }

    /**
     * True while the notice dialog is on screen, so a burst of AnyEventMessageNotiy events opens
     * one dialog rather than a stack. Each of the dialog's two buttons sets it back to false.
     */
    boolean isShow = false;
    public void acceptanceMessageToast(){
        if (isShow == false){
            UIAlertView.Builder builder = new UIAlertView.Builder(this);
            builder.setMessage(R.string.exitGoNotice);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShow = false;
                }
            });
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //点击确认后，跳转到我的消息界面，不从消息界面返回到主界面
                    IntentUtil.startActivity(Activity_MainPage.this,Activity_MyNotice.class);
                    dialog.dismiss();
                    isShow = false;
                }
            });
            builder.create().show();
            isShow = true;
        }
    }

    /**
     * Lets other screens switch to the message tab. The same fast double click, current-tab and
     * ECDevice checks apply, but not the login check done by the tab click.
     */
    public void onEventMainThread(AfterGoMessage event) {
        changeFragment_toMessage();
    }

    /**
     * Finishes activities through ActivityManager.finishAllActivityOrMain and ActivityECManager,
     * then logs the user out in the application. It then broadcasts AfterLoginOut and shows a
     * single-button notice on this activity.
     */
    public void onEventMainThread(AnyEventThrough event) {
        ActivityManager.getInstance().finishAllActivityOrMain();
        ActivityECManager.getInstance().finishAllActivity();
        getApplicationMine().loginOut();
        EventBus.getDefault().post(new AfterLoginOut());
        UIAlertView.Builder builder = new UIAlertView.Builder(this);
        builder.setMessage("您的账号在异地登录");
        builder.setSingleModel(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Requests version data with two fixed arguments and compares the returned versionCode with
     * the installed one. Example: server 12 against installed 11 opens the prompt, while 11
     * against 11 does not. An unsuccessful reply or a network failure shows nothing.
     */
    public void versionChecking(){
        Call<Response_GetVersion> call_version = getRequestService().versionChecking("1","1");
        call_version.enqueue(new Callback<Response_GetVersion>() {
            @Override
            public void onResponse(Call<Response_GetVersion> call, final Response<Response_GetVersion> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getData().getVersionCode() > getApplicationMine().getAppVersionCode()){
                        UIAlertView.Builder builder = new UIAlertView.Builder(Activity_MainPage.this);
                        builder.setMessage("检测到新的版本，是否前往更新？");
                        // The setNegativeButton slot carries the ok label and opens the download
                        // URL in an ACTION_VIEW intent. The setPositiveButton slot carries cancel
                        // and only dismisses the dialog.
                        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL is read from the final response captured by the
                                // callback, at the moment the button is tapped.
                                Uri uri = Uri.parse(response.body().getData().getDownloadUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
            @Override
            public void onFailure(Call<Response_GetVersion> call, Throwable t) {
            }
        });

    }


    /**
     * Runs after every resume, including when the user returns from other screens, so the course
     * red tip follows the server state each time this page comes back.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        //检测是否有最新课程
        checkCourseNew();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With nobody logged in, the id sent stays the empty string. A 200 statusCode in a successful
     * body shows the tip. Any other code, an unsuccessful response or a null body hides it, and a
     * network failure leaves it unchanged. Retrofit runs these callbacks on the Android main
     * thread, so the view is changed directly.
     */
    public void checkCourseNew(){
        String id = "";
        if (getApplicationMine().currentUser != null){
            id = getApplicationMine().currentUser.getId();
        }
        Call<Response_Single<String>> call_version = getRequestService().redPointTips(id);
        call_version.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, final Response<Response_Single<String>> response) {
                if (response.isSuccessful() && response.body()!=null && response.body().isSuccess()) {
                    //如果服务器发送的statusCode是200，表示找我们有新的消息，那么去到首页的时候，显示红色的tips，不是200不需要显示
                    if (response.body().getStatusCode() == 200){
                        imageView_main_tips.setVisibility(View.VISIBLE);
                    } else {
                        imageView_main_tips.setVisibility(View.GONE);
                    }
                }else {
                    imageView_main_tips.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
            }
        });

    }
    //当用户进去首页之后，清空红色tips的提示
    public void clearCourseNew(){
        // Only a logged-in user's tip is cleared on the server. The reply and any failure are
        // ignored, so the local hiding done in changeFragment_toCourse does not depend on them.
        if (getApplicationMine().currentUser != null){
            Call<Response_Single<String>> call_version = getRequestService().cancelRedPointTips(getApplicationMine().currentUser.getId());
            call_version.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, final Response<Response_Single<String>> response) {
                }
                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                }
            });
        }
    }


    /**
     * 离线消息回调
     */
    public void onEventMainThread(AfterOfflineMessage event) {
        // Shows the message tab's marker; changeFragment_toMessage hides it again when that tab
        // opens.
        imageView_main_message_tips.setVisibility(View.VISIBLE);
    }
}
