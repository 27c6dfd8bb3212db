/*
 * Generic result holder with a payload, a success flag and a message. It starts as success with a
 * default message, so callers only change them on failure.
 */
package com.nortalor.taiyuangas.greenDao.utils;

import java.io.Serializable;

public class ResponseResult<T> implements Serializable {

    /**
     * Serializing the result works only if the payload is itself serializable.
     */
    private  T data;
    private boolean success = true;
    ///消息描述
    private String message = "响应成功";

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
