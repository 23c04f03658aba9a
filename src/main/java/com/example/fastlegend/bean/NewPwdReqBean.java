/*
 * Request carrying the new password; it is the only field written, since requests send just
 * exposed fields.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 找回密码后设置新密码的请求
 */
public class NewPwdReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String password;

	public void setPassword(String password) {
		this.password = password;
	}
}
