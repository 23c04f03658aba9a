/*
 * Request body for asking the server to send an SMS code; only the exposed mobile field is
 * serialised.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 获取短信验证码的请求
 */
public class MessageCheckedReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
