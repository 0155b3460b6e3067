/*
 * Keeps one shared list of open AppCompatActivity screens. Any code can finish a given screen, the
 * latest one, all of them, or all but the main-page screens. finishAllActivityOrMain finishes the
 * other screens and removes them from the list, so getActivityNum afterwards counts only the
 * main-page screens left. A separate static check compares the package of the frontmost task's top
 * activity with this app's package.
 */
package com.brinezo.paredu.utils;

import android.content.ComponentName;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brinezo.paredu.activity.Activity_MainPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager
{
    public static ActivityManager instance = new ActivityManager();
    private List<AppCompatActivity> list_activity;

    private ActivityManager()
    {
        list_activity = new ArrayList<AppCompatActivity>();
    }

    public static synchronized ActivityManager getInstance()
    {
        return instance;
    }

    public void addActivity(AppCompatActivity activity)
    {
        if (activity != null)
        {
            list_activity.add(activity);
        }
    }

    public void removeActivity(AppCompatActivity activity)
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
        AppCompatActivity activity = list_activity.get(list_activity.size() - 1);
        removeActivity(activity);
    }

    public void finishAllActivity()
    {
        if (list_activity != null && list_activity.size() >= 0)
        {
            for (AppCompatActivity pActivity : list_activity)
            {
                pActivity.finish();
            }
        }
    }

    public void finishAllActivityOrMain()
    {
        if (list_activity != null && list_activity.size() >= 0)
        {
            Iterator<AppCompatActivity> iterator = list_activity.iterator();
            while (iterator.hasNext())
            {
                AppCompatActivity pActivity = iterator.next();
                // Main-page activities stay open and remain tracked afterwards.
                if(!(pActivity instanceof Activity_MainPage))
                {
                    pActivity.finish();
                    // Removing through the iterator rather than list_activity.remove keeps the
                    // loop from throwing ConcurrentModificationException while it is still walking
                    // the list.
                    iterator.remove();
                }
            }
        }
    }

    public int getActivityNum()
    {
        return list_activity.size();
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        boolean isInBackgroud = false;
        android.app.ActivityManager am = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the frontmost task. The result is true only when a task is returned and
        // its top activity's package differs from this app's package. An empty task list returns
        // false.
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return isInBackgroud;
    }
}
