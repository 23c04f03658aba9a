/*
 * Request naming two users by id, loginUserId and visitUserId, both exposed to Gson; nothing here
 * requires them to differ or to be non-null.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class VipHomePageReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private Long  loginUserId;
	
	@Expose
	private Long  visitUserId;

	public Long getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(Long loginUserId) {
		this.loginUserId = loginUserId;
	}

	public Long getVisitUserId() {
		return visitUserId;
	}

	public void setVisitUserId(Long visitUserId) {
		this.visitUserId = visitUserId;
	}
	
	
}
