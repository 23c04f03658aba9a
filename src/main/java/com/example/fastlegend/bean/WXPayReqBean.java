/*
 * Request carrying one exposed limitId; the bean itself adds no amount field, so only the id is
 * set here.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class WXPayReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private Long limitId;
	
	public Long getLimitId() {
		return limitId;
	}

	public void setLimitId(Long limitId) {
		this.limitId = limitId;
	}

	
}
