/*
 * Request carrying one exposed boxed Integer, reqMesRemind; unlike the location request it is
 * numeric, and null is accepted.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class OpenAndCloseMsgRemindReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private Integer reqMesRemind;

	public Integer getReqMesRemind() {
		return reqMesRemind;
	}

	public void setReqMesRemind(Integer reqMesRemind) {
		this.reqMesRemind = reqMesRemind;
	}
	
	

}
