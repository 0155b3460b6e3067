// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request sent to WeChat
// through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /**
     * 请求的必填字段是否齐全
     */
    public abstract boolean checkArgs();
}
