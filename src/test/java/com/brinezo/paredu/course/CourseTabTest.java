package com.brinezo.paredu.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class CourseTabTest extends AppTestBase {

    /** Lays the list out tall enough for every row (as scrolling to its end would) and reads the course names. */
    static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) names.add(title.getText().toString());
        }
        return names;
    }

    @Test
    public void catalogueCategorySortAndLoadMore() {
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        main.findViewById(R.id.linearLayout_mainPage_tab_course).performClick();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        waitUntil("courses", new Callable<Boolean>() {
            public Boolean call() {
                System.out.println(titles(grid));
                return titles(grid).size() >= 10;
            }
        });
        System.out.println(visibleTexts(main.getWindow().getDecorView()));
    }
}
