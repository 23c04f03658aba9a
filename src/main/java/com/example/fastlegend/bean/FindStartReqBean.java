/*
 * Adds only flag and id to the base request. Both are reference types, so an unset one stays null.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 查看一张照片（photoHomePage）的请求：flag是打开它的页面（"findpage"、"manhot"、"homepage"），
 * id是那个页面给的照片id（star_id、hotid、xqId）。
 */
public class FindStartReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String flag;

	@Expose
	private Long id;

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
