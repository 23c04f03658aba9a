/*
 * Request naming a sender by id and carrying a content string, both exposed to Gson and null until
 * set.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class MessageDetailReqBean extends RequestBean
{

	private static final long serialVersionUID = 1L;

	@Expose
	private Long sendUserId;//被查看人的id
	
	/**
	 * Plain String with no length or emptiness check here.
	 */
	@Expose
	private String content;

	public Long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	
}
