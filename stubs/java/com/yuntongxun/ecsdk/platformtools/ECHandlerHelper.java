// Stand-in for the Yuntongxun IM SDK's ECHandlerHelper: runs posted work on one background
// worker thread, in the order it was posted.
package com.yuntongxun.ecsdk.platformtools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ECHandlerHelper {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ECHandlerHelper");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void postRunnOnThead(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
