/*
 * Ranking reply holding the caller's rankNumber and head image plus the ranked users; the list
 * field is userBeanList here, not userList as in other replies.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 个人排行的响应
 */
public class UserRankingResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private Integer rankNumber;
	private String userHeadImg;
	private List<UserBean> userBeanList;

	public Integer getRankNumber() {
		return rankNumber;
	}

	public String getUserHeadImg() {
		return userHeadImg;
	}

	public List<UserBean> getUserBeanList() {
		return userBeanList;
	}
}
