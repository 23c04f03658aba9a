/*
 * Withdrawal request body. type and howmuch are primitives sent as 0 and 0.0 when unset, while
 * account and name stay null. All four are exposed alongside userId and page.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 提现的请求
 */
public class EnsureGetMoneyReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private int type;
	@Expose
	private String account;
	@Expose
	private String name;
	@Expose
	private double howmuch;

	public void setType(int type) {
		this.type = type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHowmuch(double howmuch) {
		this.howmuch = howmuch;
	}
}
