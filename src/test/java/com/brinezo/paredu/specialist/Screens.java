package com.brinezo.paredu.specialist;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** What the specialist tests look at: lists laid out tall enough to bind every row. */
final class Screens {

    private Screens() {
    }

    /** Waits until the screen shows the view with this id (fragments add theirs later). */
    @SuppressWarnings("unchecked")
    static <T extends View> T await(final Activity screen, final int id) {
        final View[] found = new View[1];
        AppTestBase.waitUntil("view " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = screen.findViewById(id);
                return found[0] != null && found[0].isShown();
            }
        });
        return (T) found[0];
    }

    /** The specialist detail's tabs, once its detail has come. */
    static TabLayout tabs(Activity detail) {
        final TabLayout tabs = await(detail, R.id.tabLayout_specialistDetail_tabs);
        AppTestBase.waitUntil("the tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        return tabs;
    }

    /** The rows the list shows, every one of them bound. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with this id in each row that has one. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The row showing this text. */
    static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (AppTestBase.visibleTexts(row).contains(text)) return row;
        }
        fail("no row shows " + text);
        return null;
    }

    /** Taps the shown view with this text (a snackbar's action, a dialog's button). */
    static void tapText(final Activity screen, final String text) {
        final View[] found = new View[1];
        AppTestBase.waitUntil("a view showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(screen.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        AppTestBase.tap(found[0]);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
