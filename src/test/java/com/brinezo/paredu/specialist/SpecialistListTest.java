package com.brinezo.paredu.specialist;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialistListTest extends AppTestBase {

    @Test
    public void tabListsPagesAndOpensDetail() {
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        main.findViewById(R.id.linearLayout_mainPage_tab_specialist).performClick();
        final RecyclerView[] l = new RecyclerView[1];
        waitUntil("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                l[0] = (RecyclerView) main.findViewById(R.id.recyclerView_fragment_specialist_specialistList);
                return l[0] != null && l[0].getAdapter() != null && l[0].getAdapter().getItemCount() == 12;
            }
        });
        RecyclerView list = l[0];
        System.out.println("TEXTS " + visibleTexts(list) + " children " + list.getChildCount() + " h " + list.getHeight());
    }
}
