/*
 * Three exposed fields, all strings including the birthday, are sent with the base fields. Values
 * pass through without formatting or checks here.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 找回密码时验证身份的请求
 */
public class FindBackReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String loginName;
	@Expose
	private String sex;
	@Expose
	private String birthday;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
