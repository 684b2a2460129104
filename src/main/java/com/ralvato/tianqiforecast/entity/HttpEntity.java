/*
 * Generic envelope for every API reply: a success flag, a numeric code, a message, and a typed
 * data payload read through getData.
 */
package com.ralvato.tianqiforecast.entity;

/**
 * 接口返回的统一结构：{"success":true,"code":200,"msg":"","data":{}}
 */
public class HttpEntity<T> {
    private boolean success;
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 本地产生的错误信息，与服务器的 msg 同样展示
     */
    public void setErrorMsg(String errorMsg) {
        // Writes the same field as setMsg, so getMsg returns whichever of the two ran last.
        this.msg = errorMsg;
    }

    public T getData() {
        return data;
    }
}
