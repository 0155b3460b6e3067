// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): a web page share needs a title
// and its link (titleUrl).
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super("title", "titleUrl");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
