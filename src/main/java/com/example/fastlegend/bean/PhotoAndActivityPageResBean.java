/*
 * Response for one photo's detail view, read field by field from the server reply and exposed
 * through getters only.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 一张照片的详情（photoHomePage）：点赞时用signUpId。
 */
public class PhotoAndActivityPageResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it is null when the reply lacks it; follow and integral are primitive longs and
	 * default to 0 instead.
	 */
	private Long signUpId;
	private String image;
	private String title;
	private String userName;
	private long follow;
	private long integral;

	public Long getSignUpId() {
		return signUpId;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public long getFollow() {
		return follow;
	}

	public long getIntegral() {
		return integral;
	}
}
