// Stand-in for the LeCloud video SDK (com.lecloud.sdk.download.info.LeDownloadInfo): one video in
// the DownloadCenter's list: which video (uu, vu), the app's three display strings, and the
// download's state, size and bytes done as DownloadCenter moves it along.
// States: 0 waiting, 1 downloading, 2 stopped, 3 done, 6 request failed.
package com.lecloud.sdk.download.info;

public class LeDownloadInfo {

    private String uu;
    private String vu;
    private String string1;
    private String string2;
    private String string3;
    private String fileName;
    private int downloadState;
    private long fileLength;
    private long progress;

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    public String getString3() {
        return string3;
    }

    public void setString3(String string3) {
        this.string3 = string3;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * 已下载的字节数
     */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
