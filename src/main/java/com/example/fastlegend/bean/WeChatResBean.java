/*
 * Response holding the recordId created for this payment; it is null when the reply omits it.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 微信下单（doWXPay）的响应：这笔充值记录的id，付款结果由doRecord查。
 */
public class WeChatResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private Long recordId;

	public Long getRecordId() {
		return recordId;
	}
}
