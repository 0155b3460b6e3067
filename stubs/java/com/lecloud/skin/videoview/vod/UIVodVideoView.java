// Stand-in for the LeCloud video SDK (com.lecloud.skin.videoview.vod.UIVodVideoView): a plain black
// view that renders no video. setDataSource(Bundle) takes the lesson's "uuid" and "vuid"; when both
// are present it reports event 208 (prepared) to the VideoViewListener on the main thread. The
// player keeps a playback clock: onStart() plays, onPause() pauses (onResume() plays again if it
// was playing), onDestroy() stops it; the position advances with the main thread's uptime while
// playing.
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.videoview.VideoViewListener;

public class UIVodVideoView extends FrameLayout {

    private static final int PLAY_PREPARED = 208;

    protected IMediaDataPlayer player;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoViewListener mVideoViewListener;
    private ClockPlayer mClockPlayer;
    private boolean mPlayingBeforePause;

    public UIVodVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    /**
     * 设置数据源：有 uuid 和 vuid 时准备好播放器并报告 208
     */
    public void setDataSource(final Bundle bundle) {
        mHandler.removeCallbacksAndMessages(null);
        if (mClockPlayer != null) mClockPlayer.pause();
        mClockPlayer = new ClockPlayer();
        player = mClockPlayer;
        mPlayingBeforePause = false;
        if (bundle == null || TextUtils.isEmpty(bundle.getString("uuid")) || TextUtils.isEmpty(bundle.getString("vuid"))) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoViewListener != null) {
                    mVideoViewListener.onStateResult(PLAY_PREPARED, new Bundle(bundle));
                }
            }
        });
    }

    public void onStart() {
        if (mClockPlayer != null) mClockPlayer.start();
    }

    public void onPause() {
        if (mClockPlayer != null) {
            mPlayingBeforePause = mClockPlayer.isPlaying();
            mClockPlayer.pause();
        }
    }

    public void onResume() {
        if (mClockPlayer != null && mPlayingBeforePause) {
            mClockPlayer.start();
            mPlayingBeforePause = false;
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mClockPlayer != null) mClockPlayer.pause();
        mPlayingBeforePause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    /**
     * 当前播放位置（毫秒）
     */
    public long getPosition() {
        return player.getCurrentPosition();
    }

    /**
     * 播放时钟：播放时位置随时间前进
     */
    private static class ClockPlayer implements IMediaDataPlayer {
        private long mPlayedBefore = 0;
        private long mStartedAt = -1;

        void start() {
            if (mStartedAt < 0) mStartedAt = SystemClock.uptimeMillis();
        }

        void pause() {
            if (mStartedAt >= 0) {
                mPlayedBefore += SystemClock.uptimeMillis() - mStartedAt;
                mStartedAt = -1;
            }
        }

        boolean isPlaying() {
            return mStartedAt >= 0;
        }

        @Override
        public long getCurrentPosition() {
            return mPlayedBefore + (mStartedAt >= 0 ? SystemClock.uptimeMillis() - mStartedAt : 0);
        }
    }
}
