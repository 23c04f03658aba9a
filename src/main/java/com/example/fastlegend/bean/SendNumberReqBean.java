/*
 * Request with a single int number, which is sent as 0 when setNumber is never called.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 设置加好友所需金币数的请求
 */
public class SendNumberReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private int number;

	public void setNumber(int number) {
		this.number = number;
	}
}
