/*
 * Adds only recordId to the base fields; it is null if the server leaves it out.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 支付宝下单（doZFBPay）的响应：这笔充值记录的id，付款结果由doRecord查。
 */
public class AlipayResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private Long recordId;

	public Long getRecordId() {
		return recordId;
	}
}
