/*
 * Keeps one shared list of open ECSuperActivity screens so any code can finish a given one, the
 * latest one, or all of them. Screens join through addActivity. removeActivity and popActivity
 * both take the screen off the list and then finish it. popActivity picks the last entry in the
 * order screens were added.
 */
package com.brinezo.paredu.utils;

import com.brinezo.paredu.rly.ui.ECSuperActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityECManager
{
    public static ActivityECManager instance = new ActivityECManager();
    private List<ECSuperActivity> list_activity;

    private ActivityECManager()
    {
        list_activity = new ArrayList<ECSuperActivity>();
    }

    public static synchronized ActivityECManager getInstance()
    {
        return instance;
    }

    public void addActivity(ECSuperActivity activity)
    {
        if (activity != null)
        {
            list_activity.add(activity);
        }
    }

    public void removeActivity(ECSuperActivity activity)
    {
        if (activity != null)
        {
            if (list_activity.contains(activity))
            {
                list_activity.remove(activity);
                activity.finish();
            }
        }
    }

    public void popActivity()
    {
        // The list must hold at least one screen; on an empty list get(-1) throws
        // IndexOutOfBoundsException.
        ECSuperActivity activity = list_activity.get(list_activity.size() - 1);
        removeActivity(activity);
    }

    public void finishAllActivity()
    {
        if (list_activity != null && list_activity.size() >= 0)
        {
            for (ECSuperActivity pActivity : list_activity)
            {
                pActivity.finish();
            }
        }
    }
}
