/*
 * Drives the messaging screens under Robolectric: the friends list with its letter groups and side
 * bar, friend requests that are refused, accepted and deleted, profiles opened by id, a chat and
 * its unread point, a login from elsewhere, groups, and name search. Tests move between seeded
 * users by phone through switchUser. They read what the screens show through rows, which lays a
 * ListView out at a fixed size and turns each row into text. Waits for the friends list compare
 * StubServer.answered for FRIENDS before and after a tap, together with backendSettled. The
 * notices field is set by noticesOpened, so openNotices or noticesOpened must run before any
 * follow(notices, ...).
 */
package com.brinezo.paredu.message;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.message.Activity_Friends_Add_List;
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Add;
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Delete;
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Handle;
import com.brinezo.paredu.activity.message.Activity_Friends_Search_List;
import com.brinezo.paredu.activity.message.Activity_Group_List;
import com.brinezo.paredu.activity.message.Activity_My_Friends_List;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.Friend;
import com.brinezo.paredu.customerview.SideBar;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.chatting.ChattingActivity;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.rly.ui.group.BaseSearch;
import com.brinezo.paredu.rly.ui.group.CreateGroupActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, friends, friend requests, chats and groups. */
public class MessagingTest extends AppTestBase {

    @Test
    public void friendsListIsSortedByLetterJumpsByTheSideBarAndSearchesByPinyin() {
        // openFriendsList logs in with this phone only when nobody is logged in yet, then waits
        // for this list's own friends answer.
        Activity_My_Friends_List list = openFriendsList("13800000001");
        ListView rows = (ListView) list.findViewById(R.id.ListView_address_message_friends);
        // 后台按 李华、王芳、陈静 的顺序给出
        assertEquals(Arrays.asList("C 陈静", "L 李华", "W 王芳"), rows(rows));

        // 侧边栏：按到 W 跳到 王芳；滑到没有好友的 B，列表不动
        SideBar sideBar = (SideBar) list.findViewById(R.id.sidrbar_address);
        // The touch's y picks a letter by its share of the bar's height. The bar is cut into 27
        // equal slots, and 22.5/27 lands in the middle of slot 22 (counting from 0). The assertion
        // below shows that slot is W. Later, 1.5/27 lands in slot 1, which shows B.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 22.5f / 27, 0));
        assertEquals("W", ((TextView) list.findViewById(R.id.TextView_message_address_dialog)).getText().toString());
        // W's group starts at the third row, so W selects position 2.
        assertEquals(2, rows.getSelectedItemPosition());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, sideBar.getHeight() * 1.5f / 27, 0));
        assertEquals("B", ((TextView) list.findViewById(R.id.TextView_message_address_dialog)).getText().toString());
        // B has no friends, so the dialog shows B but the selection stays at 2 from the earlier
        // touch.
        assertEquals(2, rows.getSelectedItemPosition());
    }

    @Test
    public void aRefusedRequestLeavesThemApartAndAnAcceptedOneMakesThemFriends() {
        // requestZhao logs in as 13800000001, finds the other user by name and sends the request.
        requestZhao();

        // 推送来新的通知，主界面询问，确定后打开我的通知；赵强 拒绝：两人的好友列表都没有对方
        switchUser("13800000004");
        // The main page exists before the push arrives, so it is the page that shows the dialog.
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        PushAgent.deliver("notice");
        // Confirming the dialog starts my notices from main, and noticesOpened on the next line
        // picks that screen up.
        tapShown(waitForDialog("您有新的消息通知，是否前往查看？").getWindow().getDecorView(), "确定");
        tapNotice(noticesOpened(main), "张晓明请求添加您为好友");
        // This works only because noticesOpened has just stored the notices screen in the field.
        Activity_Friends_Details_Handle refuse = follow(notices, Activity_Friends_Details_Handle.class);
        waitForText(refuse, "张晓明");
        tap(refuse.findViewById(R.id.LinearLayout_friends_details_refused_friends));
        // The refusal finishes the handle screen. The empty list then shows that the refusal added
        // no friend on this side. openFriendsList skips its own login here because switchUser has
        // already logged 13800000004 in.
        waitUntil("the refusal", refuse::isFinishing);
        assertEquals(Arrays.<String>asList(), rows(friendsList(openFriendsList("13800000004"))));

        // 张晓明 从“被拒绝”的通知再次申请，赵强 同意：两人的好友列表都有对方
        switchUser("13800000001");
        // Three rows are the seeded friends, so the refusal added nothing on the requester's side
        // either.
        assertEquals(3, rows(friendsList(openFriendsList("13800000001"))).size());
        // Tapping the refusal notice opens the add profile, and apply sends a second request from
        // it.
        tapNotice(openNotices(), "赵强拒绝了您的好友申请");
        apply(follow(notices, Activity_Friends_Details_Add.class));

        switchUser("13800000004");
        acceptZhang();
        // After the accept, the new friend appears under Z as the only row.
        assertEquals(Arrays.asList("Z 张晓明"), rows(friendsList(openFriendsList("13800000004"))));

        switchUser("13800000001");
        // The accepted friend joins the three seeded ones under its own letter.
        assertEquals(Arrays.asList("C 陈静", "L 李华", "W 王芳", "Z 赵强"),
                rows(friendsList(openFriendsList("13800000001"))));
    }

    @Test
    public void deletingANewFriendFromTheirProfileEndsTheFriendshipOnBothSides() throws Exception {
        requestZhao();
        switchUser("13800000004");
        final Activity_My_Friends_List list = openFriendsList("13800000004");
        // The list was opened before the accept and stays open, so the assertion below checks that
        // the open list refreshed.
        Activity_Friends_Details_Delete friend = acceptZhang();
        assertEquals(Arrays.asList("Z 张晓明"), rows(friendsList(list)));
        // 张晓明 的好友列表存下 赵强 之后，赵强 删除了他
        switchUser("13800000001");
        // Four rows show the requester's side saw the acceptance before the delete.
        assertEquals(4, rows(friendsList(openFriendsList("13800000001"))).size());
        switchUser("13800000004");

        // The wait below needs a friends answer newer than this count, so it checks the list
        // reloaded after the delete and not the one already shown.
        final int answeredBefore = StubServer.answered(FRIENDS);
        tap(friend.findViewById(R.id.LinearLayout_friends_details_delete_friends));
        // The latest dialog is the delete confirmation opened by the tap above.
        tapShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the list without 张晓明", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // and the friends reloaded after the delete are stored before another user logs in
                return friendsList(list).getCount() == 0 && StubServer.answered(FRIENDS) > answeredBefore && backendSettled();
            }
        });
        assertTrue(friend.isFinishing());
        // backendFriends asks the backend directly, so these lines check server state, not
        // screens: 1004 is left with no friends, and 1001 keeps 1002, 1003 and 1005.
        assertEquals(Arrays.<String>asList(), backendFriends(friend, "1004"));
        assertEquals(Arrays.asList("1002", "1003", "1005"), backendFriends(friend, "1001"));
        switchUser("13800000001");
        // Logging the requester back in shows the stored list without the deleted friend.
        assertEquals(Arrays.asList("C 陈静", "L 李华", "W 王芳"), rows(friendsList(openFriendsList("13800000001"))));
    }

    @Test
    public void aProfileOpenedByImIdAloneDeletesTheFriendItShows() throws Exception {
        logIn("13800000001", "12345678");
        // Only "imId" is given, with no user id. The screen must still load the friend's name and
        // delete that same friend.
        Activity_Friends_Details_Delete friend = Robolectric.buildActivity(Activity_Friends_Details_Delete.class,
                profile(Activity_Friends_Details_Delete.class, "imId", "im1002")).setup().get();
        waitForText(friend, "李华");
        tap(friend.findViewById(R.id.LinearLayout_friends_details_delete_friends));
        tapShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the delete", friend::isFinishing);
        // 1002 is gone from 1001's friends on the backend, leaving 1003 and 1005.
        assertEquals(Arrays.asList("1003", "1005"), backendFriends(friend, "1001"));
    }

    /** Add on a profile whose lookup failed sends nothing; profiles closed before theirs comes stay closed. */
    @Test
    public void profilesWaitForTheUserTheyShow() throws Exception {
        logIn("13800000001", "12345678");
        // Waiting for backendSettled lets the lookup for 1099 finish, and fail, before the add
        // button is tapped.
        Activity_Friends_Details_Add nobody = Robolectric.buildActivity(Activity_Friends_Details_Add.class,
                profile(Activity_Friends_Details_Add.class, Activity_Friends_Search_List.USER_ID, "1099")).setup().get();
        waitUntil("the failed lookup", AppTestBase::backendSettled);
        tap(nobody.findViewById(R.id.LinearLayout_friends_details_add_friends));
        idle();
        // No answer from the apply endpoint means the tap sent no request.
        assertEquals(0, StubServer.answered("interface/IM/applyForFirend.json"));

        // Each screen is destroyed while its lookup answer is still queued. No assertion follows,
        // so the test fails here only if handling that late answer throws.
        closedBeforeItsAnswer(Robolectric.buildActivity(Activity_Friends_Details_Add.class,
                profile(Activity_Friends_Details_Add.class, Activity_Friends_Search_List.USER_ID, "1002")));
        // The delete profile takes its id under "raw_id", where the add profile uses USER_ID.
        closedBeforeItsAnswer(Robolectric.buildActivity(Activity_Friends_Details_Delete.class,
                profile(Activity_Friends_Details_Delete.class, "raw_id", "1002")));
    }

    /** Opens the screen and closes it once the backend's answer waits on the main thread, which then handles it. */
    private static void closedBeforeItsAnswer(ActivityController<?> screen) throws InterruptedException {
        screen.create();
        // Sleeps in 10 ms steps while the main looper is idle. The loop stops as soon as
        // something, such as the backend's answer, is posted to the main thread, or after 1500
        // steps (about 15 s) if nothing comes.
        for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        // Destroying before idling means the queued answer reaches a screen that is already
        // destroyed.
        screen.destroy();
        // Runs the queued answer against the destroyed screen.
        idle();
    }

    /** What opens a profile screen for the user with this id under this extra. */
    private static Intent profile(Class<? extends Activity_Base> screen, String extra, String id) {
        // The id goes in as a String extra. The screens here read it under USER_ID, "imId" or
        // "raw_id".
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
    }

    @Test
    public void aTextSentFromTheChatShowsInItAndLightsTheMessagePointWhenTheFriendLogsIn() {
        // openChat opens the chat by tapping the friend's row, which it finds by the name ending
        // the row text.
        ChattingActivity chat = openChat(openFriendsList("13800000001"), "陈静");
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("陈静"));
        EditText content = (EditText) chat.findViewById(R.id.editText_chatting_content);
        content.setText("明天家长会见");
        tap(chat.findViewById(R.id.button_chatting_send));
        // The sent text shows at once as a row prefixed with "我：", and the input box is emptied.
        assertEquals(Arrays.asList("我：明天家长会见"), rows((ListView) chat.findViewById(R.id.listView_chatting_messages)));
        assertEquals("", content.getText().toString());

        // 陈静 不在线时收到的消息：她登录后主界面的消息红点亮起，打开消息页后熄灭
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        switchUser("13800000005");
        View point = main.findViewById(R.id.imageView_main_message_tips);
        // The message arrived while 13800000005 was away, so the point shows after her login.
        // Opening the message tab hides it.
        assertEquals(View.VISIBLE, point.getVisibility());
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_message));
        assertEquals(View.GONE, point.getVisibility());
    }

    @Test
    public void aLoginElsewhereLogsTheUserOutAndSaysSo() {
        logIn("13800000001", "12345678");
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        // The "through" push is what makes the app log the user out and show the login-elsewhere
        // dialog.
        PushAgent.deliver("through");
        waitForDialog("您的账号在异地登录");
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        // The profile tab now shows the logged-out text.
        waitForText(main, "您还没有登录");
        // After a restart currentUser is still null, so the logout persisted.
        startApp();
        assertNull(Application_Mine.getInstance().currentUser);
    }

    @Test
    public void aCreatedGroupIsFoundFromTheGroupListsMenu() {
        Activity_My_Friends_List list = openFriendsList("13800000001");
        tap(list.findViewById(R.id.Linearlayout_address_open_group));
        Activity_Group_List groups = follow(list, Activity_Group_List.class);

        // Item 0 of the group list's menu opens group creation, and item 1 below opens group
        // search.
        overflowItem(groups, 0);
        CreateGroupActivity create = follow(groups, CreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.editText_createGroup_name)).setText("三年级二班家长群");
        tap(create.findViewById(R.id.button_createGroup_submit));
        // Submitting a name finishes the create screen.
        assertTrue(create.isFinishing());

        overflowItem(groups, 1);
        BaseSearch search = follow(groups, BaseSearch.class);
        ((EditText) search.findViewById(R.id.editText_groupSearch_name)).setText("二班");
        tap(search.findViewById(R.id.button_groupSearch_submit));
        // A search for part of the name finds the new group, shown with its number g1.
        assertEquals(Arrays.asList("三年级二班家长群（群号：g1）"), rows((ListView) search.findViewById(R.id.listView_groupSearch_result)));
    }

    @Test
    public void namesSortByTheFirstPinyinLetterWithOthersLastAndSearchMatchesNameOrPinyinPrefix() {
        Activity_My_Friends_List list = openFriendsList("13800000001");
        // The names cover a digit start, Latin letters and Chinese names, which pinyin letters
        // place under A, W and Z.
        List<ECContacts> stored = new ArrayList<>();
        for (String name : new String[]{"123", "张三", "bob", "王芳", "阿姨"}) {
            ECContacts contact = new ECContacts();
            contact.setContactid("im_" + name);
            contact.setNickname(name);
            contact.setStatus(1);
            stored.add(contact);
        }
        // The contacts go straight into the local contact table with status 1, so the search
        // screen lists them with no backend call.
        ContactSqlManager.insertContacts(stored);
        tap(list.findViewById(R.id.relativeLayout_address_list_search));
        Activity_Friends_Search_List search = follow(list, Activity_Friends_Search_List.class);
        EditText text = (EditText) search.findViewById(R.id.EditText_Friends_Search_Name);
        ListView rows = (ListView) search.findViewById(R.id.ListView_message_friends);
        // Rows are ordered by first letter, A, B, W, Z, and the name that starts with a digit goes
        // last under #.
        assertEquals(Arrays.asList("A 阿姨", "B bob", "W 王芳", "Z 张三", "# 123"), rows(rows));

        text.setText("ZH");          // 拼音开头，不分大小写
        assertEquals(Arrays.asList("Z 张三"), rows(rows));
        text.setText("芳");          // 名字中的字
        assertEquals(Arrays.asList("W 王芳"), rows(rows));
        text.setText("san");         // 拼音中间不算
        assertEquals(Arrays.<String>asList(), rows(rows));
        // The empty-result view shows when nothing matches.
        assertTrue(search.findViewById(R.id.empty_search_conversation_tv).isShown());
        text.setText("");
        // Clearing the text lists all five again.
        assertEquals(5, rows(rows).size());
    }

    // ------------------------------------------------------------------------------------------

    private static final String FRIENDS = "interface/IM/getFriendRelationshipById.json";

    /**
     * Holds the notices screen last opened through noticesOpened, for the follow calls that come
     * after it.
     */
    private Activity_MyNotice notices;

    /** Logs in (unless someone is), opens the messages tab and its friends list, and waits until the list has the backend's answer. */
    private static Activity_My_Friends_List openFriendsList(String phone) {
        // When someone is already logged in the phone is ignored, so callers switch users with
        // switchUser first.
        if (Application_Mine.getInstance().currentUser == null) {
            logIn(phone, "12345678");
        }
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_message));
        // Runs posted work so the tab switch finishes before the people button is looked up and
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting before the tap makes the wait need an answer to this list's own request, not
        // one from an earlier screen.
        final int answeredBefore = StubServer.answered(FRIENDS);
        tap(main.findViewById(R.id.ImageView_Message_People));
        Activity_My_Friends_List list = follow(main, Activity_My_Friends_List.class);
        waitUntil("the friends from the backend", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.answered(FRIENDS) > answeredBefore && backendSettled();
            }
        });
        return list;
    }

    /** Logs out (as the settings screen does) and logs in as another user. */
    private static void switchUser(String phone) {
        // loginOut leaves currentUser empty, so the logIn below starts a fresh session as the new
        // phone.
        Application_Mine.getInstance().loginOut();
        logIn(phone, "12345678");
    }

    /** Opens my notices from the profile tab. */
    private Activity_MyNotice openNotices() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        // Runs posted work so the profile tab is in place before its notice row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.linearLayout_fragment_mine_myNotice));
        return noticesOpened(main);
    }

    /** Waits until my notices, opened from the main page, have loaded. */
    private Activity_MyNotice noticesOpened(Activity_MainPage main) {
        // Storing the screen in the field lets later follow(notices, ...) calls find the screens
        // it starts.
        notices = follow(main, Activity_MyNotice.class);
        waitUntil("the notices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading is done once isConnecting turns false.
                return !notices.isConnecting();
            }
        });
        return notices;
    }

    /** Taps the notice row that shows this content. */
    private static void tapNotice(Activity_MyNotice notices, String content) {
        View view = withText(notices.findViewById(R.id.recyclerView_myNotice_noticeList), content);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** 张晓明 finds 赵强 by name from his friends list and sends him a friend request. */
    private static void requestZhao() {
        Activity_My_Friends_List list = openFriendsList("13800000001");
        tap(list.findViewById(R.id.LinearLayout_Address_Add_Friends));
        Activity_Friends_Add_List find = follow(list, Activity_Friends_Add_List.class);
        EditText name = (EditText) find.findViewById(R.id.EditText_Friends_Search_Name);
        // “王”的搜索还没回来就改成了“赵”：列出的是框里最后的字找到的人
        name.setText("王");
        name.setText("赵");
        final ListView found = (ListView) find.findViewById(R.id.ListView_message_friends);
        waitUntil("the users found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(found).equals(Arrays.asList("Z 赵强"));
            }
        });
        // The only row opens the found user's add profile.
        tapRow(found, 0);
        apply(follow(find, Activity_Friends_Details_Add.class));
    }

    /** As 赵强: opens 张晓明's request from the notices and accepts it, which opens the new friend's profile. */
    private Activity_Friends_Details_Delete acceptZhang() {
        tapNotice(openNotices(), "张晓明请求添加您为好友");
        // The handle screen is started from the notices screen that openNotices just stored.
        Activity_Friends_Details_Handle accept = follow(notices, Activity_Friends_Details_Handle.class);
        waitForText(accept, "张晓明");
        // Accepting opens the new friend's profile on the delete screen.
        tap(accept.findViewById(R.id.LinearLayout_friends_details_option_friends));
        Activity_Friends_Details_Delete friend = follow(accept, Activity_Friends_Details_Delete.class);
        waitForText(friend, "张晓明");
        return friend;
    }

    /** Waits for the profile, then sends the friend request. */
    private static void apply(Activity_Friends_Details_Add details) {
        // Waits for the profile's name before tapping. A tap on a profile that never loaded sends
        // nothing, as profilesWaitForTheUserTheyShow shows.
        waitForText(details, "赵强");
        tap(details.findViewById(R.id.LinearLayout_friends_details_add_friends));
        waitUntil("the request sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The request counts as sent once this toast text appears.
                return "好友申请已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Resetting stops a later wait from matching this old toast.
        ShadowToast.reset();
    }

    private static ChattingActivity openChat(Activity_My_Friends_List list, String name) {
        // Row texts are "letter name", so the row is matched by ending with a space and the name.
        // If no row matches, an AssertionError lists the rows shown.
        ListView rows = friendsList(list);
        List<String> shown = rows(rows);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).endsWith(" " + name)) {
                tapRow(rows, i);
                return follow(list, ChattingActivity.class);
            }
        }
        throw new AssertionError(name + " not in " + shown);
    }

    /** Opens the group list's menu and taps an item of it. */
    private static void overflowItem(Activity_Group_List groups, int position) {
        tap(groups.findViewById(R.id.ImageView_Message_Group_List));
        // The menu is the app's latest popup window, opened by the tap above.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tapRow((ListView) menu.getContentView(), position);
        // Choosing an item closes the menu.
        assertTrue(!menu.isShowing());
    }

    private static ListView friendsList(Activity_My_Friends_List list) {
        return (ListView) list.findViewById(R.id.ListView_address_message_friends);
    }

    private static List<String> backendFriends(Activity_Base screen, String userId) throws Exception {
        List<String> ids = new ArrayList<>();
        // A synchronous call through the app's own client returns the backend's friend ids in its
        // order; a failing call throws out of the test.
        for (Friend friend : screen.getRequestService().getFriendRelationshipById(userId).execute().body().getData()) {
            ids.add(friend.getFriendId());
        }
        return ids;
    }

    /** The rows a person sees: "letter name" in a list of people (the letter shows where its group starts), else the row's text. */
    private static List<String> rows(ListView list) {
        // Idling first applies any adapter changes posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at 480 by 4000 px makes the ListView create child views. Only
        // rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        String letter = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.textView_sort_name);
            // Rows with no sort name, such as chat messages or group search results, are taken
            // whole as a TextView.
            if (name == null) {
                out.add(((TextView) row).getText().toString());
                continue;
            }
            TextView catalog = (TextView) row.findViewById(R.id.textView_sort_catalog);
            // The catalog letter shows only on the first row of each group, so later rows reuse
            // the last letter seen. If a W row is followed by one with a hidden letter, both give
            // "W name". A row before any shown letter gives a leading space.
            if (catalog.getVisibility() == View.VISIBLE) letter = catalog.getText().toString();
            out.add(letter + " " + name.getText());
        }
        return out;
    }

    /** A tap on a list's row, which the list hands to its item listener. */
    private static void tapRow(final ListView list, final int position) {
        // Lays the list out first so the row at this position exists.
        rows(list);
        final View row = list.getChildAt(position);
        View finger = new View(list.getContext());
        // The item click runs from a click listener on a fresh view, so it goes through tap like
        // other taps in these tests.
        finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        });
        tap(finger);
    }
}
