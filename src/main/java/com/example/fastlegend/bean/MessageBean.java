/*
 * Holds one message: sender id and avatar, text, time and userId. Every field except time has a
 * setter, and userId can be set but has no getter to read it back.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 私信详情里的一条消息
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long sendUserId;
	private String sendUserImg;
	private String content;
	/**
	 * The time stays as the string received; nothing here parses it.
	 */
	private String time;
	private Long userId;

	public Long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendUserImg() {
		return sendUserImg;
	}

	public void setSendUserImg(String sendUserImg) {
		this.sendUserImg = sendUserImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
