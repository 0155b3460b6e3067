/*
 * The generic envelope that every response class here extends: a success flag, a status code, a
 * message and a typed data payload. Subclasses only fix T, and list responses get a List through
 * Response_Fall.
 */
package com.brinezo.paredu.bean.json;

/**
 * 服务器响应：{success, statusCode, message, data}，data为单个对象
 */
public class Response_Single<T> {
    private boolean success;//是否成功
    private int statusCode;//状态码
    private String message;//提示信息
    private T data;//数据

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
