/*
 * Request carrying edited profile data: name, icon, background picture, birthday and a tag string.
 * Fields left unset are null, and a plain Gson built without serializeNulls leaves null fields
 * out, so the server receives only what was set.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 修改个人资料的请求
 */
public class SendNewMsgReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String userName;
	@Expose
	private String userIcon;
	@Expose
	private String backgroundPic;
	@Expose
	private String birthday;
	@Expose
	private String tagStr;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setBackgroundPic(String backgroundPic) {
		this.backgroundPic = backgroundPic;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setTagStr(String tagStr) {
		this.tagStr = tagStr;
	}
}
