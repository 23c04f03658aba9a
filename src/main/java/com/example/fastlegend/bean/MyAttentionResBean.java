/*
 * Response whose userList is filled by Gson from the reply field of the same name; it has no
 * setter.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 用户列表的响应（关注、粉丝、好友、访客、财富榜）
 */
public class MyAttentionResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<UserBean> userList;

	public List<UserBean> getUserList() {
		return userList;
	}
}
