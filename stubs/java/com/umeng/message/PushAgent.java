// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), whose service can't be had here: it
// holds the app's message handler, and deliver() plays the push service handing a custom message to
// the running app, as tests and tries do.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Plays the push service delivering a custom message to the app; nothing happens before a handler is set. */
    public static synchronized void deliver(String custom) {
        if (instance != null && instance.messageHandler != null) {
            instance.messageHandler.dealWithCustomMessage(instance.context, custom);
        }
    }
}
