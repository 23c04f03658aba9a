/*
 * Response carrying one list of RechargeLimitBean entries, stored by reference and null until set.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class RechargeDataResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<RechargeLimitBean> rechargeLimitList;

	public List<RechargeLimitBean> getRechargeLimitList() {
		return rechargeLimitList;
	}

	public void setRechargeLimitList(List<RechargeLimitBean> rechargeLimitList) {
		this.rechargeLimitList = rechargeLimitList;
	}
	
	
}
