// Stand-in for the LeCloud video SDK (com.lecloud.sdk.download.control.DownloadCenter): one download
// centre per application, keeping the list of LeDownloadInfo it was given. Videos download one at a
// time in the order added: waiting (0) -> downloading (1) -> done (3); stopDownload() and
// stopAllDownload() move one or all unfinished ones to stopped (2) and resumeDownload() puts a
// stopped one back in the queue;
// cancelDownload() takes one off the list. A video
// without uu or vu fails (6), with a Toast unless allowShowMsg(false). There is no video server behind it: each video counts as a
// FILE_LENGTH-byte file, and a Handler on the main looper adds CHUNK bytes every TICK_MS, so idling
// the main looper (Robolectric) drives the progress. Observers are told each step on the main thread.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.util.ArrayList;
import java.util.List;

public class DownloadCenter {

    private static final int STATE_WAIT = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_STOP = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_REQUEST_FAILED = 6;

    private static final long FILE_LENGTH = 4L * 1024 * 1024;
    private static final long CHUNK = 512L * 1024;
    private static final long TICK_MS = 500;

    private static DownloadCenter sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LeDownloadInfo> mDownloadInfos = new ArrayList<>();
    private final List<LeDownloadObserver> mObservers = new ArrayList<>();
    private LeDownloadInfo mDownloading;
    private boolean mAllowShowMsg = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            LeDownloadInfo info = mDownloading;
            if (info == null || info.getDownloadState() != STATE_DOWNLOADING) return;
            info.setProgress(Math.min(info.getFileLength(), info.getProgress() + CHUNK));
            for (LeDownloadObserver observer : observers()) observer.onDownloadProgress(info);
            if (info.getProgress() >= info.getFileLength()) {
                info.setDownloadState(STATE_SUCCESS);
                mDownloading = null;
                for (LeDownloadObserver observer : observers()) observer.onDownloadSuccess(info);
                startNext();
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    private DownloadCenter(Context context) {
        mContext = context;
    }

    /**
     * 取得本应用的下载中心
     */
    public static synchronized DownloadCenter getInstances(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new DownloadCenter(application);
        }
        return sInstance;
    }

    /**
     * 是否用 Toast 提示下载出错
     */
    public void allowShowMsg(boolean allow) {
        mAllowShowMsg = allow;
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * 下载列表（副本，按加入顺序）
     */
    public List<LeDownloadInfo> getDownloadInfoList() {
        return new ArrayList<>(mDownloadInfos);
    }

    /**
     * 加入下载队列；同一个视频（vu）只加入一次
     */
    public void downloadVideo(final LeDownloadInfo info) {
        for (LeDownloadInfo existing : mDownloadInfos) {
            if (existing == info || (existing.getVu() != null && existing.getVu().equals(info.getVu()))) return;
        }
        mDownloadInfos.add(info);
        info.setFileName(info.getVu() + ".mp4");
        info.setProgress(0);
        if (TextUtils.isEmpty(info.getUu()) || TextUtils.isEmpty(info.getVu())) {
            info.setDownloadState(STATE_REQUEST_FAILED);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (LeDownloadObserver observer : observers()) observer.onDownloadFailed(info, "视频信息请求失败");
                }
            });
            showMsg("视频信息请求失败");
            return;
        }
        info.setFileLength(FILE_LENGTH);
        info.setDownloadState(STATE_WAIT);
        // This stub never calls onGetVideoInfoRate and picks no rate, so observers that wait for a
        // video's rate list before acting get nothing here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : observers()) observer.onDownloadInit(info, "");
                for (LeDownloadObserver observer : observers()) observer.onDownloadWait(info);
            }
        });
        startNext();
    }

    /**
     * 继续一个已停止的下载
     */
    public void resumeDownload(final LeDownloadInfo info) {
        if (!mDownloadInfos.contains(info) || info.getDownloadState() != STATE_STOP) return;
        info.setDownloadState(STATE_WAIT);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : observers()) observer.onDownloadWait(info);
            }
        });
        startNext();
    }

    /**
     * 取消一个下载并把它移出下载列表（本替身不存文件，isRemoveFile 不起作用）
     */
    public void cancelDownload(final LeDownloadInfo info, boolean isRemoveFile) {
        if (!mDownloadInfos.remove(info)) return;
        if (mDownloading == info) {
            mHandler.removeCallbacks(mTick);
            mDownloading = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : observers()) observer.onDownloadCancel(info);
            }
        });
        startNext();
    }

    /**
     * 停止一个未完成的下载
     */
    public void stopDownload(final LeDownloadInfo info) {
        if (!mDownloadInfos.contains(info)
                || (info.getDownloadState() != STATE_WAIT && info.getDownloadState() != STATE_DOWNLOADING)) return;
        if (mDownloading == info) {
            mHandler.removeCallbacks(mTick);
            mDownloading = null;
        }
        stop(info);
        startNext();
    }

    /**
     * 停止所有未完成的下载
     */
    public void stopAllDownload() {
        mHandler.removeCallbacks(mTick);
        mDownloading = null;
        for (final LeDownloadInfo info : mDownloadInfos) {
            if (info.getDownloadState() == STATE_WAIT || info.getDownloadState() == STATE_DOWNLOADING) {
                stop(info);
            }
        }
    }

    /**
     * 标为已停止并告知观察者
     */
    private void stop(final LeDownloadInfo info) {
        info.setDownloadState(STATE_STOP);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : observers()) observer.onDownloadStop(info);
            }
        });
    }

    /**
     * 没有正在下载的视频时，开始队列中第一个等待的视频
     */
    private void startNext() {
        if (mDownloading != null) return;
        for (final LeDownloadInfo info : mDownloadInfos) {
            if (info.getDownloadState() == STATE_WAIT) {
                info.setDownloadState(STATE_DOWNLOADING);
                mDownloading = info;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LeDownloadObserver observer : observers()) observer.onDownloadStart(info);
                    }
                });
                mHandler.postDelayed(mTick, TICK_MS);
                return;
            }
        }
    }

    private List<LeDownloadObserver> observers() {
        return new ArrayList<>(mObservers);
    }

    private void showMsg(String msg) {
        if (mAllowShowMsg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
