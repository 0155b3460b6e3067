/*
 * Plays the lessons of one course and offers favouriting, downloading, sharing and quizzes for it.
 * onCreate parses the course from a JSON intent extra and then asks the server whether the current
 * user holds the course. On success the player area gets a video view, or a panel pointing to
 * settings when Wi‑Fi is off and the stored network option disallows other networks; without the
 * course it gets a panel that opens Activity_Financed. In either case the comment, chapter and
 * detail tabs are built afterwards. The permission flag, courseInfo and chapterFragment are shared
 * by the click handlers and by the player callbacks, and finish uploads the current playback
 * position.
 */
package com.brinezo.paredu.activity.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.course.efficiency.Activity_Efficiency;
import com.brinezo.paredu.activity.mine.Activity_Setting;
import com.brinezo.paredu.base.Activity_Base2;
import com.brinezo.paredu.bean.CourseChapter;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.bean.event.AfterRemoveFavorite;
import com.brinezo.paredu.bean.event.AnyEventCourseFav;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.AlertDialog_Share;
import com.brinezo.paredu.customerview.UIPlay;
import com.brinezo.paredu.fragment.adapter.Find_tab_Adapter;
import com.brinezo.paredu.fragment.course.ChapterFragment;
import com.brinezo.paredu.fragment.course.CommentFragment;
import com.brinezo.paredu.fragment.course.DetailFragment;
import com.brinezo.paredu.utils.SnackbarUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.DisplayUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.brinezo.paredu.utils.utils.VideoLayoutParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Course_Play extends Activity_Base2 {
    @Bind(R.id.relativeLayout_course_v4playskin)
    RelativeLayout relativeLayout_course_v4playskin;
    @Bind(R.id.tab_FindFragment_title)
    TabLayout tab_FindFragment_title;
    @Bind(R.id.vp_FindFragment_pager)
    ViewPager vp_FindFragment_pager;
    @Bind(R.id.iv_play_black)
    ImageView iv_play_black;
    @Bind(R.id.iv_play_collection)
    ImageView iv_play_collection;
    @Bind(R.id.iv_play_download)
    ImageView iv_play_download;
    @Bind(R.id.iv_play_share)
    ImageView iv_play_share;
    /**
     * Raw JSON from the "course" intent extra; courseInfo is parsed from it and supplies the
     * course id for every request this activity sends.
     */
    private String course;
    private CourseInfo courseInfo;
    private UIPlay videoView;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private Find_tab_Adapter fAdapter;
    private DetailFragment detailFragment;
    private CommentFragment commentFragment;
    private ChapterFragment chapterFragment;
    /**
     * The first stored SettingOption row, created with the values (false, true, true) and saved
     * when none exists. Its isNetworks flag decides whether playback and downloads may go ahead
     * when Wi‑Fi is off.
     */
    SettingOption settingOption;
    /**
     * Layout id handed to the not‑logged‑in snackbar; it is assigned only in the playback branch
     * of initViews and keeps its default of 0 until then.
     */
    public int snackBarSpaceId;
    /**
     * Lesson whose video playVideo last loaded. While it is empty, switching lessons uploads no
     * position.
     */
    String lessonId = "";
    boolean isQuery = true;
    /**
     * Set only by the isHaveCourse reply and false until that reply arrives; playVideo and the
     * download button both check it.
     */
    public boolean permission = false;
    /**
     * Built on the first share click and reused for every later one.
     */
    private AlertDialog_Share dialog_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and the activity finished. For example, when the
        // extra is missing, courseInfo stays null and the first courseInfo.getId() call in
        // initPermission throws into this catch.
        try {
//        透明
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // Keeps the screen on for as long as this window is showing, so the display does not
            // time out during a video.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_course_play);
            // Binding must follow setContentView, because every bound view is a required lookup in
            // the inflated layout.
            ButterKnife.bind(this);

            // ShareSDK is initialised here so that the share handlers can get platforms from it
            // later.
            ShareSDK.initSDK(this);

            // loadDataFromIntent must come first, because it sets courseInfo and settingOption,
            // which the three requests and initViews read.
            loadDataFromIntent();
            initPermission();
            initFav();
            initCourseClick();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Tells the server the user opened this course. Both the reply and any failure are ignored.
     */
    private void initCourseClick() {
        Call<Response_Single<String>> call_isFav = getRequestService().clickCourse(courseInfo.getId(), getApplicationMine().currentUser.getId());
        call_isFav.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Shown when the user does not hold the course. It replaces the player area with a 203dp‑high
     * panel whose button opens Activity_Financed with the course JSON and closes this screen.
     */
    void initPlayGo() {
        View play = getLayoutInflater().inflate(R.layout.layout_item_play_go, null);
        relativeLayout_course_v4playskin.removeAllViews();
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(this, 203));
        play.setLayoutParams(layoutParams);
        relativeLayout_course_v4playskin.addView(play);
        TextView button = (TextView) play.findViewById(R.id.button_play_go);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when CommonMethod reports a fast double click, so one burst
                // of taps opens only one screen.
                if (!CommonMethod.isFastDoubleClick()) {
                    IntentUtil.startActivityWithOperation(Activity_Course_Play.this,
                            Activity_Financed.class,
                            new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                                }
                            });
                    finish();
                }
            }
        });
    }

    /**
     * Fills the player area and is called both from the permission reply and from each playVideo.
     * When Wi‑Fi is off and isNetworks is false, it shows a panel whose button opens settings and
     * closes this screen. Otherwise it creates a new UIPlay sized for a 16:9 frame.
     */
    private void initViews() {

        relativeLayout_course_v4playskin.removeAllViews();
        if (!isNetWiFi() && !settingOption.isNetworks()) {
            View notwork = getLayoutInflater().inflate(R.layout.layout_item_notwork_go, null);
            relativeLayout_course_v4playskin.removeAllViews();
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(this, 203));
            notwork.setLayoutParams(layoutParams);
            relativeLayout_course_v4playskin.addView(notwork);
            TextView button = (TextView) notwork.findViewById(R.id.button_notwork_go);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonMethod.isFastDoubleClick()) {
                        IntentUtil.startActivity(Activity_Course_Play.this,
                                Activity_Setting.class);
                        finish();
                    }
                }
            });
        } else {
            snackBarSpaceId = R.id.coordinatorLayout_courseDetail;
            // The previous player is destroyed before the reference is overwritten; otherwise the
            // old instance would be dropped without its onDestroy call.
            if (videoView != null) {
                videoView.onDestroy();
            }
            videoView = new UIPlay(this);
            relativeLayout_course_v4playskin.addView(videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));
            // The listener forwards every player state event to handlePlayerEvent.
            videoView.setVideoViewListener(videoViewListener);
        }
    }

    private void loadDataFromIntent() {
        course = getIntent().getStringExtra("course");
        settingOption = DataSupport.findFirst(SettingOption.class);
        // When no options row is stored yet, the defaults are saved so that later reads of the
        // table find a row.
        if (settingOption == null) {
            settingOption = new SettingOption(false, true, true);
            settingOption.save();
        }
        // An empty extra, or JSON that parses to null, finishes the activity. finish only
        // schedules the close, so onCreate carries on with the calls after this one.
        if (!CheckEmptyUtils.isEmpty(course)) {
            Gson gson = new Gson();
            courseInfo = gson.fromJson(course, CourseInfo.class);
            if (courseInfo == null) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Runs only on Wi‑Fi and sets the favourite star from the isFav reply. Data "0", null data or
     * an unsuccessful reply show btn_play_star, while any other data shows btn_play_star_n. For
     * example, data "1" gives the btn_play_star_n icon.
     */
    public void initFav() {
        if (NetworkUtils.isWifiConnected(this)) {
            Call<Response_Base> call_isFav = getRequestService().isFav(courseInfo.getId(), getApplicationMine()
                    .currentUser.getId());
            call_isFav.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        if (response.body().getData() != null) {
                            if (response.body().getData().equals("0")) {
                                iv_play_collection.setImageResource(R.drawable.btn_play_star);
                            } else {
                                iv_play_collection.setImageResource(R.drawable.btn_play_star_n);
                            }
                        } else {
                            iv_play_collection.setImageResource(R.drawable.btn_play_star);
                        }
                    } else {
                        iv_play_collection.setImageResource(R.drawable.btn_play_star);
                    }
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    // When the request fails, a snackbar offers a retry that calls initFav again.
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initFav();
                                }
                            });
                }
            });
        }
    }

    /**
     * Does nothing when there is no connection, so the tabs are never built and the player area
     * stays empty. While the request runs, the connecting flag and a progress bar are set.
     */
    public void initPermission() {
        if(  NetworkUtils.isConnected(this) ) {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_Base> call_permission = getRequestService().isHaveCourse(courseInfo.getId(), getApplicationMine().currentUser.getId());
            call_permission.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    // Any unsuccessful reply counts as not holding the course, so the purchase
                    // panel is shown instead of a player.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        permission = true;
                        initViews();
                    } else {
                        permission = false;
                        initPlayGo();
                    }
                    // The tabs are built only here, after a reply, so chapterFragment stays null
                    // until then.
                    initTab_FindFragment_Title();
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // When the request fails, a snackbar retry calls initPermission again; no
                    // player, panel or tabs appear until a retry gets a reply.
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Play.this,
                            R.id.coordinatorLayout_courseDetail,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPermission();
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * Reports the lesson as learned for the current user. lessonId is final, so the retry on
     * failure resends the same lesson.
     */
    public void initCoursesLearn(final String lessonId) {
        if (NetworkUtils.isConnected(this)) {
            Call<Response_Base> call_coursesLearn = getRequestService().coursesLearn(
                    courseInfo.getId(),
                    lessonId,
                    getApplicationMine().currentUser.getId());
            call_coursesLearn.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Play.this,
                            R.id.coordinatorLayout_myCourse_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initCoursesLearn(lessonId);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * Adds three tabs in the fixed order comment, chapter, detail. list_title and list_fragment
     * are passed to the adapter together and must stay in the same index order.
     */
    private void initTab_FindFragment_Title() {

        chapterFragment = new ChapterFragment();
        commentFragment = new CommentFragment();
        detailFragment = new DetailFragment();
        list_title = new ArrayList<>();
        list_title.add(getString(R.string.play_comment));
        list_title.add(getString(R.string.play_chapter));
        list_title.add(getString(R.string.play_detail));
        list_fragment = new ArrayList<>();
        list_fragment.add(commentFragment);
        list_fragment.add(chapterFragment);
        list_fragment.add(detailFragment);
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(0)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(1)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(2)));

        fAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);
        vp_FindFragment_pager.setAdapter(fAdapter);
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);
    }

    /**
     * Returns "" instead of throwing when courseInfo is null, because the exception is caught and
     * printed.
     */
    public String getCourseId() {
        String id = "";
        try {
            id = courseInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    /**
     * Does nothing without permission or before a video view exists. It pauses the old player and
     * uploads its position under the previous lessonId, rebuilds the player area through
     * initViews, loads the new source and then records lessonid.
     */
    public void playVideo(String uuid, String vuid, String lessonid) {
        if (permission) {
            if (videoView != null) {
                // Report the playing position of the previous lesson before switching
                if (videoView != null && !CheckEmptyUtils.isEmpty(lessonId)) {
                    videoView.onPause();
                    getApplicationMine().upLoadTime(lessonId, videoView.getPosition());
                }
                initViews();
                // Only uuid and vuid vary between calls; every other key in the bundle is fixed.
                Bundle mBundle = new Bundle();
                mBundle.putInt("playMode", 10000);
                mBundle.putString("uuid", uuid);
                mBundle.putString("vuid", vuid);
                mBundle.putString("checkCode", "");
                mBundle.putString("payname", "0");
                mBundle.putString("businessline", "101");
                mBundle.putString("pu", "0");
                videoView.setDataSource(mBundle);
                // Assigned after loading, so the next switch uploads the position under this
                // lesson.
                lessonId = lessonid;
            }
        }
    }

    /**
     * Returns true only when Wi‑Fi is connected.
     */
    public boolean isNetWiFi() {
        if (NetworkUtils.isWifiConnected(this) && NetworkUtils.isWifiConnected(this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A field initializer creates this listener before onCreate runs, so initViews can attach it
     * to each new player.
     */
    VideoViewListener videoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handlePlayerEvent(event, bundle);
        }
    };

    /**
     * Only state 208 is acted on. It starts the player and, when chapterFragment has a non‑empty
     * current lesson, reports that lesson through initCoursesLearn.
     */
    private void handlePlayerEvent(int state, Bundle bundle) {
        switch (state) {
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                    if (!CheckEmptyUtils.isEmpty(chapterFragment.getLessonsId())) {
                        initCoursesLearn(chapterFragment.getLessonsId());
                    }
                }
                break;

            default:
                break;
        }
    }

    private void handleLiveEvent(int state, Bundle bundle) {
        switch (state) {

            default:
                break;
        }
    }

    private void handleVideoInfoEvent(int state, Bundle bundle) {
        switch (state) {

            default:
                break;
        }
    }

    /**
     * Back presses are consumed, so the screen can be left only through paths that call finish,
     * such as the exit image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the screen is left via the exit button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the configuration change on to the current player, if there is one.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (videoView != null)
            videoView.onConfigurationChanged(configuration);
    }

    /**
     * The player is paused and resumed along with the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * Before closing, the player's position is uploaded under chapterFragment's current lesson
     * rather than lessonId. This happens on every finish call that occurs while a video view
     * exists.
     */
    @Override
    public void finish() {
        if (videoView != null) {
            long time = videoView.getPosition();
            if (!CheckEmptyUtils.isEmpty(chapterFragment.getLessonsId()))
                getApplicationMine().upLoadTime(chapterFragment.getLessonsId(), time);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.onResume();
    }

    /**
     * The share dialog is built once and reused. Item 1 shares to QQ, item 2 to WeChat and item 3
     * to WeChat Moments. Any other item only closes the dialog.
     */
    private void initBottomSheet() {
        if(dialog_share==null){
            AlertDialog_Share.Builder builder = new AlertDialog_Share.Builder(this);
            builder.setItemClickListener(new AlertDialog_Share.OnShareItemClickListener() {

                @Override
                public void onItemClicked(AlertDialog_Share dialog_share, int witch) {
                    // The dialog is dismissed before the platform share starts.
                    dialog_share.dismiss();
                    if (witch == 1) {
                        doShare_qq();
                    } else if (witch == 2) {
                        doShare_weChat();
                    } else if (witch == 3) {
                        doShare_moment();
                    }
                }
            });
            dialog_share = builder.create();
        }
        dialog_share.show();
    }



    /**
     * Shares the course page to QQ as a webpage, with the course id appended to a fixed link that
     * QQ takes through setTitleUrl. On completion sendShare reports the share and a success
     * snackbar appears; an error or a cancel each show their own snackbar.
     */
    private void doShare_qq() {


        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setTitleUrl("http://203.0.113.10:8083/paredu/web/coursess/PlayVedio.action?apptype=1&id="+courseInfo.getId());
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");
        Platform sharePlatform = ShareSDK.getPlatform(this, QQ.NAME);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                sendShare();
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareFailed, Snackbar.LENGTH_SHORT);

            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareCanceled, Snackbar.LENGTH_SHORT);

            }
        });
        sharePlatform.share(shareParams);
    }

    /**
     * Works like doShare_qq, except that WeChat takes the link through setUrl.
     */
    private void doShare_weChat() {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl("http://203.0.113.10:8083/paredu/web/coursess/PlayVedio.action?apptype=1&id="+courseInfo.getId());
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");
        Platform sharePlatform = ShareSDK.getPlatform(Activity_Course_Play.this, Wechat.NAME);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShare();
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        sharePlatform.share(shareParams);
    }

    /**
     * The same share as doShare_weChat, sent to the WechatMoments platform.
     */
    private void doShare_moment() {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl("http://203.0.113.10:8083/paredu/web/coursess/PlayVedio.action?apptype=1&id="+courseInfo.getId());
        shareParams.setTitle("亲子共成长公共服务平台");
        shareParams.setText("一站式家庭教育课程、咨询、服务专家");
        shareParams.setImageUrl("");
        Platform sharePlatform = ShareSDK.getPlatform(Activity_Course_Play.this, WechatMoments.NAME);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShare();
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_Course_Play.this, R.id.coordinatorLayout_courseDetail,
                        R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        sharePlatform.share(shareParams);
    }

    /**
     * Leaves through finish, so the playback position is uploaded.
     */
    @OnClick(R.id.iv_play_black)
    void activityExit() {
        finish();
    }

    /**
     * Users who are not logged in get a login snackbar; otherwise the favourite request is sent.
     */
    @OnClick(R.id.iv_play_collection)
    void onImageView_KeepCourseClicked() {
        if (!CommonMethod.isFastDoubleClick()) {
            if (getApplicationMine().currentUser == null) {
                showSnackBar_notLogin();
            } else {
                sendRequest_KeepCourse();
            }
        }
    }

    @OnClick(R.id.iv_play_share)
    void onImageView_ShareCourseClicked() {
        if (!CommonMethod.isFastDoubleClick()) {
            initBottomSheet();
        }
    }

    /**
     * Checks run in this order: logged in, chapters built, chapter data non‑null and non‑empty,
     * then permission. On Wi‑Fi, Activity_Courses_Download opens with the chapter list and course
     * as JSON. Off Wi‑Fi with isNetworks false, an indefinite snackbar's OK button opens settings
     * and closes this screen. Off Wi‑Fi with isNetworks true, the download screen opens as it does
     * on Wi‑Fi.
     */
    @OnClick(R.id.iv_play_download)
    void onImageView_DownLoadCousreClicked() {
        if (!CommonMethod.isFastDoubleClick()) {
            if (getApplicationMine().currentUser == null) {
                showSnackBar_notLogin();
            } else {
                if (chapterFragment != null) {
                    if (chapterFragment.getChapterJsonData() == null) {
                        SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无视频信息", 1).show();
                    } else if (chapterFragment.getChapterJsonData().size() == 0) {
                        SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无视频信息", 1).show();
                    } else if (!permission) {
                        CommonMethod.showSnackBar(this, R.id.coordinatorLayout_courseDetail, "没有权限，无法访问", Snackbar.LENGTH_SHORT);
                    } else {
                        if (isNetWiFi()) {
                            if (permission) {
                                IntentUtil.startActivityWithOperation(Activity_Course_Play.this,
                                        Activity_Courses_Download.class,
                                        new IntentUtil.IntentOperation() {
                                            @Override
                                            public void operate(Intent intent) {
                                                // The TypeToken keeps the generic
                                                // List<CourseChapter> type, so Gson writes each
                                                // element as a CourseChapter.
                                                intent.putExtra("chapterList",
                                                        new Gson().toJson(
                                                                chapterFragment.getChapterJsonData(),
                                                                new TypeToken<List<CourseChapter>>() {
                                                                }.getType()));
                                                intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                                            }
                                        });
                            }
                        } else {
                            if (!settingOption.isNetworks()) {
                                CommonMethod.showSnackBar(this,
                                        R.id.coordinatorLayout_courseDetail,
                                        R.string.goSettingNet,
                                        R.string.ok,
                                        Snackbar.LENGTH_INDEFINITE,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Login is checked again at tap time, because the
                                                // snackbar stays up indefinitely.
                                                if (getApplicationMine().currentUser != null) {
                                                    IntentUtil.startActivity(Activity_Course_Play.this,
                                                            Activity_Setting.class);
                                                    finish();
                                                } else {
                                                    showSnackBar_notLogin();
                                                }
                                            }
                                        }
                                );
                            } else {
                                IntentUtil.startActivityWithOperation(Activity_Course_Play.this,
                                        Activity_Courses_Download.class,
                                        new IntentUtil.IntentOperation() {
                                            @Override
                                            public void operate(Intent intent) {
                                                intent.putExtra("chapterList",
                                                        new Gson().toJson(
                                                                chapterFragment.getChapterJsonData(),
                                                                new TypeToken<List<CourseChapter>>() {
                                                                }.getType()));
                                                intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a login and non‑empty chapter data with a current lesson; it then asks the server
     * whether that lesson has questions.
     */
    @OnClick(R.id.iv_play_questionnaires)
    void onImageView_QuestionnairesCousreClicked() {
        if (!CommonMethod.isFastDoubleClick()) {
            if (getApplicationMine().currentUser == null) {
                showSnackBar_notLogin();
            } else {
                if (chapterFragment == null || chapterFragment.getChapterJsonData() == null) {
                    SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无视频信息", 1).show();
                } else if (chapterFragment.getChapterJsonData().size() == 0) {
                    SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无视频信息", 1).show();
                } else {
                    String lessonsId = chapterFragment.getLessonsId();
                    if (CheckEmptyUtils.isEmpty(lessonsId)) {
                        SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无视频信息", 1).show();
                    } else {
                        initisHaveSubject(chapterFragment.getLessonsId());
                    }
                }
            }
        }
    }

    /**
     * Shows an indefinite snackbar in the snackBarSpaceId container whose action opens
     * Activity_Login.
     */
    private void showSnackBar_notLogin() {
        CommonMethod.showSnackBar(Activity_Course_Play.this, snackBarSpaceId, R.string.notLogin,
                R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(Activity_Course_Play.this, Activity_Login.class);
                    }
                });
    }


    /**
     * Reports a completed share to addScore4Type with the fixed type 2. The reply and any failure
     * are ignored.
     */
    public void sendShare() {
        Call<Response_Base> call_isFav = getRequestService().addScore4Type(getApplicationMine()
                .currentUser.getId(), courseInfo.getId(), 2);
        call_isFav.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
            }
        });
    }

    /**
     * A reply with data "0" shows the no‑questions snackbar. Any other successful reply opens
     * Activity_Efficiency, which reads chapterFragment's lesson when the reply arrives rather than
     * id. An unsuccessful reply also shows the snackbar, and a failure offers a retry with the
     * same id.
     */
    public void initisHaveSubject(final String id) {
        if (NetworkUtils.isConnected(this)) {
            Call<Response_Single<String>> call = getRequestService().isHaveSubject(id);
            call.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, final Response<Response_Single<String>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        if ("0".equals(response.body().getData())) {
                            SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无试题", 1).show();
                        } else {
                            IntentUtil.startActivityWithOperation(Activity_Course_Play.this,
                                    Activity_Efficiency.class,
                                    new IntentUtil.IntentOperation() {
                                        @Override
                                        public void operate(Intent intent) {
                                            intent.putExtra("lessonId", chapterFragment.getLessonsId());
                                            intent.putExtra("courseId", courseInfo.getId());
                                        }
                                    }
                            );
                        }
                    } else {
                        SnackbarUtil.ShortSnackbar(findViewById(R.id.coordinatorLayout_courseDetail), "暂无试题", 1).show();
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Play.this, R.id.coordinatorLayout_myCourse_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initisHaveSubject(id);
                                }
                            });
                }
            });
        }
    }

    /**
     * Sends AddFav and updates the star from the reply. Data "1" gives btn_play_star_n and posts
     * AnyEventCourseFav(true). Any other non‑null data gives btn_play_star and posts
     * AnyEventCourseFav(false) followed by AfterRemoveFavorite. Null data changes nothing.
     */
    public void sendRequest_KeepCourse() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myCourse_snackBarSpace);
        } else {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_Base> call_getCourse = getRequestService().AddFav(
                    courseInfo.getId(),
                    getApplicationMine().currentUser.getId());
            call_getCourse.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        if (response.body().getData() != null) {
                            // Unlike initFav, which treats only "0" as the plain star, this method
                            // treats only "1" as the filled star, so data "2" would show
                            // btn_play_star here but btn_play_star_n there.
                            if (response.body().getData().equals("1")) {
                                iv_play_collection.setImageResource(R.drawable.btn_play_star_n);
                                EventBus.getDefault().post(new AnyEventCourseFav(true));
                            } else {
                                iv_play_collection.setImageResource(R.drawable.btn_play_star);
                                EventBus.getDefault().post(new AnyEventCourseFav(false));
                                EventBus.getDefault().post(new AfterRemoveFavorite());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Play.this,
                            R.id.coordinatorLayout_courseDetail,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_KeepCourse();
                                }
                            }
                    );
                }
            });
        }
    }
}
