/*
 * userId and page are marked @Expose, so when Gson writes only exposed fields, these two go out
 * with each subclass's exposed fields.
 */
package com.example.fastlegend.base;

import com.google.gson.annotations.Expose;

/**
 * 所有请求的基类：当前用户的id和分页的页码。
 */
public class RequestBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    @Expose
    private Long userId;

    @Expose
    private Integer page;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * page is an Integer and stays null until this is called.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
