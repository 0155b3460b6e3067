// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out one instance of each stand-in
// platform (QQ, Wechat, WechatMoments) per application, by the platform's NAME.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context sContext;
    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != sContext) {
            sContext = application;
            sPlatforms.clear();
        }
    }

    /**
     * 按名称取得平台，未知名称返回 null
     */
    public static synchronized Platform getPlatform(Context context, String name) {
        initSDK(context);
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            // Only these three names give a platform; ShareSDK itself knows many more, and each of
            // those gives null in this stub.
            if (QQ.NAME.equals(name)) platform = new QQ(sContext);
            else if (Wechat.NAME.equals(name)) platform = new Wechat(sContext);
            else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments(sContext);
            else return null;
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
