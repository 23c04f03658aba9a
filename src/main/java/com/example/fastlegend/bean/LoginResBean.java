/*
 * Adds the user's id and sex to the success flag and message; both are null when absent.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 登录的响应
 */
public class LoginResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String sex;

	public Long getUserId() {
		return userId;
	}

	public String getSex() {
		return sex;
	}
}
