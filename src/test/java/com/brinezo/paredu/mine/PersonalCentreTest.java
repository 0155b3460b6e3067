package com.brinezo.paredu.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.mine.Activity_AddChild;
import com.brinezo.paredu.activity.mine.Activity_ApplyTeacher;
import com.brinezo.paredu.activity.mine.Activity_CacheList;
import com.brinezo.paredu.activity.mine.Activity_ChangeName;
import com.brinezo.paredu.activity.mine.Activity_ChangeSignature;
import com.brinezo.paredu.activity.mine.Activity_ChildDetail;
import com.brinezo.paredu.activity.mine.Activity_MyInformation;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.ChildInfo;
import com.brinezo.paredu.bean.UserInfo;
import com.bumptech.glide.request.GenericRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the profile tab, my information, children and applying to teach. */
public class PersonalCentreTest extends AppTestBase {

    @Test
    public void profileTabShowsTheUserFromTheBackendAndSendsAGuestToLogin() throws Exception {
        Activity_MainPage guest = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(guest.findViewById(R.id.linearLayout_mainPage_tab_mine));
        click(guest.findViewById(R.id.linearLayout_fragment_mine_myCourse));
        tapSnackbar(guest, "去登录");
        follow(guest, Activity_Login.class);
        // 离线缓存不需要登录
        click(guest.findViewById(R.id.linearLayout_fragment_mine_cache));
        assertEquals(Activity_CacheList.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // 登录后后台记下 1 门课（学了免费课的一节）和 2 分（分享应用），资料页显示的是后台的数
        Activity_Login login = logIn("13800000002", "12345678");
        String id = login.getApplicationMine().currentUser.getId();
        assertTrue(login.getRequestService().coursesLearn("1", "101", id).execute().body().isSuccess());
        assertTrue(login.getRequestService().addScore4Type(id, "app", 1).execute().body().isSuccess());
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        waitUntil("the course count", textIs(main, R.id.textView_fragment_mine_favorNum, "1"));
        assertEquals("李华", text(main, R.id.textView_fragment_mine_userName));
        assertEquals("2", text(main, R.id.textView_fragment_mine_pointNum));
        assertEquals("一起成长", text(main, R.id.textView_fragment_mine_signature));
    }

    @Test
    public void changedNameSignatureSexAndBirthdayShowOnReturnAndAreKept() throws Exception {
        ActivityController<Activity_MyInformation> infoCtl = openMyInformation("13800000003");
        Activity_MyInformation info = infoCtl.get();

        click(info.findViewById(R.id.relativeLayout_fragment_mine_name));
        Activity_ChangeName changeName = follow(info, Activity_ChangeName.class);
        ((EditText) changeName.findViewById(R.id.editText_changeName_newName)).setText("王芳芳");
        tapText(changeName.findViewById(R.id.headerView_changeName), "提交");
        tapSnackbar(changeName, "确定");
        assertTrue(changeName.isFinishing());
        back(infoCtl);
        click(info.findViewById(R.id.relativeLayout_fragment_mine_signature));
        Activity_ChangeSignature changeSignature = follow(info, Activity_ChangeSignature.class);
        ((EditText) changeSignature.findViewById(R.id.editText_ChangeSignature_newSignature)).setText("慢慢来");
        tapText(changeSignature.findViewById(R.id.headerView_ChangeSignature), "提交");
        tapSnackbar(changeSignature, "确定");
        assertTrue(changeSignature.isFinishing());
        back(infoCtl);
        waitUntil("the reloaded signature", textIs(info, R.id.textView_myInformation_mySignature, "慢慢来"));
        assertEquals("王芳芳", text(info, R.id.textView_myInformation_myName));
        click(info.findViewById(R.id.relativeLayout_fragment_mine_sex));
        tapText(dialogView(), "男");
        waitUntil("the new sex", textIs(info, R.id.textView_myInformation_mySex, "男"));
        click(info.findViewById(R.id.relativeLayout_fragment_mine_birthDay));
        ((android.widget.DatePicker) dialogView().findViewById(R.id.datepicker_datapicker_picker)).updateDate(1990, 4, 20);
        click(dialogView().findViewById(R.id.button_datapicker_positive));
        waitUntil("the new birthday", textIs(info, R.id.textView_myInformation_myDateOfBirth, "1990-05-20"));

        UserInfo kept = backendUser(info);
        assertEquals("王芳芳", kept.getUserName());
        assertEquals("慢慢来", kept.getSignature());
        assertEquals(1, kept.getGender());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1990-05-20").getTime(), kept.getBirthday());
    }

    @Test
    public void uploadedAvatarIsKeptAndReachesTheProfileTab() throws Exception {
        Activity_Login login = logIn("13800000004", "12345678");
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        click(main.findViewById(R.id.linearLayout_fragment_mine_topInfoBar));
        Activity_MyInformation info = follow(main, Activity_MyInformation.class);
        waitUntil("the details", notConnecting(info));

        // 从相册选一张图，系统裁剪把结果写进 App 给的文件
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        writeImage(picked);
        click(info.findViewById(R.id.relativeLayout_fragment_mine_avatar));
        tapText(dialogView(), "从相册选择");
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        writeImage(new File(output.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil("the upload", showsText(info, "头像上传成功"));

        String name = new File(output.getPath()).getName();
        assertTrue(name.startsWith("paredu_crop_") && name.endsWith(".png"));
        assertEquals(name, backendUser(info).getImgUrl());
        ImageView avatar = (ImageView) main.findViewById(R.id.draweeView_fragment_mine_avatar);
        assertEquals("http://res.app.example/resource/" + name, glideModel(avatar));
        assertEquals(name, login.getApplicationMine().currentUser.getImgUrl());
    }

    @Test
    public void childrenAreAddedGivenSchoolAndClassAndDeleted() throws Exception {
        ActivityController<Activity_MyInformation> infoCtl = openMyInformation("13800000005");
        Activity_MyInformation info = infoCtl.get();
        addChild(infoCtl, "陈一");
        addChild(infoCtl, "陈二");
        assertEquals(2, childRows(info).getChildCount());

        // 陈一：地区选 湖北省/武汉市/武昌区，学校选第二所，班级选 三年级 2班
        click(childRows(info).getChildAt(0));
        Activity_ChildDetail detail = follow(info, Activity_ChildDetail.class);
        click(detail.findViewById(R.id.relativeLayout_childDetail_school));
        waitUntil("the area picker", dialogTitled("选择地区"));
        choose(wheel(2), 1);
        tapText(dialogView(), "确定");
        waitUntil("the school picker", dialogTitled("选择学校"));
        assertEquals("武昌区中华路小学", wheel(0).getDisplayedValues()[0]);
        choose(wheel(0), 1);
        tapText(dialogView(), "确定");
        waitUntil("the school", textIs(detail, R.id.textView_childDetail_school, "武昌区实验中学"));
        click(detail.findViewById(R.id.relativeLayout_childDetail_clazz));
        waitUntil("the class picker", dialogTitled("选择班级"));
        choose(wheel(0), 5);
        choose(wheel(1), 1);
        tapText(dialogView(), "确定");
        waitUntil("the class", textIs(detail, R.id.textView_childDetail_clazz, "三年级2班"));
        detail.finish();
        back(infoCtl);

        // 删除 陈二
        click(childRows(info).getChildAt(1));
        Activity_ChildDetail second = follow(info, Activity_ChildDetail.class);
        assertEquals("陈二", text(second, R.id.textView_childDetail_name));
        tapText(second.findViewById(R.id.headerView_childDetail), "删除");
        tapText(dialogView(), "确定");
        tapSnackbar(second, "确定");
        assertTrue(second.isFinishing());
        waitUntil("the list without 陈二", notConnecting(info));
        assertEquals(1, childRows(info).getChildCount());
        assertEquals("陈一", ((TextView) childRows(info).getChildAt(0).findViewById(R.id.textView_include_child_name)).getText().toString());

        UserInfo kept = backendUser(info);
        assertEquals(1, kept.getChildren().size());
        ChildInfo child = kept.getChildren().get(0);
        assertEquals("陈一", child.getChildName());
        assertEquals("武昌区实验中学", child.getSchoolName());
        assertEquals("三年级2班", child.getClassName());
    }

    @Test
    public void aNonTeacherIsOfferedToApplyAndNoLongerAfterApplying() throws Exception {
        Activity_MyInformation info = openMyInformation("13800000001").get();
        tapText(info.findViewById(R.id.headerView_myInformation), "申请成为老师");
        Activity_ApplyTeacher apply = follow(info, Activity_ApplyTeacher.class);

        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_school));
        waitUntil("the area picker", dialogTitled("选择地区"));
        choose(wheel(0), 1);
        tapText(dialogView(), "确定");
        waitUntil("the school picker", dialogTitled("选择学校"));
        tapText(dialogView(), "确定");
        waitUntil("the school", textIs(apply, R.id.textView_ApplyTeacher_school, "越秀区东风路小学"));
        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_clazz));
        waitUntil("the class picker", dialogTitled("选择班级"));
        choose(wheel(0), 3);
        tapText(dialogView(), "确定");
        assertEquals("一年级1班", text(apply, R.id.textView_ApplyTeacher_clazz));
        tapText(apply.findViewById(R.id.headerView_ApplyTeacher), "确定");
        tapSnackbar(apply, "确定");
        assertTrue(apply.isFinishing());

        assertTrue(apply.getRequestService().isATeacher(apply.getApplicationMine().currentUser.getId()).execute().body().isSuccess());
        Activity_MyInformation again = Robolectric.buildActivity(Activity_MyInformation.class).setup().get();
        waitUntil("the details", notConnecting(again));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visibleTexts(again.findViewById(R.id.headerView_myInformation)).contains("申请成为老师"));
    }

    @Test
    public void emptyOrUnchangedNamesAndApplyingWithoutSchoolOrClassAreRefused() throws Exception {
        Activity_MyInformation info = openMyInformation("13800000002").get();
        click(info.findViewById(R.id.relativeLayout_fragment_mine_name));
        Activity_ChangeName changeName = follow(info, Activity_ChangeName.class);
        tapText(changeName.findViewById(R.id.headerView_changeName), "提交");
        waitUntil("the unchanged notice", showsText(changeName, "内容没有修改"));
        ((EditText) changeName.findViewById(R.id.editText_changeName_newName)).setText("");
        tapText(changeName.findViewById(R.id.headerView_changeName), "提交");
        waitUntil("the empty notice", showsText(changeName, "请输入新的昵称"));
        assertFalse(changeName.isFinishing());

        tapText(info.findViewById(R.id.headerView_myInformation), "申请成为老师");
        Activity_ApplyTeacher apply = follow(info, Activity_ApplyTeacher.class);
        tapText(apply.findViewById(R.id.headerView_ApplyTeacher), "确定");
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_clazz));
        waitUntil("the school-first notice", showsText(apply, "请先设置所在学校"));
        tapSnackbar(apply, "去设置");
        waitUntil("the area picker", dialogTitled("选择地区"));
        tapText(dialogView(), "确定");
        waitUntil("the school picker", dialogTitled("选择学校"));
        tapText(dialogView(), "确定");
        tapText(apply.findViewById(R.id.headerView_ApplyTeacher), "确定");
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());

        assertEquals("李华", backendUser(info).getUserName());
        assertFalse(apply.getRequestService().isATeacher(apply.getApplicationMine().currentUser.getId()).execute().body().isSuccess());
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    /** A user's pause: lets the screen's delayed work run. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        pause();
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<Activity_MyInformation> openMyInformation(String phone) {
        logIn(phone, "12345678");
        ActivityController<Activity_MyInformation> ctl = Robolectric.buildActivity(Activity_MyInformation.class).setup();
        waitUntil("the details", notConnecting(ctl.get()));
        return ctl;
    }

    /** Back from a screen it opened: the screen restarts. */
    private static void back(ActivityController<? extends Activity_Base> ctl) {
        ctl.pause().stop().restart().start().resume();
        waitUntil("the reload", notConnecting(ctl.get()));
    }

    private static void addChild(ActivityController<Activity_MyInformation> infoCtl, String name) {
        click(infoCtl.get().findViewById(R.id.linearLayout_myInformation_addChild));
        Activity_AddChild add = follow(infoCtl.get(), Activity_AddChild.class);
        ((EditText) add.findViewById(R.id.editText_addChild_name)).setText(name);
        tapText(add.findViewById(R.id.headerView_addChild), "提交");
        tapSnackbar(add, "确定");
        assertTrue(add.isFinishing());
        back(infoCtl);
    }

    private static LinearLayout childRows(Activity info) {
        return (LinearLayout) info.findViewById(R.id.linearLayout_myInformation_childSpace);
    }

    /** The user as the backend keeps it, asked through the app's own client. */
    private static UserInfo backendUser(Activity_Base screen) throws Exception {
        return screen.getRequestService()
                .getUserInfoDetailIncludeChild(screen.getApplicationMine().currentUser.getId()).execute().body().getData();
    }

    /** Waits until a shown view with this text appears under root, then taps it. */
    private static void tapText(final View root, final String text) {
        final View[] found = new View[1];
        waitUntil("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(root, text);
                return found[0] != null;
            }
        });
        click(found[0]);
    }

    /** Waits for the screen's snackbar to offer this action, then taps it. */
    private static void tapSnackbar(final Activity a, final String action) {
        waitUntil("the snackbar's \"" + action + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View button = a.findViewById(android.support.design.R.id.snackbar_action);
                return button != null && button.isShown() && action.equals(((TextView) button).getText().toString());
            }
        });
        click(a.findViewById(android.support.design.R.id.snackbar_action));
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static NumberPicker wheel(int index) {
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) dialogView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        NumberPicker picker = (NumberPicker) wheels.getChildAt(index);
        return picker;
    }

    /** Turns a picker wheel to the value as a finger would, telling its listener. */
    private static void choose(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    private static Callable<Boolean> dialogTitled(final String title) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && find(d.getWindow().getDecorView(), title) != null;
            }
        };
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(final Activity a, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        };
    }

    private static Callable<Boolean> showsText(final Activity a, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(a.getWindow().getDecorView()).contains(expected);
            }
        };
    }

    private static Callable<Boolean> notConnecting(final Activity_Base a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !a.isConnecting();
            }
        };
    }

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The address Glide was asked to load into the view. */
    private static Object glideModel(ImageView view) throws Exception {
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }
}
