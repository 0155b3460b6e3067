// Stand-in for the LitePal library (org.litepal.LitePalApplication): holds the application context
// from which DataSupport opens its SQLite database the first time a model is read or written.
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    /**
     * 在 Application.onCreate 中调用，记下应用的 Context
     */
    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        sContext = application != null ? application : context;
    }

    /**
     * 取得 initialize 记下的 Context，未初始化时抛出异常（与原库相同）
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Application context is null. Call LitePalApplication.initialize(context) first.");
        }
        return sContext;
    }
}
