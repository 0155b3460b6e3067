package com.brinezo.paredu.play;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class ExploreTest extends AppTestBase {
    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        logIn("13800000001", "12345678");
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        final View one = main.findViewById(R.id.LinearLayout_Main_Course_One);
        waitUntil("home", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) one.findViewById(R.id.textView_include_excellentCourse_title)).getText().length() > 0;
            }
        });
        one.performClick();
        final Activity_Course_Play play = follow(main, Activity_Course_Play.class);
        long end = System.currentTimeMillis() + 3000;
        waitUntil("settle", new Callable<Boolean>() {
            long end = System.currentTimeMillis() + 3000;
            public Boolean call() { return System.currentTimeMillis() > end; }
        });
        System.out.println("TEXTS " + visibleTexts(play.getWindow().getDecorView()));
    }
}
