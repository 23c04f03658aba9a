/*
 * Request with an int type, a count and the gift id; type and number are sent as 0 if their
 * setters are never called.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 把礼物放到黑市代售（或撤回）的请求
 */
public class SellGiftReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private int type;
	@Expose
	private int number;
	@Expose
	private Long giftId;

	public void setType(int type) {
		this.type = type;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}
}
