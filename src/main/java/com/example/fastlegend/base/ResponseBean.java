/*
 * Base fields shared by every response. Neither field carries @Expose, unlike the request fields.
 */
package com.example.fastlegend.base;

/**
 * 所有响应的基类：是否成功，以及服务器的消息（有时是状态码或数据）。
 */
public class ResponseBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private String msg;

    /**
     * 网络出错时为true，这时没有服务器的回复。
     */
    public boolean isNetWorkError;

    /**
     * Returns false if the field was never filled, the primitive default.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
