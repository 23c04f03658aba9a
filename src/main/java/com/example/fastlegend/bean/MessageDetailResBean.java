/*
 * Response returning a list of MessageBean entries with the flag and user name described below;
 * all three stay null when the response omits them.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class MessageDetailResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<MessageBean> messageList;
	
	/**
	 * A String, not a number, so callers compare against "0" or "1" with equals.
	 */
	private String isApply;//0不是星探，1是星探
	
	private String userName;//发消息方的用户名

	public List<MessageBean> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageBean> messageList) {
		this.messageList = messageList;
	}

	public String getIsApply() {
		return isApply;
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
