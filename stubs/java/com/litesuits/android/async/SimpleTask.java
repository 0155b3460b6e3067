// Stand-in for the litesuits async library (com.litesuits.android.async.SimpleTask): execute() runs
// doInBackground() on a background thread and hands its result to onPostExecute() on the main
// thread.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class SimpleTask<Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SimpleTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 在后台线程执行
     */
    protected abstract Result doInBackground();

    /**
     * 在主线程接收后台结果
     */
    protected void onPostExecute(Result result) {
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
