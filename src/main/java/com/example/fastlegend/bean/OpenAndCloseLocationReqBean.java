/*
 * Request carrying one exposed String, reqLocation; the bean accepts any value, including null,
 * without checking it.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class OpenAndCloseLocationReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private String reqLocation;

	public String getReqLocation() {
		return reqLocation;
	}

	public void setReqLocation(String reqLocation) {
		this.reqLocation = reqLocation;
	}
	
	

}
