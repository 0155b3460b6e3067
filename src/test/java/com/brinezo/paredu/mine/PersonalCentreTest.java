/*
 * These tests drive the personal-centre screens under Robolectric with real clicks, dialogs and
 * snackbars, then check both what the screens show and what the backend stored, read back through
 * the app's own request client. The first test starts as a guest, and every other test logs in a
 * seeded account first. The helpers at the bottom reopen the information screen and replay a
 * return to it by cycling its lifecycle. They also add children, find picker wheels inside the
 * latest dialog, turn them through NumberPicker's private setter, write small PNG files for the
 * crop flow, and read Glide's pending model from a view tag.
 */
package com.brinezo.paredu.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab, my information, children and applying to teach. */
public class PersonalCentreTest extends AppTestBase {

    @Test
    public void profileTabShowsTheUserFromTheBackendAndSendsAGuestToLogin() throws Exception {
        // No one is logged in yet, so tapping the course entry only raises a snackbar, and its 去登录
        // action is what starts the login screen.
        Activity_MainPage guest = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(guest.findViewById(R.id.linearLayout_mainPage_tab_mine));
        click(guest.findViewById(R.id.linearLayout_fragment_mine_myCourse));
        tapSnackbar(guest, "去登录");
        follow(guest, Activity_Login.class);
        // 离线缓存不需要登录
        click(guest.findViewById(R.id.linearLayout_fragment_mine_cache));
        // Unlike the course entry, the cache entry starts its list screen at once, with no
        // snackbar in between.
        assertEquals(Activity_CacheList.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // 登录后后台记下 1 门课（学了免费课的一节）和 2 分（分享应用），资料页显示的是后台的数
        Activity_Login login = logIn("13800000002", "12345678");
        String id = login.getApplicationMine().currentUser.getId();
        // Recording a lesson through the request client, not the course screens, keeps this setup
        // independent of those screens; the tab's course count should then read 1.
        assertTrue(login.getRequestService().coursesLearn("1", "101", id).execute().body().isSuccess());
        assertTrue(login.getRequestService().addScore4Type(id, "app", 1).execute().body().isSuccess());
        // The main page is built only after both backend calls, so the profile tab loads the
        // updated counts.
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        // The tab fills in asynchronously, so the test waits on the course count; the other fields
        // are then read without waiting.
        waitUntil("the course count", () -> "1".equals(text(main, R.id.textView_fragment_mine_favorNum)));
        assertEquals("李华", text(main, R.id.textView_fragment_mine_userName));
        assertEquals("2", text(main, R.id.textView_fragment_mine_pointNum));
        assertEquals("一起成长", text(main, R.id.textView_fragment_mine_signature));
    }

    @Test
    public void changedNameSignatureSexAndBirthdayShowOnReturnAndAreKept() throws Exception {
        // openMyInformation returns only after the screen's first load has finished.
        ActivityController<Activity_MyInformation> infoCtl = openMyInformation("13800000003");
        Activity_MyInformation info = infoCtl.get();

        click(info.findViewById(R.id.relativeLayout_fragment_mine_name));
        Activity_ChangeName changeName = follow(info, Activity_ChangeName.class);
        type(changeName, R.id.editText_changeName_newName, "王芳芳");
        click(shown(changeName.findViewById(R.id.headerView_changeName), "提交"));
        tapSnackbar(changeName, "确定");
        assertTrue(changeName.isFinishing());
        // Returning replays the lifecycle, and the information screen reloads from the backend on
        // that return.
        back(infoCtl);
        click(info.findViewById(R.id.relativeLayout_fragment_mine_signature));
        Activity_ChangeSignature changeSignature = follow(info, Activity_ChangeSignature.class);
        type(changeSignature, R.id.editText_ChangeSignature_newSignature, "慢慢来");
        click(shown(changeSignature.findViewById(R.id.headerView_ChangeSignature), "提交"));
        tapSnackbar(changeSignature, "确定");
        assertTrue(changeSignature.isFinishing());
        back(infoCtl);
        // Only the signature is waited for; the name changed before it and is asserted straight
        // after.
        waitUntil("the reloaded signature", () -> "慢慢来".equals(text(info, R.id.textView_myInformation_mySignature)));
        assertEquals("王芳芳", text(info, R.id.textView_myInformation_myName));
        click(info.findViewById(R.id.relativeLayout_fragment_mine_sex));
        // The dialog option 男 is what the backend stores as gender 1, as the final check shows.
        click(shown(dialogView(), "男"));
        waitUntil("the new sex", () -> "男".equals(text(info, R.id.textView_myInformation_mySex)));
        click(info.findViewById(R.id.relativeLayout_fragment_mine_birthDay));
        ((android.widget.DatePicker) dialogView().findViewById(R.id.datepicker_datapicker_picker)).updateDate(1990, 4, 20);
        click(dialogView().findViewById(R.id.button_datapicker_positive));
        waitUntil("the new birthday", () -> "1990-05-20".equals(text(info, R.id.textView_myInformation_myDateOfBirth)));

        // The backend copy is checked as well, so the values survived beyond the screen's own
        // display.
        UserInfo kept = backendUser(info);
        assertEquals("王芳芳", kept.getUserName());
        assertEquals("慢慢来", kept.getSignature());
        assertEquals(1, kept.getGender());
        // The birthday is stored as epoch milliseconds; parsing the same date with the same
        // pattern in the default time zone yields the matching value.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1990-05-20").getTime(), kept.getBirthday());
    }

    @Test
    public void uploadedAvatarIsKeptAndReachesTheProfileTab() throws Exception {
        // The main page is opened directly instead of through openMyInformation because its
        // profile tab is checked at the end.
        Activity_Login login = logIn("13800000004", "12345678");
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        click(main.findViewById(R.id.linearLayout_fragment_mine_topInfoBar));
        Activity_MyInformation info = follow(main, Activity_MyInformation.class);
        waitUntil("the details", () -> !info.isConnecting());

        // 从相册选一张图，系统裁剪把结果写进 App 给的文件
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shadowed external storage must be reported as mounted before a file is placed there
        // for the gallery reply.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        writeImage(picked);
        click(info.findViewById(R.id.relativeLayout_fragment_mine_avatar));
        click(shown(dialogView(), "从相册选择"));
        // The first result request is the gallery pick; answering it with the picked file's URI
        // makes the screen start the crop intent.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's output extra names the file the app will read, so the test writes an
        // image there itself and then reports success with no data intent.
        Uri output = crop.getParcelableExtra("output");
        writeImage(new File(output.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitForText(info, "头像上传成功");

        String name = new File(output.getPath()).getName();
        // The uploaded file name keeps the crop file's name, with the paredu_crop_ prefix and the
        // .png suffix.
        assertTrue(name.startsWith("paredu_crop_") && name.endsWith(".png"));
        assertEquals(name, backendUser(info).getImgUrl());
        ImageView avatar = (ImageView) main.findViewById(R.id.draweeView_fragment_mine_avatar);
        // The profile tab is checked through the address handed to Glide: the resource base
        // followed by the uploaded file name.
        assertEquals("http://res.app.example/resource/" + name, glideModel(avatar));
        // The application's in-memory current user carries the new image name too, not just the
        // backend.
        assertEquals(name, login.getApplicationMine().currentUser.getImgUrl());
    }

    @Test
    public void childrenAreAddedGivenSchoolAndClassAndDeleted() throws Exception {
        ActivityController<Activity_MyInformation> infoCtl = openMyInformation("13800000005");
        Activity_MyInformation info = infoCtl.get();
        // Each addChild returns to the information screen and waits for its reload, so both rows
        // exist before they are counted.
        addChild(infoCtl, "陈一");
        addChild(infoCtl, "陈二");
        assertEquals(2, childRows(info).getChildCount());

        // 陈一：地区选 湖北省/武汉市/武昌区，学校选第二所，班级选 三年级 2班
        click(childRows(info).getChildAt(0));
        Activity_ChildDetail detail = follow(info, Activity_ChildDetail.class);
        click(detail.findViewById(R.id.relativeLayout_childDetail_school));
        waitForDialog("选择地区");
        // Only the third wheel, the district, is turned; the first two keep their current values.
        choose(wheel(2), 1);
        click(shown(dialogView(), "确定"));
        waitForDialog("选择学校");
        // The first school shown belongs to the chosen district, which proves the school list
        // followed the region choice; index 1 then picks the second school.
        assertEquals("武昌区中华路小学", wheel(0).getDisplayedValues()[0]);
        choose(wheel(0), 1);
        click(shown(dialogView(), "确定"));
        waitUntil("the school", () -> "武昌区实验中学".equals(text(detail, R.id.textView_childDetail_school)));
        click(detail.findViewById(R.id.relativeLayout_childDetail_clazz));
        waitForDialog("选择班级");
        // Grade and class wheels are turned separately; in these dialogs grade value 3 showed 一年级
        // and value 5 showed 三年级, while class value 1 gives 2班.
        choose(wheel(0), 5);
        choose(wheel(1), 1);
        click(shown(dialogView(), "确定"));
        waitUntil("the class", () -> "三年级2班".equals(text(detail, R.id.textView_childDetail_clazz)));
        // The detail screen is closed by hand, and then the information screen is cycled so it
        // reloads the updated child.
        detail.finish();
        back(infoCtl);

        // 删除 陈二
        click(childRows(info).getChildAt(1));
        // Row 1 is expected to be the second child added, and the name on the detail screen
        // confirms it.
        Activity_ChildDetail second = follow(info, Activity_ChildDetail.class);
        assertEquals("陈二", text(second, R.id.textView_childDetail_name));
        click(shown(second.findViewById(R.id.headerView_childDetail), "删除"));
        // Deletion needs both the dialog's confirmation and then the snackbar's 确定 before the
        // detail screen finishes.
        click(shown(dialogView(), "确定"));
        tapSnackbar(second, "确定");
        assertTrue(second.isFinishing());
        // No lifecycle replay happens here; the test waits on the information screen's own loading
        // flag before counting rows.
        waitUntil("the list without 陈二", () -> !info.isConnecting());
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
        // This account is offered the application button, so it is not a teacher at the start.
        Activity_MyInformation info = openMyInformation("13800000001").get();
        click(shown(info.findViewById(R.id.headerView_myInformation), "申请成为老师"));
        Activity_ApplyTeacher apply = follow(info, Activity_ApplyTeacher.class);

        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_school));
        waitForDialog("选择地区");
        // Turning the first wheel to index 1 changes the region; the school dialog is then
        // accepted with its first entry.
        choose(wheel(0), 1);
        click(shown(dialogView(), "确定"));
        waitForDialog("选择学校");
        click(shown(dialogView(), "确定"));
        waitUntil("the school", () -> "越秀区东风路小学".equals(text(apply, R.id.textView_ApplyTeacher_school)));
        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_clazz));
        waitForDialog("选择班级");
        choose(wheel(0), 3);
        click(shown(dialogView(), "确定"));
        // The class text is set without a backend round trip, so it is asserted without waiting.
        assertEquals("一年级1班", text(apply, R.id.textView_ApplyTeacher_clazz));
        click(shown(apply.findViewById(R.id.headerView_ApplyTeacher), "确定"));
        tapSnackbar(apply, "确定");
        assertTrue(apply.isFinishing());

        // The backend answering success to isATeacher shows the application was recorded.
        assertTrue(apply.getRequestService().isATeacher(apply.getApplicationMine().currentUser.getId()).execute().body().isSuccess());
        Activity_MyInformation again = Robolectric.buildActivity(Activity_MyInformation.class).setup().get();
        waitUntil("the details", () -> !again.isConnecting());
        // An absent button cannot be waited for, so the test sleeps to let background work finish
        // and drains the main looper before checking.
        Thread.sleep(500);
        idle();
        assertFalse(visibleTexts(again.findViewById(R.id.headerView_myInformation)).contains("申请成为老师"));
    }

    @Test
    public void emptyOrUnchangedNamesAndApplyingWithoutSchoolOrClassAreRefused() throws Exception {
        Activity_MyInformation info = openMyInformation("13800000002").get();
        click(info.findViewById(R.id.relativeLayout_fragment_mine_name));
        Activity_ChangeName changeName = follow(info, Activity_ChangeName.class);
        // Submitting the untouched name is refused with 内容没有修改, and submitting an empty one with
        // 请输入新的昵称; the screen stays open both times.
        click(shown(changeName.findViewById(R.id.headerView_changeName), "提交"));
        waitForText(changeName, "内容没有修改");
        type(changeName, R.id.editText_changeName_newName, "");
        click(shown(changeName.findViewById(R.id.headerView_changeName), "提交"));
        waitForText(changeName, "请输入新的昵称");
        assertFalse(changeName.isFinishing());

        click(shown(info.findViewById(R.id.headerView_myInformation), "申请成为老师"));
        Activity_ApplyTeacher apply = follow(info, Activity_ApplyTeacher.class);
        click(shown(apply.findViewById(R.id.headerView_ApplyTeacher), "确定"));
        // With no school, confirming is refused with a toast rather than a snackbar.
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.relativeLayout_ApplyTeacher_clazz));
        // Asking for a class before a school raises a snackbar, and its 去设置 action opens the
        // region dialog.
        waitForText(apply, "请先设置所在学校");
        tapSnackbar(apply, "去设置");
        waitForDialog("选择地区");
        // The region and school defaults are accepted, leaving only the class missing for the next
        // refusal.
        click(shown(dialogView(), "确定"));
        waitForDialog("选择学校");
        click(shown(dialogView(), "确定"));
        click(shown(apply.findViewById(R.id.headerView_ApplyTeacher), "确定"));
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());

        // Nothing reached the backend: the name is unchanged and the account is still not a
        // teacher.
        assertEquals("李华", backendUser(info).getUserName());
        assertFalse(apply.getRequestService().isATeacher(apply.getApplicationMine().currentUser.getId()).execute().body().isSuccess());
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    private static ActivityController<Activity_MyInformation> openMyInformation(String phone) {
        // Logging in first makes the screen load this account's details.
        logIn(phone, "12345678");
        ActivityController<Activity_MyInformation> ctl = Robolectric.buildActivity(Activity_MyInformation.class).setup();
        waitUntil("the details", () -> !ctl.get().isConnecting());
        return ctl;
    }

    /** Back from a screen it opened: the screen restarts. */
    private static void back(ActivityController<? extends Activity_Base> ctl) {
        // ActivityController needs this exact order to take the screen from resumed, through
        // stopped, back to resumed; the screen's restart reload is then waited for through
        // isConnecting.
        ctl.pause().stop().restart().start().resume();
        waitUntil("the reload", () -> !ctl.get().isConnecting());
    }

    private static void addChild(ActivityController<Activity_MyInformation> infoCtl, String name) {
        // The information screen must be resumed and loaded when this is called, because the new
        // child appears only after the closing reload.
        click(infoCtl.get().findViewById(R.id.linearLayout_myInformation_addChild));
        Activity_AddChild add = follow(infoCtl.get(), Activity_AddChild.class);
        type(add, R.id.editText_addChild_name, name);
        click(shown(add.findViewById(R.id.headerView_addChild), "提交"));
        tapSnackbar(add, "确定");
        assertTrue(add.isFinishing());
        back(infoCtl);
    }

    private static LinearLayout childRows(Activity info) {
        return (LinearLayout) info.findViewById(R.id.linearLayout_myInformation_childSpace);
    }

    /** The user as the backend keeps it, asked through the app's own client. */
    private static UserInfo backendUser(Activity_Base screen) throws Exception {
        // The backend's user includes the children list, which the child assertions rely on.
        return screen.getRequestService()
                .getUserInfoDetailIncludeChild(screen.getApplicationMine().currentUser.getId()).execute().body().getData();
    }

    /** Waits for the screen's snackbar to offer this action, then taps it. */
    private static void tapSnackbar(final Activity a, final String action) {
        // The action view is checked for visibility and its text before the tap, so a stale or
        // different snackbar is not tapped by mistake.
        waitUntil("the snackbar's \"" + action + "\"", () -> {
            View button = a.findViewById(android.support.design.R.id.snackbar_action);
            return button != null && button.isShown() && action.equals(((TextView) button).getText().toString());
        });
        click(a.findViewById(android.support.design.R.id.snackbar_action));
    }

    private static NumberPicker wheel(int index) {
        // This walks the dialog's content view to its first child's second child, whose children
        // are the wheels in order; it depends on that dialog layout.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) dialogView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        return (NumberPicker) wheels.getChildAt(index);
    }

    /** Turns a picker wheel to the value as a finger would, telling its listener. */
    private static void choose(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // Passing true notifies the wheel's change listener, which the public setValue does not
        // do, so the dialog reacts as it would to a swipe.
        set.invoke(wheel, value, true);
    }

    private static void writeImage(File file) throws Exception {
        // The parent folders are created so that crop output paths inside folders that do not yet
        // exist can be written.
        file.getParentFile().mkdirs();
        // An 8 by 8 opaque bitmap is enough for a valid PNG; the quality argument does not affect
        // PNG's lossless output.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The address Glide was asked to load into the view. */
    private static Object glideModel(ImageView view) throws Exception {
        // Glide keeps its GenericRequest in the view's tag, and the private model field holds what
        // was passed to load.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }
}
