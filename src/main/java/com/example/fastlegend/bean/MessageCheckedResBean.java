/*
 * Response whose code string is filled by Gson from the reply field of the same name, with a
 * getter and setter.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 短信验证码的响应
 */
public class MessageCheckedResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
