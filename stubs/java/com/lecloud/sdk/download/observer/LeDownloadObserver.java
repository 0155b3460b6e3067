// Stand-in for the LeCloud video SDK (com.lecloud.sdk.download.observer.LeDownloadObserver): told by
// DownloadCenter, on the main thread, how each download moves along.
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {
    void onDownloadInit(LeDownloadInfo info, String msg);

    void onDownloadWait(LeDownloadInfo info);

    void onDownloadStart(LeDownloadInfo info);

    void onDownloadProgress(LeDownloadInfo info);

    void onDownloadStop(LeDownloadInfo info);

    void onDownloadSuccess(LeDownloadInfo info);

    void onDownloadFailed(LeDownloadInfo info, String msg);

    void onDownloadCancel(LeDownloadInfo info);

    void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates);
}
