/*
 * Request carrying a description, a deleteUserId and an isAgree string, all exposed to Gson.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class TwoPersonReqIdBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String description;
	
	@Expose
	private Long   deleteUserId;
	
	/**
	 * isAgree is a String rather than a boolean, so it can hold values beyond two states,
	 * including null.
	 */
	@Expose
	private String isAgree;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getDeleteUserId() {
		return deleteUserId;
	}

	public void setDeleteUserId(Long deleteUserId) {
		this.deleteUserId = deleteUserId;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}
	
	

}
