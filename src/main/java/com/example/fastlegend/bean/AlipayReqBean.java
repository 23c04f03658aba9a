/*
 * Request bean with two nullable Long ids and a primitive int amount, all @Expose-marked for Gson
 * builders that exclude unannotated fields.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class AlipayReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private Long recordId;
	@Expose
	private Long limitId;
	/**
	 * Primitive, so an unset money serializes as 0, while unset Long ids stay null and Gson omits
	 * nulls by default.
	 */
	@Expose
	private int money;

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public Long getLimitId() {
		return limitId;
	}

	public void setLimitId(Long limitId) {
		this.limitId = limitId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

}
