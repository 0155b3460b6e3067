/*
 * A version-check response whose data is a nested VersionInfo holding the latest version's number
 * and download URL.
 */
package com.brinezo.paredu.bean.json;

/**
 * 检查版本，data为最新版本的信息
 */
public class Response_GetVersion extends Response_Single<Response_GetVersion.VersionInfo> {

    /**
     * 最新版本
     */
    public static class VersionInfo {
        /**
         * An int, so versions are compared numerically rather than as name strings.
         */
        private int versionCode;//版本号
        private String downloadUrl;//下载地址

        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
