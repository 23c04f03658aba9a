/*
 * Response holding the adverts for the top of the page, a list of users and a description string,
 * all filled by Gson by field name.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 附近的人（或搜索、筛选）的响应
 */
public class NearbyPersonResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<NearByAdvertisementBean> advList;
	private List<UserBean> userList;
	private String description;

	public List<NearByAdvertisementBean> getAdvList() {
		return advList;
	}

	public List<UserBean> getUserList() {
		return userList;
	}

	/**
	 * The only setter here, so a caller can put a different user list in place after the reply has
	 * been parsed.
	 */
	public void setUserList(List<UserBean> userList) {
		this.userList = userList;
	}

	public String getDescription() {
		return description;
	}
}
