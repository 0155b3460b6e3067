// Stand-in for the Umeng push SDK's message handler (com.umeng.message.UmengMessageHandler): the app
// subclasses it to handle the custom messages that the push service delivers.
package com.umeng.message;

import android.content.Context;

public abstract class UmengMessageHandler {

    /** A custom message from the push service; custom is its content. */
    public abstract void dealWithCustomMessage(Context context, String custom);
}
