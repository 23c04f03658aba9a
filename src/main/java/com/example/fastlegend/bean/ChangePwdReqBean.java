/*
 * Write-only request: both passwords are set and then serialized with the base userId and page,
 * and there are no getters.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 修改密码的请求
 */
public class ChangePwdReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String oldPassword;
	@Expose
	private String newPassword;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
