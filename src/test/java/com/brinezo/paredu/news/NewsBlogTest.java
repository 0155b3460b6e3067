/*
 * These tests drive the news and blog flows: paging the news list, opening an article, commenting
 * and liking, sharing for points, and refusing a guest or an empty comment. Each test builds the
 * main page through mainPage, taps an entry and follows the activity that entry started.
 * writeComment is shared by the news and blog tests, and comments are read back on freshly built
 * or followed comment screens to show that the backend kept them.
 */
package com.brinezo.paredu.news;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.Activity_WebView;
import com.brinezo.paredu.activity.blog.Activity_Blog;
import com.brinezo.paredu.activity.blog.Activity_Blog_Evaluate;
import com.brinezo.paredu.activity.information.Activity_Information;
import com.brinezo.paredu.activity.information.Activity_information_Evaluate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsBlogTest extends AppTestBase {

    private static Activity_MainPage mainPage() {
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        // The entry views exist only once the home tab's content is in place, so the tests wait
        // for them before tapping.
        waitUntil("the home tab", () -> main.findViewById(R.id.linearLayout_main_information) != null);
        return main;
    }

    /** Writes a comment on the evaluate screen and waits for the backend to take it. */
    private static void writeComment(final Activity_Evaluate evaluate, String text) {
        type(evaluate, R.id.editText_evaluate_content, text);
        tap(evaluate.findViewById(R.id.textView_headerView_operation_text));
        // Both conditions are needed, because isConnecting can be false before the request has
        // even started; the success text marks that it finished.
        waitUntil("the comment to be sent", () -> !evaluate.isConnecting()
                && visibleTexts(evaluate).contains(evaluate.getString(R.string.evaluateSuccess)));
    }

    @Test
    public void newsListPagesOpensArticleAndKeepsComment() {
        logIn("13800000001", "12345678");
        Activity_MainPage main = mainPage();
        tap(main.findViewById(R.id.linearLayout_main_information));
        final Activity_Information news = follow(main, Activity_Information.class);
        final RecyclerView list = news.findViewById(R.id.recyclerView_information_context);
        // the backend's first page, then the end of the list brings the rest (12 in all)
        waitUntil("the first page", () -> rows(list, R.id.linearLayout_information_root).size() == 10);
        // Scrolling to the end of the list requests the next page, which brings the count from 10
        // to 12.
        scrollToEnd(list);
        waitUntil("the next page", () -> rows(list, R.id.linearLayout_information_root).size() == 12);

        tap(rows(list, R.id.linearLayout_information_root).get(0));
        Activity_WebView article = follow(news, Activity_WebView.class);
        // The first row is article 401, so the URL loaded into the web view carries that id.
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.webView_web)).getLastLoadedUrl().contains("id=401"));

        tap(article.findViewById(R.id.imageView_web_questionnaires));
        Activity_Evaluate evaluate = follow(article, Activity_Evaluate.class);
        writeComment(evaluate, "很有用的资讯");
        // the article page reloads to show it
        assertEquals(1, shadowOf((android.webkit.WebView) article.findViewById(R.id.webView_web)).getReloadInvocations());

        // A fresh comment screen built with id 401 reads the comments from the backend, not from
        // the screen that wrote them.
        final Activity_information_Evaluate comments = Robolectric.buildActivity(Activity_information_Evaluate.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_information_Evaluate.class).putExtra("id", "401")).setup().get();
        waitUntil("the news comments", () -> textsAfterLayout(comments).contains("很有用的资讯"));
    }

    @Test
    public void blogCommentWrittenAndLiked() {
        logIn("13800000001", "12345678");
        Activity_MainPage main = mainPage();
        tap(main.findViewById(R.id.linearLayout_main_blog));
        Activity_Blog blogs = follow(main, Activity_Blog.class);
        final RecyclerView list = blogs.findViewById(R.id.recyclerView_information_context);
        // Blog rows reuse the news row layout id, so the same rows helper counts them.
        waitUntil("the blogs", () -> rows(list, R.id.linearLayout_information_root).size() == 10);
        tap(rows(list, R.id.linearLayout_information_root).get(0));
        Activity_WebView article = follow(blogs, Activity_WebView.class);

        tap(article.findViewById(R.id.imageView_web_questionnaires));
        final Activity_Blog_Evaluate comments = follow(article, Activity_Blog_Evaluate.class);
        // Tapping the comment box opens the evaluate screen, which writeComment then drives.
        tap(comments.findViewById(R.id.editText_activity_course_evaluate));
        writeComment(follow(comments, Activity_Evaluate.class), "写得真好");
        final RecyclerView commentList = comments.findViewById(R.id.recyclerView_activity_course_evaluate_evaluateList);
        waitUntil("the new comment", () -> textsAfterLayout(comments).contains("写得真好"));

        View row = rows(commentList, R.id.textView_item_course_evaluation_content).get(0);
        // The like count and like button are siblings of the content view, so they are found
        // through the row's parent.
        final View mine = (View) row.getParent();
        final TextView likes = mine.findViewById(R.id.textView_item_course_evaluation_zanNum);
        assertEquals("写得真好", ((TextView) row).getText().toString());
        final String before = likes.getText().toString();
        tap(mine.findViewById(R.id.imageView_item_course_evaluation_zan));
        waitUntil("the like", () -> !likes.getText().toString().equals(before));
        // One tap adds exactly one like to the shown count.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes.getText().toString()));
    }

    @Test
    public void sharingAnArticleAwardsPoints() {
        logIn("13800000001", "12345678");
        final Activity_MainPage main = mainPage();
        tap(main.findViewById(R.id.linearLayout_main_information));
        Activity_Information news = follow(main, Activity_Information.class);
        final RecyclerView list = news.findViewById(R.id.recyclerView_information_context);
        waitUntil("the news", () -> rows(list, R.id.linearLayout_information_root).size() > 0);
        tap(rows(list, R.id.linearLayout_information_root).get(0));
        final Activity_WebView article = follow(news, Activity_WebView.class);

        tap(article.findViewById(R.id.imageView_web_share));
        // The share sheet is the latest dialog, and tapping its QQ icon starts the share.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.imageView_include_bottomSheet_share_qq));
        waitUntil("the share", () -> textsAfterLayout(article).contains(article.getString(R.string.shareSuccess)));

        tap(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        // the backend awards 2 points a share (seed "points")
        final String expected = String.valueOf(((Application_Mine) RuntimeEnvironment.getApplication()).currentUser.getScore() + 2);
        // The null check covers the moment before the profile fragment's view exists.
        waitUntil("the points", () -> main.findViewById(R.id.textView_fragment_mine_pointNum) != null
                && text(main, R.id.textView_fragment_mine_pointNum).equals(expected));
    }

    @Test
    public void blogNeedsLoginAndEmptyCommentIsRefused() {
        Activity_MainPage main = mainPage();
        tap(main.findViewById(R.id.linearLayout_main_blog));
        // A guest tapping the blog entry only sees the notLogin text, and no activity is started.
        waitUntil("the login prompt", () -> textsAfterLayout(main).contains(main.getString(R.string.notLogin)));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        logIn("13800000001", "12345678");
        // The evaluate screen is built directly with fromWhere 2 and newId 401, skipping the
        // article screens.
        final Activity_Evaluate evaluate = Robolectric.buildActivity(Activity_Evaluate.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Evaluate.class)
                        .putExtra("fromWhere", 2).putExtra("newId", "401")).setup().get();
        tap(evaluate.findViewById(R.id.textView_headerView_operation_text));
        waitUntil("the refusal", () -> textsAfterLayout(evaluate).contains(evaluate.getString(R.string.pleaseEnterEvaluation)));
        // The empty comment is refused before any request, so the screen is not connecting.
        assertFalse(evaluate.isConnecting());
    }
}
