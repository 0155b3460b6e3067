package com.brinezo.paredu;

import android.content.Intent;
import android.webkit.WebView;

import com.brinezo.paredu.activity.Activity_WebViewQuestionNaires;
import com.brinezo.paredu.activity.course.Activity_Play;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that nothing in the app opens still open when started directly, and show what they load
 * (the news comments and the consultation history, also unopened, are taken by NewsBlogTest and MyListsTest).
 */
public class UnopenedScreensTest extends AppTestBase {

    @Test
    public void eachOpensWhenStartedDirectly() {
        // 首个版本的 Activity_Play 什么也不显示：只看它打开
        assertFalse(Robolectric.buildActivity(Activity_Play.class).setup().get().isFinishing());
        Intent questionnaire = new Intent(RuntimeEnvironment.getApplication(), Activity_WebViewQuestionNaires.class)
                .putExtra("url", "http://127.0.0.1:18080/questionnaire.html").putExtra("title", "问卷");
        Activity_WebViewQuestionNaires web = Robolectric.buildActivity(Activity_WebViewQuestionNaires.class, questionnaire).setup().get();
        assertFalse(web.isFinishing());
        assertEquals("http://127.0.0.1:18080/questionnaire.html", shadowOf((WebView) web.findViewById(R.id.webView_web)).getLastLoadedUrl());
    }
}
