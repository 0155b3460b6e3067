package com.brinezo.paredu.specialist;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinezo.paredu.R;

import static com.brinezo.paredu.AppTestBase.waitUntil;

/** What the specialist tests look at: views that fragments add later, the detail's tabs. */
final class Screens {

    private Screens() {
    }

    /** Waits until the screen shows the view with this id (fragments add theirs later). */
    @SuppressWarnings("unchecked")
    static <T extends View> T await(final Activity screen, final int id) {
        final View[] found = new View[1];
        waitUntil("view " + id, () -> (found[0] = screen.findViewById(id)) != null && found[0].isShown());
        return (T) found[0];
    }

    /** Selects a tab of the specialist detail, once its detail has come, and waits for that tab's list. */
    static RecyclerView tab(Activity detail, int index, int listId) {
        final TabLayout tabs = await(detail, R.id.tabLayout_specialistDetail_tabs);
        waitUntil("the tabs", () -> tabs.getTabCount() == 3);
        tabs.getTabAt(index).select();
        final RecyclerView list = await(detail, listId);
        waitUntil("the list of tab " + index, () -> list.getAdapter() != null);
        return list;
    }
}
