// Stand-in for the Logger library (com.orhanobut.logger.Logger): writes the message and the
// throwable's stack trace to android.util.Log under the library's default tag.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "PRETTYLOGGER";

    private Logger() {
    }

    /**
     * 记录错误信息和异常
     */
    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
