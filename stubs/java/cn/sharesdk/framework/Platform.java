// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share target. share(ShareParams) keeps
// the params as the platform's last share and, on the main thread, reports onComplete to the
// listener, or onError when a field the platform needs for that share type is missing. No other app
// is opened and nothing leaves the device.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String[] mWebpageRequiredKeys;
    private PlatformActionListener mListener;
    private ShareParams mLastShareParams;

    /**
     * @param webpageRequiredKeys 分享网页时必须有的字段
     */
    protected Platform(String... webpageRequiredKeys) {
        mWebpageRequiredKeys = webpageRequiredKeys;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * 最近一次分享的参数（未分享过为 null）
     */
    public ShareParams getLastShareParams() {
        return mLastShareParams;
    }

    public void share(final ShareParams params) {
        mLastShareParams = params;
        final PlatformActionListener listener = mListener;
        String missing = null;
        if (params.getShareType() == SHARE_WEBPAGE) {
            for (String key : mWebpageRequiredKeys) {
                Object value = params.toMap().get(key);
                if (value == null || TextUtils.isEmpty(value.toString())) {
                    missing = key;
                    break;
                }
            }
        }
        final String missingKey = missing;
        // The listener hears on the next main-loop pass without any client app or server
        // answering, and onCancel is never called here, while ShareSDK reports only once the share
        // really ends and calls onCancel when the user backs out.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (missingKey != null) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("missing " + missingKey));
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * 分享参数，按字段名保存
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public int getShareType() {
            Object type = params.get("shareType");
            return type == null ? 0 : (Integer) type;
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
