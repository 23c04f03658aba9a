/*
 * Setter-only request. loginName, password and channelId are exposed and sent with userId and page
 * from the base class. There are no getters, so the values can be read back only from the
 * serialized form.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 登录的请求
 */
public class LoginReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String loginName;
	@Expose
	private String password;
	@Expose
	private String channelId;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
