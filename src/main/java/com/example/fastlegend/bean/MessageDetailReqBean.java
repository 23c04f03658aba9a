package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class MessageDetailReqBean extends RequestBean
{

	private static final long serialVersionUID = 1L;

	@Expose
	private Long sendUserId;//被查看人的id
	
	@Expose
	private String content;

	public Long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}

	/**
	 * The accessor is named Context but reads and writes the exposed field content.
	 */
	public String getContext() {
		return content;
	}

	public void setContext(String context) {
		this.content = context;
	}
	
	
}
