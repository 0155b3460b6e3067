package com.brinezo.paredu;

import android.app.Activity;
import android.content.Intent;

import com.brinezo.paredu.activity.Activity_WebViewQuestionNaires;
import com.brinezo.paredu.activity.course.Activity_Play;
import com.brinezo.paredu.activity.information.Activity_information_Evaluate;
import com.brinezo.paredu.activity.mine.Activity_ConsultingHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

/** The screens that nothing in the app opens still open when started directly. */
public class UnopenedScreensTest extends AppTestBase {

    @Test
    public void eachOpensWhenStartedDirectly() {
        logIn("13800000001", "12345678");
        Intent newsComments = new Intent(RuntimeEnvironment.getApplication(), Activity_information_Evaluate.class)
                .putExtra("id", "401");
        Intent questionnaire = new Intent(RuntimeEnvironment.getApplication(), Activity_WebViewQuestionNaires.class)
                .putExtra("url", "http://127.0.0.1:18080/questionnaire.html").putExtra("title", "问卷");
        Activity[] screens = {
                Robolectric.buildActivity(Activity_Play.class).setup().get(),
                Robolectric.buildActivity(Activity_information_Evaluate.class, newsComments).setup().get(),
                Robolectric.buildActivity(Activity_WebViewQuestionNaires.class, questionnaire).setup().get(),
                Robolectric.buildActivity(Activity_ConsultingHistory.class).setup().get(),
        };
        waitUntil("their requests", () -> true);
        for (Activity screen : screens) {
            assertFalse(screen.getClass().getSimpleName() + " closed", screen.isFinishing());
        }
    }
}
