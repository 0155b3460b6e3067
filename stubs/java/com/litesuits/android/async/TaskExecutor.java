// Stand-in for the litesuits async library (com.litesuits.android.async.TaskExecutor): starts a
// SimpleTask after a delay (counted on the main thread's clock), and runs a Runnable repeatedly on
// a java.util.Timer.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    /**
     * 延时 time 后执行任务
     */
    public static void startDelayedTask(final SimpleTask<?> task, long time, TimeUnit unit) {
        long delay = unit != null ? unit.toMillis(time) : time;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, delay);
    }

    /**
     * 延时 delay 毫秒后，每隔 period 毫秒执行一次 run，返回的 Timer 可用来取消
     */
    public static Timer startTimerTask(final Runnable run, long delay, long period) {
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                run.run();
            }
        }, delay, period);
        return timer;
    }
}
